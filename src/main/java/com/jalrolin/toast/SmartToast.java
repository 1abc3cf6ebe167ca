/*
 * Shows short toasts from any thread using a context saved once at startup. Calls made on a
 * background thread are posted to the main looper.
 */
package com.jalrolin.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from any thread, with the application context.
 */
public class SmartToast {
    /**
     * Holds the application context, not an Activity, so the toast helper keeps no screen alive.
     */
    private static Context context;

    public static void initSmartToastAndSnackbar(Application application) {
        context = application.getApplicationContext();
    }

    public static void show(final String msg) {
        // Before initSmartToastAndSnackbar has run, or when the message is null or empty, the call
        // does nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        // Toasts need a looper thread. On the main thread the toast shows at once; from any other
        // thread it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
