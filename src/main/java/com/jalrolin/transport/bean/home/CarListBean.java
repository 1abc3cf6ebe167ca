/*
 * Wraps a rows list of vehicle entries; each RowsBean holds photo thumb, state, plate number,
 * creation time, arriveTimes and the demindVehicleId and vehicleId keys as read-only strings. rows
 * stays null until filled, so callers check it before iterating.
 */
package com.jalrolin.transport.bean.home;

import java.util.List;

public class CarListBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() { return rows; }

    public static class RowsBean {
        private String vehiclephotoThumb;
        private String state;
        private String plateNumber;
        private String createTime;
        private String arriveTimes;
        private String demindVehicleId;
        private String vehicleId;

        public String getVehiclephotoThumb() { return vehiclephotoThumb; }
        public String getState() { return state; }
        public String getPlateNumber() { return plateNumber; }
        public String getCreateTime() { return createTime; }
        public String getArriveTimes() { return arriveTimes; }
        public String getDemindVehicleId() { return demindVehicleId; }
        public String getVehicleId() { return vehicleId; }
    }
}
