/*
 * Keeps at most one loading dialog in a static field. Showing a new one dismisses the previous one
 * first, and cancelling dismisses and forgets whichever is current. The content is built in code
 * as a spinner above a label.
 */
package com.jalrolin.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrolin.utils.UiUtil;

/**
 * One shared "加载中..." indicator.
 */
public class LoadingDialog {
    private static Dialog dialog;

    public static Dialog showDialogForLoading(Activity activity) {
        // Clearing any earlier dialog first means repeated calls never stack two indicators.
        cancelDialogForLoading();
        int pad = UiUtil.dp2px(activity, 20);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(Color.WHITE);
        box.addView(new ProgressBar(activity));
        TextView tv = new TextView(activity);
        tv.setText("加载中...");
        tv.setTextColor(Color.DKGRAY);
        box.addView(tv);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // Only outside taps are blocked, so the back key can still close the dialog while the
        // field keeps pointing at it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** Closes the indicator; may be called from any thread. */
    public static void cancelDialogForLoading() {
        // The field is read into a local and cleared before dismiss, so a second call finds null
        // and does nothing.
        Dialog d = dialog;
        dialog = null;
        if (d != null) {
            d.dismiss();
        }
    }
}
