/*
 * Shows a single guidance image in a ProgressWebView, sized to the screen width. initData
 * configures the WebView, stores the screen width in dp, and then calls initWebViewData. That
 * method wraps the image URL from the server's /app/ path in an inline HTML page and loads it with
 * loadData. The back key walks the WebView's history before the activity handles it, and onDestroy
 * removes and destroys the WebView.
 */
package com.jalrolin.transport.mine.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.transport.R;
import com.jalrolin.utils.UiUtil;
import com.jalrolin.utils.Utils;
import com.jalrolin.view.ProgressWebView;

public class NewUserReadActivity extends MyBaseActivity {


    private static final String TITLE_NAME = "title_name";
    private static final String URL = "url";

    private ProgressWebView webView;

    /**
     * Screen width in dp. It is set in initData before initWebViewData uses it as the img width;
     * if it were not set first, the width would be 0.
     */
    private int screenWidthDp;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NewUserReadActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_new_user_read;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("info", "landscape");
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("info", "portrait");
        }
    }

    @Override
    protected void initView() {
        initNormalTitle("新手必读");
        webView = (ProgressWebView) findViewById(R.id.my_web);

    }

    @Override
    protected void initData() {

        // Converts the pixel screen width to dp so it can be used as the HTML width of the image.
        screenWidthDp = UiUtil.px2dp(this, Utils.getScreenWidth2(this));


        WebSettings settings = webView.getSettings();


        // Single-column layout with overview mode fits the page content to the WebView width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);//设置能够解析Javascript
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // An empty WebViewClient keeps navigation inside this WebView instead of handing URLs to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
        });
        webView.setOnKeyListener(new View.OnKeyListener() {//设置返回键可以返回上一个页面
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only a back key-down while the WebView has history. Otherwise it
                // returns false, so the activity's normal back handling runs.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });

        initWebViewData();


    }

    private void initWebViewData() {

        String url = Url.ip + "/app/data/attach/novice_guidance_img/novice_carrier.jpg";

        // Zero body margin removes the default gap so the image spans the full width; %s takes the
        // image URL and %d the dp width.
        String template = "<html><body>" +
                "   <style type=\"text/css\">" +
                "    body{" +
                "     margin:0px;" +
                "    }" +
                "    </style>" +
                "  <img id=\"img\" src=\"%s\" width=\"%d\"/></body></html>";

        String html = String.format(template, url, screenWidthDp);
        webView.loadData(html, "text/html", "utf-8");

    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }

    }

    @Override
    protected void onPause() {
        // Reloads the page each time the activity pauses, before the base onPause runs.
        webView.reload();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches child views and then destroys the WebView after the base cleanup.
        webView.removeAllViews();
        webView.destroy();
    }
}
