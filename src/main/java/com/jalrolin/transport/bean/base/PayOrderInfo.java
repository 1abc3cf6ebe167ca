package com.jalrolin.transport.bean.base;

import com.jalrolin.transport.bean.home.PaySuccessBean.DemindCarrierBean;

/** An Alipay prepay order: the carrier order it pays and the signed order string. */
public class PayOrderInfo {
    private DemindCarrierBean demindCarrier;
    private String response;

    public DemindCarrierBean getDemindCarrier() { return demindCarrier; }
    public String getResponse() { return response; }
}
