/*
 * Event type whose only constructor takes a boolean flag; it declares no fields.
 */
package com.jalrolin.transport.bean.eventBus;

public class OrderChangeResult {
    public OrderChangeResult(boolean isSuccess) { }
}
