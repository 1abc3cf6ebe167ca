/*
 * Converts between dp and pixels using the screen density, and resizes the check marks of radio
 * buttons. All methods are static and keep no state.
 */
package com.jalrolin.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

public class UiUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 6 dp at density
        // 2.75 is 16.5, which becomes 17 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sizes each button's check mark (its left drawable, or else its button drawable moved to the
     * left) to sizeDp square.
     */
    public static void setRadioButtomSize(Context context, int sizeDp, RadioButton... buttons) {
        int size = dp2px(context, sizeDp);
        for (RadioButton rb : buttons) {
            // Index 0 of getCompoundDrawables is the left drawable.
            Drawable d = rb.getCompoundDrawables()[0];
            if (d == null) {
                d = rb.getButtonDrawable();
                if (d == null) {
                    continue;
                }
                // The button drawable is cleared so the mark is not drawn twice once it becomes
                // the left drawable.
                rb.setButtonDrawable(null);
            }
            // setCompoundDrawables uses the drawable's current bounds, so the size must be set
            // first.
            d.setBounds(0, 0, size, size);
            rb.setCompoundDrawables(d, null, null, null);
        }
    }
}
