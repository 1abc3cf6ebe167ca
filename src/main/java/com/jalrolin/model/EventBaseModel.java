package com.jalrolin.model;

/**
 * EventBus event: a result with its description and optional data.
 */
public class EventBaseModel {
    public final String msg;

    public EventBaseModel(boolean isSuccess, String msg, String data) {
        this.msg = msg;
    }
}
