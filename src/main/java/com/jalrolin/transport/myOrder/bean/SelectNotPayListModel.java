/*
 * Response model for the unpaid order list: the inherited status fields, then data.rows, one
 * RowsBean per unpaid order. MyOrderListActivity's unpaid tab reads getData().getRows() into its
 * adapter, and OrderDetailWaitPayActivity gets a row back as the "snplm" intent extra.
 */
package com.jalrolin.transport.myOrder.bean;

import com.jalrolin.transport.utils.rxhttp.RxBaseM;

import java.io.Serializable;
import java.util.List;

public class SelectNotPayListModel extends RxBaseM {
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * getData() is read without a null check by the list screen once isOk() is true, so a
     * successful reply is expected to carry this object.
     */
    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() { return rows; }

        /**
         * Serializable so a row can travel as an Intent extra; every field is a String, so the
         * whole row serializes.
         */
        public static class RowsBean implements Serializable {
            /**
             * A fixed version id keeps a serialized row readable as long as the class stays
             * compatible.
             */
            private static final long serialVersionUID = 1L;
            /**
             * demindId and demindCarrierId are the two ids OrderDetailWaitPayActivity copies into
             * the parent's DEMIND_ID and DEMIND_CARRIER_ID extras.
             */
            private String demindId;
            private String demindCarrierId;
            private String certName;
            private String memberPhotoThumb;
            private String loadStarttime;
            private String loadEndtime;
            private String originProvinceName;
            private String originCityName;
            private String custProvName;
            private String custCityName;
            private String goodsName;
            /**
             * weight and alreadyWeight stay Strings; comparing them or working out what is left
             * needs parsing first.
             */
            private String weight;
            private String alreadyWeight;

            public String getDemindId() { return demindId; }
            public String getDemindCarrierId() { return demindCarrierId; }
            public String getCertName() { return certName; }
            public String getMemberPhotoThumb() { return memberPhotoThumb; }
            public String getLoadStarttime() { return loadStarttime; }
            public String getLoadEndtime() { return loadEndtime; }
            public String getOriginProvinceName() { return originProvinceName; }
            public String getOriginCityName() { return originCityName; }
            public String getCustProvName() { return custProvName; }
            public String getCustCityName() { return custCityName; }
            public String getGoodsName() { return goodsName; }
            public String getWeight() { return weight; }
            public String getAlreadyWeight() { return alreadyWeight; }
        }
    }
}
