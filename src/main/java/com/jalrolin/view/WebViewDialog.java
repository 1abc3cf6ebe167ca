/*
 * Shows a URL in a WebView with one full-width button under it. The WebView is three fifths of the
 * screen tall and the dialog is 90% of the screen wide. Touching outside does not close it, and
 * the button runs only the caller's listener. The owner calls onDestroy to close the dialog and
 * free the WebView.
 */
package com.jalrolin.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A web page (an agreement or help text) with one button under it.
 */
public class WebViewDialog extends Dialog {
    private WebView webView;

    public WebViewDialog(Context context, String url, String buttonText, View.OnClickListener onButton) {
        super(context);
        setCanceledOnTouchOutside(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        webView = new WebView(context);
        // Without a WebViewClient, links would be handed to another app instead of loading inside
        // this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // On a 1920 px tall screen this is 1152 px.
        int height = context.getResources().getDisplayMetrics().heightPixels * 3 / 5;
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        Button button = new Button(context);
        button.setText(buttonText);
        button.setOnClickListener(onButton);
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // This runs after setContentView; on a 1080 px wide screen the window becomes 972 px wide.
        getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 9 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Closes the dialog and releases its WebView. */
    public void onDestroy() {
        if (isShowing()) {
            dismiss();
        }
        if (webView != null) {
            // The field is cleared after destroy, so a second onDestroy call skips this step.
            webView.destroy();
            webView = null;
        }
    }
}
