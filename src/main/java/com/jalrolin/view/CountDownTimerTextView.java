/*
 * Drives a TextView from a CountDownTimer. Each tick disables the view and shows the whole seconds
 * left; finishing shows a retry text and enables the view again. The countdown begins only when
 * the inherited start() is called.
 */
package com.jalrolin.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "get code" TextView: disabled with the seconds left, then re-enabled.
 */
public class CountDownTimerTextView extends CountDownTimer {
    private final TextView textView;

    public CountDownTimerTextView(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Adding 999 before dividing rounds up to whole seconds, so 59,001 ms shows 60 and 1 ms
        // shows 1 instead of 0.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setEnabled(true);
    }
}
