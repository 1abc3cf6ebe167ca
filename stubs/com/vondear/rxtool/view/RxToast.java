// Stand-in for RxTool's view.RxToast (not served by any registry): a short toast through the context RxTool.init keeps, shown on the main thread.
package com.vondear.rxtool.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public class RxToast {

    public static void showToast(final String text) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RxTool.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
