/*
 * Models one page of bill records as a pageCount and a rows list of RowsBean. Each row keeps the
 * receipt id, vehicle keys, plate, customer, creation time and summed freight, a primary weight,
 * time and receipt photo set next to a second weight, arrival time and receipt photo set, two
 * audit states with their texts, and bank card and id numbers. Every row value is a read-only
 * string, null until filled.
 */
package com.jalrolin.transport.bean.order;

import java.util.List;

public class BillListBean {
    /**
     * An int, so it reads 0 when never assigned, while the string fields read null.
     */
    private int pageCount;
    private List<RowsBean> rows;

    public int getPageCount() { return pageCount; }
    public List<RowsBean> getRows() { return rows; }

    public static class RowsBean {
        private String receiptId;
        private String demindVehicleId;
        private String vehiclephotoThumb;
        private String plateNumber;
        private String custName;
        private String createTime;
        private String sumFreight;
        /**
         * The primary* fields form one weight, time and photo set, and weight, arrivalTime and
         * receiptPhoto form another; both are exposed side by side and not merged.
         */
        private String primaryWeight;
        private String primaryTime;
        private String primaryReceiptPhoto;
        private String weight;
        private String arrivalTime;
        private String receiptPhoto;
        private String receiptFile;
        /**
         * auditState and lytAuditState are separate codes, each with its own text: auditStateDesc
         * for the first and lytAuditRemark for the second.
         */
        private String auditState;
        private String auditStateDesc;
        private String lytAuditState;
        private String lytAuditRemark;
        /**
         * Card and id numbers are stored as plain strings and returned exactly as received.
         */
        private String bankCardNo;
        private String idCard;
        private String cardId;

        public String getReceiptId() { return receiptId; }
        public String getDemindVehicleId() { return demindVehicleId; }
        public String getVehiclephotoThumb() { return vehiclephotoThumb; }
        public String getPlateNumber() { return plateNumber; }
        public String getCustName() { return custName; }
        public String getCreateTime() { return createTime; }
        public String getSumFreight() { return sumFreight; }
        public String getPrimaryWeight() { return primaryWeight; }
        public String getPrimaryTime() { return primaryTime; }
        public String getPrimaryReceiptPhoto() { return primaryReceiptPhoto; }
        public String getWeight() { return weight; }
        public String getArrivalTime() { return arrivalTime; }
        public String getReceiptPhoto() { return receiptPhoto; }
        public String getReceiptFile() { return receiptFile; }
        public String getAuditState() { return auditState; }
        public String getAuditStateDesc() { return auditStateDesc; }
        public String getLytAuditState() { return lytAuditState; }
        public String getLytAuditRemark() { return lytAuditRemark; }
        public String getBankCardNo() { return bankCardNo; }
        public String getIdCard() { return idCard; }
        public String getCardId() { return cardId; }
    }
}
