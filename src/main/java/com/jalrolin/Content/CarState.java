package com.jalrolin.Content;

/**
 * State codes of a vehicle carrying an order: W invited (waiting to take the order), A order taken,
 * T in transit, C complete.
 */
public class CarState {
    public static final String WAIT_ORDER = "W";
    public static final String TAKEN = "A";
    public static final String TRANSPORT = "T";
    public static final String COMPLETE = "C";

    public static String getStateDes(String state) {
        if (WAIT_ORDER.equals(state)) {
            return "邀请中";
        } else if (TAKEN.equals(state)) {
            return "已接单";
        } else if (TRANSPORT.equals(state)) {
            return "运输中";
        } else if (COMPLETE.equals(state)) {
            return "已完成";
        }
        return "";
    }

    public static boolean isWaitOrder(String state) {
        return WAIT_ORDER.equals(state);
    }

    public static boolean isComplete(String state) {
        return COMPLETE.equals(state);
    }
}
