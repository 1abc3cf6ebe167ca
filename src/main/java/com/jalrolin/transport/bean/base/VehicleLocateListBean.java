/*
 * Carries one location record as four strings; longitude and latitude stay text, so callers parse
 * them before any numeric use.
 */
package com.jalrolin.transport.bean.base;

/** A vehicle's last known place. */
public class VehicleLocateListBean {
    private String time;
    private String address;
    private String longitude;
    private String latitude;

    public String getTime() { return time; }
    public String getAddress() { return address; }
    public String getLongitude() { return longitude; }
    public String getLatitude() { return latitude; }
}
