package com.jalrolin.utils;

import java.math.BigDecimal;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * The first 10 characters, e.g. the date of "2019-05-01 08:00:00".
     */
    public static String getTop10(String s) {
        if (s == null) {
            return "";
        }
        return s.length() > 10 ? s.substring(0, 10) : s;
    }

    /**
     * The last 5 characters, e.g. the month and day "05-01" of "2019-05-01".
     */
    public static String getEnd5(String s) {
        if (s == null) {
            return "";
        }
        return s.length() > 5 ? s.substring(s.length() - 5) : s;
    }

    /**
     * Drops a decimal point that carries only zeros: "30.00" gives "30", "30.50" gives "30.5".
     */
    public static String removePoint(String s) {
        if (isEmpty(s)) {
            return "";
        }
        try {
            return new BigDecimal(s.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return s;
        }
    }

    /**
     * The number in s, or 0 when s is empty or not a number.
     */
    public static double getDouble(String s) {
        try {
            return isEmpty(s) ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getInt(String s) {
        try {
            return isEmpty(s) ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shows only the first and last four digits: "6222021234567890123" gives "6222 **** **** 0123".
     */
    public static String getHideBankCardNum(String cardNum) {
        if (cardNum == null) {
            return "";
        }
        String s = cardNum.replace(" ", "");
        if (s.length() <= 8) {
            return s;
        }
        return s.substring(0, 4) + " **** **** " + s.substring(s.length() - 4);
    }
}
