/*
 * Opens a page in a WebView, with its title and address passed in the Intent that starts the
 * screen.
 */
package com.jalrolin.transport.base;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.transport.R;

/** A titled page (agreements) loaded in a WebView. */
public class MyWebViewActivity extends MyBaseActivity {

    public static void start(Activity activity, String title, String url) {
        // The "title" and "url" extra keys must match the ones read in initView and initData.
        activity.startActivity(new Intent(activity, MyWebViewActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_web_view;
    }

    @Override
    protected void initView() {
        initNormalTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        WebView webView = findViewById(R.id.web_view);
        // With a WebViewClient set, links clicked in the page open inside this WebView rather than
        // in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListener() {
    }
}
