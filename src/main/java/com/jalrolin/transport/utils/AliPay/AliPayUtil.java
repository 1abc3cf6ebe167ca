/*
 * Runs an Alipay payment and reports the result on the main thread. payV2 starts a new thread
 * because PayTask.payV2 blocks. The result map is then posted through a Handler on the main
 * looper, so each PayCallBack method runs on the UI thread. The shared instance holds no
 * per-payment state, so each call carries its own activity and callback.
 */
package com.jalrolin.transport.utils.AliPay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：PayTask 在子线程中执行，结果回到主线程
 */
public class AliPayUtil {
    private static final AliPayUtil instance = new AliPayUtil();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AliPayUtil getInstance() {
        return instance;
    }

    /**
     * Each call starts a new thread; two calls in a row run two PayTasks at once.
     */
    public void payV2(final Activity activity, final String orderInfo, final PayCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = null;
                try {
                    // The second argument true asks the SDK to show its loading UI while it works.
                    result = new PayTask(activity).payV2(orderInfo, true);
                } catch (Exception e) {
                    // Any exception leaves result null, which the main-thread step reports as
                    // error().
                    e.printStackTrace();
                }
                // Copied into a final variable so the posted Runnable can read it.
                final Map<String, String> payResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // There are three outcomes: no map at all gives error(); a resultStatus of
                        // "9000" gives success(); any other status, or a missing one, gives
                        // faild().
                        if (payResult == null) {
                            callBack.error();
                        } else if ("9000".equals(payResult.get("resultStatus"))) {
                            callBack.success(new AfterPayOrderResult());
                        } else {
                            callBack.faild();
                        }
                    }
                });
            }
        }).start();
    }
}
