package com.example.partpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Plain stand-in for the push service, which can't be had here: no messages arrive. The
 * registration id is made once on the device and kept in SharedPreferences.
 */
public class PushUtils {
    private static final String PREFS = "part_push";
    private static final String KEY_ID = "registration_id";

    public static void init(Context context, boolean debug, int iconRes) {
        getRegistrationID(context);
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
