/*
 * Shows page-loading progress as a thin horizontal bar over the top of the WebView. The
 * constructor adds the bar as a child view and installs a WebChromeClient whose progress callback
 * moves the bar and hides it.
 */
package com.jalrolin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalrolin.utils.UiUtil;

/**
 * A WebView with a thin loading bar along its top edge.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar is a child of the WebView itself, so it spans the full width at the top edge;
        // its height is 3 dp converted to pixels.
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dp2px(context, 3)));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100, matching setMax. At 100 the bar leaves the layout,
                // and a lower value, as when the next page starts, shows it again.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
