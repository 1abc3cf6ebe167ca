/*
 * Starts a WeChat payment from an order the server has already created. payV2 copies the server's
 * order fields into a PayReq and sends it through the app-wide WeChat API object. If sending
 * fails, it posts a PayResp with ERR_UNSUPPORT on EventBus, so whatever subscribes to PayResp sees
 * a failure in the same form as a real WeChat result.
 */
package com.jalrolin.transport.utils;

import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.bean.base.WxOrderInfoBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付：用服务端下单结果调起微信
 */
public class WxPayUtil {
    /**
     * The instance has no fields, so sharing it carries no state between payments.
     */
    private static final WxPayUtil instance = new WxPayUtil();

    public static WxPayUtil getInstance() {
        return instance;
    }

    public void payV2(WxOrderInfoBean order) {
        // Every signed field comes from the server's order unchanged; changing any one of them
        // locally would no longer match the sign value.
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();
        // sendReq returns false when WeChat cannot be opened; a true return only means the request
        // was handed over, and the payment result arrives later.
        if (!MyApplication.getWxapi().sendReq(req)) {
            // 微信未安装或无法调起：按未支付回传
            PayResp resp = new PayResp();
            // ERR_UNSUPPORT is set explicitly because a new PayResp does not carry the failure by
            // itself.
            resp.errCode = BaseResp.ErrCode.ERR_UNSUPPORT;
            resp.errStr = "无法调起微信支付";
            // Posted on the default bus, so it reaches the same subscribers as the PayResp that
            // arrives when WeChat returns.
            EventBus.getDefault().post(resp);
        }
    }
}
