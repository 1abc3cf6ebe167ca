/*
 * Wraps a rows list of CarBean vehicle entries, each a set of read-only strings: owner member id,
 * vehicle id, photo thumbs, contact name, plate, sts, originator, maxLoad, mobile and licence
 * thumb. CarListActivity uses mobile to dial, memberId to open vehicle info and plateNumber to add
 * a car.
 */
package com.jalrolin.transport.bean.mine;

import java.util.List;

public class MyCarListBean {
    private List<CarBean> rows;

    public List<CarBean> getRows() { return rows; }

    public static class CarBean {
        private String memberId;
        private String vehicleId;
        private String vehiclephotoThumb;
        private String memberPhotoThumb;
        private String contactName;
        private String plateNumber;
        private String sts;
        private String originator;
        /**
         * maxLoad is text; parse it before comparing it with a weight.
         */
        private String maxLoad;
        private String mobile;
        private String vehiclelicenceThumb;

        public String getMemberId() { return memberId; }
        public String getVehicleId() { return vehicleId; }
        public String getVehiclephotoThumb() { return vehiclephotoThumb; }
        public String getMemberPhotoThumb() { return memberPhotoThumb; }
        public String getContactName() { return contactName; }
        public String getPlateNumber() { return plateNumber; }
        public String getSts() { return sts; }
        public String getOriginator() { return originator; }
        public String getMaxLoad() { return maxLoad; }
        public String getMobile() { return mobile; }
        public String getVehiclelicenceThumb() { return vehiclelicenceThumb; }
    }
}
