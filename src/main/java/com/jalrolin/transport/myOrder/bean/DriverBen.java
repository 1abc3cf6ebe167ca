/*
 * Response model for one driver: the inherited status fields plus a DataBean with the mobile,
 * contact name, plate number and two image thumbnails.
 */
package com.jalrolin.transport.myOrder.bean;

import com.jalrolin.transport.utils.rxhttp.RxBaseM;

public class DriverBen extends RxBaseM {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String mobile;
        private String contactName;
        private String plateNumber;
        /**
         * vehiclephotoThumb and vehiclelicenceThumb are the JSON keys as written, so renaming
         * these fields would stop them from being filled.
         */
        private String vehiclephotoThumb;
        private String vehiclelicenceThumb;

        public String getMobile() { return mobile; }
        public String getContactName() { return contactName; }
        public String getPlateNumber() { return plateNumber; }
        public String getVehiclephotoThumb() { return vehiclephotoThumb; }
        public String getVehiclelicenceThumb() { return vehiclelicenceThumb; }
    }
}
