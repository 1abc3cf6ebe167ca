package com.jalrolin.model;

/**
 * EventBus event: a result with its description and optional data.
 */
public class EventBaseModel {
    public final boolean isSuccess;
    public final String msg;
    public final String data;

    public EventBaseModel(boolean isSuccess, String msg, String data) {
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.data = data;
    }
}
