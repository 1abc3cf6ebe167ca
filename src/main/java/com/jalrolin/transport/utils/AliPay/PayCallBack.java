/*
 * Three outcomes of a payment, delivered on the main thread by AliPayUtil: success, a completed
 * but unsuccessful payment, and no result at all.
 */
package com.jalrolin.transport.utils.AliPay;

public interface PayCallBack {
    void success(AfterPayOrderResult result);

    void faild();

    void error();
}
