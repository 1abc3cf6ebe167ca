/*
 * Holds the server address and HTTP endpoint paths as constants. The host comes from a system
 * property, the API base and the image base are built from that host, and the remaining constants
 * are endpoint paths relative to the API base.
 */
package com.jalrolin.transport.utils.rxhttp;

import rxhttp.wrapper.annotation.DefaultDomain;

public class Url {

    /**
     * Read once at class load from the jalrolin.server system property, with the fixed default
     * used when it is unset; the value must include the scheme and port and no trailing slash,
     * because the paths below are joined to it directly.
     */
    public final static String ip=System.getProperty("jalrolin.server", "http://203.0.113.10:80");
    //需加 @DefaultDomain 注解，并确保在整称只能设置一个 @DefaultDomain
    @DefaultDomain
    public static final String baseUrl=ip+"/canggang/api/v12/";
    /**
     * Uses the same host prefix as the API base, but without the api/v12/ segment.
     */
    public static final String baseImgUrl=ip+"/canggang/";


    /**
     * Unlike the other paths, this one has no leading slash and carries its own pageType query
     * parameter.
     */
    public static final String getStartPage="app/StartPage/getStartPage.html?pageType=V";//首页轮播
    public static final String querReceivablesBankcard="/member/bankcard/querReceivablesBankcard.html";//获取银行卡列表
    public static final String updatedefaults="/member/bankcard/updatedefaults.html";//设置默认卡片

    public static final String selectVList="/member/memberVehicle/selectVList.html";//车辆列表
    public static final String selectV="/member/memberVehicle/selectV.html";//车辆详情
    public static final String uploadReceipt="/member/demindCarrier/uploadReceipt.html";//上传点单信息
    public static final String getReceiptAuditnum="/member/owner/getReceiptAuditnum.html";



    public static final String getBankcardList="/member/bankcard/getBankcardList.html";
    public static final String getVehicleInfo="/member/demindCarrier/getVehicleInfo.html";
    public static final String addVehicle="/member/demindCarrier/addVehicle.html";
    public static final String selectNotPayList="/member/demindCarrier/selectNotPayList.html";// 交易记录中的待支付列表
    public static final String selectNotPayDetails="/member/demindCarrier/selectNotPayDetails.html";// 交易记录中的待支付列表详情
    public static final String updateVehicleNum="/member/demindCarrier/updateVehicleNum.html";// 取消订单或更新订单状态

    public static final String getplateNumber = "/member/baseinfo/getplateNumber.html";//委托方获取车牌号

}
