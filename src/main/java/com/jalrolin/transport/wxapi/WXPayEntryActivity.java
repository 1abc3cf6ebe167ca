/*
 * Activity the WeChat SDK opens with a payment result. The app's shared IWXAPI parses the intent
 * and calls onResp, which posts the BaseResp on the default EventBus and closes the activity.
 */
package com.jalrolin.transport.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrolin.transport.base.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调，结果通过 EventBus 发给支付界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest result when the activity is reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // An intent the SDK cannot handle closes the activity at once.
        if (!MyApplication.getWxapi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        EventBus.getDefault().post(baseResp);
        finish();
    }
}
