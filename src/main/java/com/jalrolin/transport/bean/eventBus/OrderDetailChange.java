package com.jalrolin.transport.bean.eventBus;

public class OrderDetailChange {
    public String demindId;

    public OrderDetailChange(String demindId) { this.demindId = demindId; }
}
