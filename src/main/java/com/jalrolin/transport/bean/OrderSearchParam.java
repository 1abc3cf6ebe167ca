/*
 * Groups the goods, the load time window and the start and end regions that filter order lists.
 * Each field is created in its declaration and the class has only getters, so callers read or
 * change the returned GoodsListBean and Address objects rather than replace them.
 */
package com.jalrolin.transport.bean;

import com.jalrolin.transport.bean.pulishOrder.GoodsListBean;

/** Filters of the order lists; an empty value means no filter, so no getter returns null. */
public class OrderSearchParam {
    private GoodsListBean goods = new GoodsListBean();
    private String loadStarttime = "";
    private String loadEndtime = "";
    /**
     * Start and end are separate Address instances, so a value read from one region never comes
     * from the other.
     */
    private Address startAddress = new Address();
    private Address endAddress = new Address();

    public GoodsListBean getGoods() { return goods; }
    public String getLoadStarttime() { return loadStarttime; }
    public String getLoadEndtime() { return loadEndtime; }
    public Address getStartAddress() { return startAddress; }
    public Address getEndAddress() { return endAddress; }

    public static class Address {
        private String proviceCode = "";
        private String cityCode = "";

        public String getProviceCode() { return proviceCode; }
        public String getCityCode() { return cityCode; }
    }
}
