/*
 * Checks whether a string is a mainland mobile number and opens the system dialer with a number
 * filled in. The two static methods are independent and keep no state.
 */
package com.jalrolin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PhoneNumUtil {

    /**
     * A mainland mobile number: 11 digits, starting 13 to 19.
     */
    public static boolean isMobile(String phone) {
        // matches needs the whole string to fit the pattern, so a leading "+86" or an inner space
        // fails. Null gives false instead of throwing.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void toPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
