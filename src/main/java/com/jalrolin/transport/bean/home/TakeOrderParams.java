/*
 * Bundles the values of an order take, namely weight, deposit, msgMoney, freight, carTimes,
 * remark, order code, public mode and informationFeeState, into one Serializable object that is
 * filled only through its constructor. getTakeOrderSuccessHint picks the success text from an
 * IsPublic value, and IsPublic maps its two constants to the strings "Y" and "N".
 */
package com.jalrolin.transport.bean.home;

import android.app.Activity;

import java.io.Serializable;

public class TakeOrderParams implements Serializable {
    /**
     * Fixed so serialized forms stay readable while the fields stay compatible; changing it breaks
     * reading older serialized instances.
     */
    private static final long serialVersionUID = 1L;
    private double myWeight;
    /**
     * deposit stays a string while the other amounts are doubles, so it passes through unparsed.
     */
    private String deposit;
    private double msgMoney;
    private double freight;
    private int carTimes;
    private String remark;
    private String orderCode;
    /**
     * Enum constants are Serializable, so this field does not stop the whole object from
     * serializing.
     */
    private IsPublic isPublic;
    private String informationFeeState;

    public TakeOrderParams(double myWeight, String deposit, double msgMoney, double freight, int carTimes, String remark,
                           String orderCode, IsPublic isPublic, String informationFeeState) {
        this.myWeight = myWeight;
        this.deposit = deposit;
        this.msgMoney = msgMoney;
        this.freight = freight;
        this.carTimes = carTimes;
        this.remark = remark;
        this.orderCode = orderCode;
        this.isPublic = isPublic;
        this.informationFeeState = informationFeeState;
    }

    public double getMyWeight() { return myWeight; }
    public String getDeposit() { return deposit; }
    public double getMsgMoney() { return msgMoney; }
    public double getFreight() { return freight; }
    public int getCarTimes() { return carTimes; }
    public String getRemark() { return remark; }
    public String getOrderCode() { return orderCode; }
    public IsPublic getIsPublic() { return isPublic; }
    public String getInformationFeeState() { return informationFeeState; }

    /** The hint shown once the order is taken: a public order waits for vehicles, otherwise the carrier picks them. */
    public static String getTakeOrderSuccessHint(Activity activity, IsPublic isPublic) {
        // Uses == because enum constants are singletons; both null and no yield the second,
        // choose-vehicles text.
        return isPublic == IsPublic.yes ? "接单成功，运单已向车辆公开，请等待车辆承运" : "接单成功，请选择承运车辆";
    }

    /** yes: the order is open to vehicles; no: the carrier chooses its vehicles. getValue() is what the server takes. */
    public enum IsPublic {
        /**
         * Send getValue() rather than name() or ordinal(); OrderListBean.getVehicleCarrierMode
         * matches against getValue() of yes.
         */
        yes("Y"), no("N");

        private final String value;

        IsPublic(String value) { this.value = value; }

        public String getValue() { return value; }
    }
}
