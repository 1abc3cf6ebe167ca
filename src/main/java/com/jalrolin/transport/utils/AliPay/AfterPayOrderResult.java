package com.jalrolin.transport.utils.AliPay;

import java.util.Map;

/**
 * 支付宝支付结果 (resultStatus, result, memo)
 */
public class AfterPayOrderResult {
    public final Map<String, String> result;

    public AfterPayOrderResult(Map<String, String> result) {
        this.result = result;
    }
}
