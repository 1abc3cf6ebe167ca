/*
 * Binds the title bar through FitTitleUtils.bind with the given background colour, then turns the
 * title text and the back icon white.
 */
package com.jalrolin.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolin.transport.R;

/**
 * Title bar with white title and back arrow, for a bar over a picture.
 */
public class FitTitleWhiteText {
    private final View rootView;
    private final Activity activity;

    public FitTitleWhiteText(View rootView, Activity activity) {
        this.rootView = rootView;
        this.activity = activity;
    }

    public void initTitle(String title, int colorRes, boolean showBack) {
        // colorRes sets only the bar's background. The back icon is whitened with a colour filter
        // over its drawable.
        FitTitleUtils.bind(activity, rootView, showBack, title, colorRes);
        ((TextView) rootView.findViewById(R.id.util_tv_title)).setTextColor(Color.WHITE);
        ((ImageView) rootView.findViewById(R.id.util_iv_back)).setColorFilter(Color.WHITE);
    }
}
