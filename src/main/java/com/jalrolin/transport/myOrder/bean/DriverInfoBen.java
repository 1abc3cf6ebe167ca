/*
 * Response model whose data is a list of drivers holding only a mobile; DialogDriverInfoAdapter
 * binds each entry.
 */
package com.jalrolin.transport.myOrder.bean;

import com.jalrolin.transport.utils.rxhttp.RxBaseM;

import java.util.List;

public class DriverInfoBen extends RxBaseM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String mobile;

        public String getMobile() { return mobile; }
    }
}
