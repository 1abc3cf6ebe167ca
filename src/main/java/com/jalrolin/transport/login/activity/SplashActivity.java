/*
 * Launch screen: resets the stored token, asks the server for a start page image and shows it,
 * then opens the login screen and closes. The wait before leaving is 2000 ms after a successful
 * response and 500 ms if the request fails; the Handler receives that delayed message.
 */
package com.jalrolin.transport.login.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.jalrolin.base.BaseActivity;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.login.model.GetStartPageModel;
import com.jalrolin.utils.SPUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class SplashActivity extends BaseActivity {
    private ImageView main_splash_img;
    @Override
    protected void init() {
        main_splash_img = findViewById(R.id.main_splash_img);
        // Stores an empty token before the request is made.
        SPUtils.putToken(this,"");
        RxHttp.postForm(Url.getStartPage).asObject(GetStartPageModel.class)
                .as(RxLife.asOnMain(this)).subscribe(new Consumer<GetStartPageModel>() {
            @Override
            public void accept(GetStartPageModel getStartPageModel) throws Exception {
                GlideUtil.showImage(SplashActivity.this,Url.ip + "/portal/"+getStartPageModel.getData(),main_splash_img);
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handler.sendEmptyMessageDelayed(0, 500);
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_splash;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity.start(getActivity());
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any pending delayed message so LoginActivity is not started after the splash is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
