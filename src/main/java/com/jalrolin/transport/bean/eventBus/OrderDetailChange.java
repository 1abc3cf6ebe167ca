/*
 * Event payload carrying one public demindId string, null until assigned.
 */
package com.jalrolin.transport.bean.eventBus;

public class OrderDetailChange {
    public String demindId;
}
