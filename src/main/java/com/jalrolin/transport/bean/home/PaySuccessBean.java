package com.jalrolin.transport.bean.home;

/** The carrier order a take or a payment created. DemindCarrierBean is shared by WxOrderInfoBean and PayOrderInfo. */
public class PaySuccessBean {
    private DemindCarrierBean demindCarrier;

    public DemindCarrierBean getDemindCarrier() { return demindCarrier; }

    public static class DemindCarrierBean {
        private String demindCarrierId;

        public String getDemindCarrierId() { return demindCarrierId; }
    }
}
