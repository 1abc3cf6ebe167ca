/*
 * Holds one goodsId string; OrderSearchParam starts from an empty instance.
 */
package com.jalrolin.transport.bean.pulishOrder;

public class GoodsListBean {
    private String goodsId;

    public String getGoodsId() { return goodsId; }
}
