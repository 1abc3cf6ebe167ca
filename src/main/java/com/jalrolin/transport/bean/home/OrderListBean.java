/*
 * Models a page of orders as a rows list of RowsBean, where each row keeps every server value as a
 * string: origin and customer places, ship and customer contacts and coordinates, goods, weights,
 * money, the load window and the order keys. The helper methods turn flag strings and the amount
 * into yes or no answers, getEndMonthDay cuts the month and day out of loadEndtime, and
 * getVehicleCarrierMode maps the mode string onto TakeOrderParams.IsPublic. Only RowsBean is
 * Serializable, so single rows, not the whole page, can be passed on through serialization.
 */
package com.jalrolin.transport.bean.home;

import java.io.Serializable;
import java.util.List;

public class OrderListBean {
    /**
     * Null until filled; getRows returns this field itself, so changes to that list show up here.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() { return rows; }

    /**
     * Every field is a String, so a row serializes with no extra work; the outer class does not
     * implement Serializable.
     */
    public static class RowsBean implements Serializable {
        /**
         * Fixed version id; changing it makes rows serialized earlier fail to deserialize.
         */
        private static final long serialVersionUID = 1L;
        private String carguoOwnerType;
        private String certName;
        private String memberPhotoThumb;
        private String originProvinceName;
        private String originCityName;
        private String custProvName;
        private String custCityName;
        private String shipFactory;
        private String custFactory;
        private String shipName;
        private String custName;
        private String myShipAddress;
        private String myCustAddress;
        private String shipTelephone;
        private String custTel;
        /**
         * Coordinates stay text; parse them before numeric use and expect null when the server
         * leaves them out.
         */
        private String shipLongitude;
        private String shipLatitude;
        private String custLongitude;
        private String custLatitude;
        private String goodsName;
        /**
         * Weights and money are strings as well; the only one parsed in this class is amount.
         */
        private String weight;
        private String alreadyWeight;
        private String carryWeight;
        private String freight;
        /**
         * isAmount parses this with Double.parseDouble, so "0" or "-1" give false, "0.5" gives
         * true, null or empty give false before parsing, and non-numeric text such as "abc" throws
         * NumberFormatException.
         */
        private String amount;
        private String deposit;
        private String arriveTime;
        private String loadStarttime;
        /**
         * getEndMonthDay reads this field by fixed character positions, so its result depends on
         * the yyyy-MM-dd layout.
         */
        private String loadEndtime;
        private String demindNum;
        private String remark;
        private String informationFee;
        private String carrierFreight;
        private String carrierRemark;
        private String vehicleNum;
        private String vehicleNumber;
        private String mode;
        /**
         * demindId and demindCarrierId are the only fields with setters, so they are the only
         * values that can change on a row already received.
         */
        private String demindId;
        private String demindCarrierId;
        /**
         * isNeedCode compares "Y" to this field, so null or any other value reads as no code
         * needed.
         */
        private String needCode;
        /**
         * hasInformationFee compares "Y" to this field, so null or any other text reads as false.
         */
        private String informationFeeState;
        /**
         * getVehicleCarrierMode maps this to IsPublic.yes only on an exact match with "Y"; null
         * and every other value map to IsPublic.no.
         */
        private String vehicleCarrierMode;
        private String depositState;

        public String getCarguoOwnerType() { return carguoOwnerType; }
        public String getCertName() { return certName; }
        public String getMemberPhotoThumb() { return memberPhotoThumb; }
        public String getOriginProvinceName() { return originProvinceName; }
        public String getOriginCityName() { return originCityName; }
        public String getCustProvName() { return custProvName; }
        public String getCustCityName() { return custCityName; }
        public String getShipFactory() { return shipFactory; }
        public String getCustFactory() { return custFactory; }
        public String getShipName() { return shipName; }
        public String getCustName() { return custName; }
        public String getMyShipAddress() { return myShipAddress; }
        public String getMyCustAddress() { return myCustAddress; }
        public String getShipTelephone() { return shipTelephone; }
        public String getCustTel() { return custTel; }
        public String getShipLongitude() { return shipLongitude; }
        public String getShipLatitude() { return shipLatitude; }
        public String getCustLongitude() { return custLongitude; }
        public String getCustLatitude() { return custLatitude; }
        public String getGoodsName() { return goodsName; }
        public String getWeight() { return weight; }
        public String getAlreadyWeight() { return alreadyWeight; }
        public String getCarryWeight() { return carryWeight; }
        public String getFreight() { return freight; }
        public String getAmount() { return amount; }
        public String getDeposit() { return deposit; }
        public String getArriveTime() { return arriveTime; }
        public String getLoadStarttime() { return loadStarttime; }
        public String getLoadEndtime() { return loadEndtime; }
        public String getDemindNum() { return demindNum; }
        public String getRemark() { return remark; }
        public String getInformationFee() { return informationFee; }
        public String getCarrierFreight() { return carrierFreight; }
        public String getCarrierRemark() { return carrierRemark; }
        public String getVehicleNum() { return vehicleNum; }
        public String getVehicleNumber() { return vehicleNumber; }
        public String getMode() { return mode; }
        /** "N": this carrier order's deposit is still unpaid. */
        public String getDepositState() { return depositState; }
        public String getDemindId() { return demindId; }
        public void setDemindId(String demindId) { this.demindId = demindId; }
        public String getDemindCarrierId() { return demindCarrierId; }
        public void setDemindCarrierId(String demindCarrierId) { this.demindCarrierId = demindCarrierId; }

        /** Whether the order asks for a deposit: its total deposit (amount) is above 0. */
        public boolean isAmount() { return amount != null && !amount.isEmpty() && Double.parseDouble(amount) > 0; }

        /** Whether taking the order needs its check code (needCode "Y"). */
        public boolean isNeedCode() { return "Y".equals(needCode); }

        /**
         * True for any non-empty text, whatever it holds; null and "" both give false.
         */
        public boolean isSetArriveTime() { return arriveTime != null && !arriveTime.isEmpty(); }

        /** Whether the carrier set an information fee (informationFeeState "Y"). */
        public boolean hasInformationFee() { return "Y".equals(informationFeeState); }

        /** "MM-dd" of the load end time ("yyyy-MM-dd ..."). */
        public String getEndMonthDay() {
            // Takes characters 5 through 9, which is the MM-dd part of yyyy-MM-dd text; shorter
            // values give "", for example a 9-character yyyy-M-dd, and the separators are not
            // checked, so yyyy/MM/dd would give MM/dd.
            return loadEndtime == null || loadEndtime.length() < 10 ? "" : loadEndtime.substring(5, 10);
        }

        /** The carrier mode the order was taken with ("Y": public, else chosen vehicles). */
        public TakeOrderParams.IsPublic getVehicleCarrierMode() {
            // equals is called on the constant "Y", so a null vehicleCarrierMode gives IsPublic.no
            // instead of an exception.
            return TakeOrderParams.IsPublic.yes.getValue().equals(vehicleCarrierMode)
                    ? TakeOrderParams.IsPublic.yes : TakeOrderParams.IsPublic.no;
        }
    }
}
