package com.jalrolin.transport.utils.AliPay;

/**
 * 支付宝支付成功的结果
 */
public class AfterPayOrderResult {
}
