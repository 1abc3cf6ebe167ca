/*
 * Holds a carrier order reference plus the appid, partnerid, prepayid, package, noncestr,
 * timestamp and sign strings, all read-only through getters and null until filled.
 */
package com.jalrolin.transport.bean.base;

import com.google.gson.annotations.SerializedName;
import com.jalrolin.transport.bean.home.PaySuccessBean.DemindCarrierBean;

/** A WeChat prepay order: the carrier order it pays and the fields of the PayReq. */
public class WxOrderInfoBean {
    private DemindCarrierBean demindCarrier;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Gson maps the JSON key package to packageValue because package is a Java keyword and cannot
     * name a field.
     */
    @SerializedName("package") private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public DemindCarrierBean getDemindCarrier() { return demindCarrier; }
    public String getAppid() { return appid; }
    public String getPartnerid() { return partnerid; }
    public String getPrepayid() { return prepayid; }
    public String getPackageValue() { return packageValue; }
    public String getNoncestr() { return noncestr; }
    public String getTimestamp() { return timestamp; }
    public String getSign() { return sign; }
}
