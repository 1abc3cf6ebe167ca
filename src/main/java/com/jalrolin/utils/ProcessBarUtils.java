/*
 * Builds a horizontal progress bar with a percent label inside a RelativeLayout, or finds one
 * built earlier by its tags, and sets both to a clamped percentage. attach must run before
 * initProcess, through the RelativeLayout constructor or bindView, because initProcess uses the
 * bar and text fields that attach sets. The no-argument constructor leaves those fields null.
 * Since the views are found by tag, calling bindView again on the same layout, such as a recycled
 * list row, reuses the pair instead of adding another.
 */
package com.jalrolin.utils;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Fills a RelativeLayout with a horizontal progress bar and its percentage.
 */
public class ProcessBarUtils {
    /**
     * attach uses these tags to recognise views it added to the same layout before.
     */
    private static final String TAG_BAR = "utils_process_bar";
    private static final String TAG_TEXT = "utils_process_text";
    private ProgressBar bar;
    private TextView text;

    public ProcessBarUtils() {
    }

    public ProcessBarUtils(RelativeLayout rl) {
        attach(rl);
    }

    /**
     * Shows carryWeight as a share of totalWeight in rl (0 when the total is not positive).
     */
    public void bindView(RelativeLayout rl, String totalWeight, String carryWeight) {
        attach(rl);
        double total = StringUtils.getDouble(totalWeight);
        // With a total of "200" and a carry of "50", 50 / 200 * 100 gives 25. The int cast
        // truncates, so 33.3 becomes 33. A total that is empty or not a number parses to 0 and
        // takes the 0 branch, so nothing is divided by zero. A carry above the total is clamped to
        // 100 by initProcess.
        initProcess(total > 0 ? (int) (StringUtils.getDouble(carryWeight) / total * 100) : 0);
    }

    public void initProcess(int percent) {
        // Clamps to 0..100, so -5 shows 0% and 150 shows 100%.
        int p = Math.max(0, Math.min(100, percent));
        bar.setProgress(p);
        text.setText(p + "%");
    }

    private void attach(RelativeLayout rl) {
        bar = rl.findViewWithTag(TAG_BAR);
        text = rl.findViewWithTag(TAG_TEXT);
        // A bar that is already tagged means the layout was built before, and the text found with
        // it is reused as well.
        if (bar != null) {
            return;
        }
        // The text is added first and gets a generated id, so the bar can be placed LEFT_OF it and
        // fill the width up to the label.
        text = new TextView(rl.getContext());
        text.setTag(TAG_TEXT);
        text.setId(View.generateViewId());
        text.setTextSize(12);
        text.setPadding(UiUtil.dp2px(rl.getContext(), 6), 0, 0, 0);
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tp.addRule(RelativeLayout.CENTER_VERTICAL);
        rl.addView(text, tp);

        // This three-argument form with progressBarStyleHorizontal gives a determinate bar. With
        // max set to 100, the progress value equals the percent.
        bar = new ProgressBar(rl.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setTag(TAG_BAR);
        bar.setMax(100);
        RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, UiUtil.dp2px(rl.getContext(), 6));
        bp.addRule(RelativeLayout.LEFT_OF, text.getId());
        bp.addRule(RelativeLayout.CENTER_VERTICAL);
        rl.addView(bar, bp);
    }
}
