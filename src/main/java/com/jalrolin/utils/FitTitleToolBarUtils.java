package com.jalrolin.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Toolbar;

/**
 * Title bar whose Toolbar becomes the screen's action bar, so the options menu shows on it.
 */
public class FitTitleToolBarUtils {
    private final View rootView;
    private final Activity activity;
    private Toolbar toolbar;

    public FitTitleToolBarUtils(View rootView, Activity activity) {
        this.rootView = rootView;
        this.activity = activity;
    }

    public void initTitle(String title, int colorRes, boolean showBack) {
        toolbar = FitTitleUtils.bind(activity, rootView, showBack, title, colorRes);
        activity.setActionBar(toolbar);
        activity.getActionBar().setDisplayShowTitleEnabled(false);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
