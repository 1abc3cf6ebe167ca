/*
 * Static helpers for the module: a debug flag, a stored application context, array-to-list
 * copying, hiding the soft keyboard, BigDecimal-based subtraction and two-decimal formatting, and
 * the screen width in pixels. setContext must run before anything in the package reads the context
 * field.
 */
package com.jalrolin.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * General helpers of the library module.
 */
public class Utils {
    public static boolean isDebug = false;
    static Context context;

    public static void setContext(Context c) {
        // Storing the application context instead of the context passed in means that an Activity
        // given here is not held by this static field.
        context = c.getApplicationContext();
    }

    /**
     * A list that can be added to; null gives an empty one.
     */
    public static List<String> arryToList(String[] array) {
        // Arrays.asList alone returns a fixed-size view. Copying it into an ArrayList makes add
        // and remove work.
        return array == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(array));
    }

    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Exact decimal subtraction: 10 - 3.3 gives 6.7.
     */
    public static double sub(double a, double b) {
        // BigDecimal.valueOf goes through Double.toString, so each operand is taken as its short
        // decimal form. 0.3 minus 0.1 gives 0.2 here, while plain double subtraction gives
        // 0.19999999999999998.
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * Two decimal places, rounded half up: 34 gives "34.00".
     */
    public static String format2(double value) {
        // Because valueOf uses the shortest decimal form, 2.345 rounds half up to "2.35" and is
        // not pulled down to "2.34" by its binary value.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static int getScreenWidth2(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
