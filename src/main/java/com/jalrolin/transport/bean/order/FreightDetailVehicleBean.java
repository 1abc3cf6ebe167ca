package com.jalrolin.transport.bean.order;

/** One trip of a vehicle: when, tonnes carried and its freight in yuan. */
public class FreightDetailVehicleBean {
    private String createTime;
    private String weight;
    private String freight;

    public String getCreateTime() { return createTime; }
    public String getWeight() { return weight; }
    public String getFreight() { return freight; }
}
