/*
 * Saves and reads the login token in a private SharedPreferences file. getToken returns an empty
 * string until putToken has been called.
 */
package com.jalrolin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved settings: the login token.
 */
public class SPUtils {
    private static final String FILE = "jalrolin";
    private static final String TOKEN = "token";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putToken(Context context, String token) {
        // apply writes to disk in the background. A getToken call made straight after still sees
        // the new value from memory.
        sp(context).edit().putString(TOKEN, token).apply();
    }

    public static String getToken(Context context) {
        return sp(context).getString(TOKEN, "");
    }
}
