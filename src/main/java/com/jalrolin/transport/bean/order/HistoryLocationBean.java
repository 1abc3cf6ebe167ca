package com.jalrolin.transport.bean.order;

/** One point of a vehicle's past route. */
public class HistoryLocationBean {
    private String time;
    private String address;

    public String getTime() { return time; }
    public String getAddress() { return address; }
}
