/*
 * Wraps a rows list of per-vehicle freight summaries: demindVehicleId, photo thumb, plate,
 * sumFreight, weight and vehicleNumber, all read-only strings that stay null until filled.
 */
package com.jalrolin.transport.bean.order;

import java.util.List;

public class FreightDetailVehicleListBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() { return rows; }

    public static class RowsBean {
        private String demindVehicleId;
        private String vehiclephotoThumb;
        private String plateNumber;
        /**
         * sumFreight and weight are text; parse them before adding rows together.
         */
        private String sumFreight;
        private String weight;
        private String vehicleNumber;

        public String getDemindVehicleId() { return demindVehicleId; }
        public String getVehiclephotoThumb() { return vehiclephotoThumb; }
        public String getPlateNumber() { return plateNumber; }
        public String getSumFreight() { return sumFreight; }
        public String getWeight() { return weight; }
        public String getVehicleNumber() { return vehicleNumber; }
    }
}
