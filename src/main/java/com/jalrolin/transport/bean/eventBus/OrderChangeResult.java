package com.jalrolin.transport.bean.eventBus;

public class OrderChangeResult {
    public boolean isSuccess;

    public OrderChangeResult(boolean isSuccess) { this.isSuccess = isSuccess; }
}
