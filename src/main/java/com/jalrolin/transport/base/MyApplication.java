/*
 * Sets up the app's shared services once per process and hands them out through static fields and
 * getters. attachBaseContext installs MultiDex, then onCreate runs init, which stores the
 * application context and debug flag first because push setup reads both. Then it configures crash
 * reporting, Gson, the LitePal database, toasts, the WeChat and QQ clients, voice playback,
 * RxTool, logging and the HTTP helper, and ends with a global RxJava error handler. The static
 * getters return whatever init stored, so callers rely on onCreate having run in this process.
 */
package com.jalrolin.transport.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.toast.SmartToast;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.UserType;
import com.jalrolin.transport.utils.rxhttp.RxHttpConfig;
import com.jalrolin.utils.Utils;
import com.example.partpush.PushUtils;
import com.example.partvoice.service.TextToVoiceServiceManager;
import com.example.partvoice.utils.VoiceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.vondear.rxtool.RxTool;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import org.litepal.LitePal;

public class MyApplication extends Application {
    private static Tencent tencent;

    /**
     * Copied from Utils.isDebug during init and read through isIsDebug; false until then.
     */
    private static boolean isDebug;// 是否为测试环境
    /**
     * Set to manager on every start by init, and read through getUserType or directly.
     */
    public static UserType userType;
    private static IWXAPI wxapi;
    /**
     * Built in init with default GsonBuilder settings and shared by the whole app.
     */
    public static Gson gson;
    // 临时保存的手机号码
    public static String PhoneNumTemp = "";
    // 保存的短信验证码
    public static String SmsCheckCode = "";

    public static boolean isIsDebug() {
        return isDebug;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        // Stored before anything else because the calls that follow read it back through
        // getContext.
        mContext = getApplicationContext();
        isDebug = Utils.isDebug;
        PushUtils.init(getContext(), isIsDebug(), R.mipmap.ic_launcher);
//        bugly日志收集工具类
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(this);
        userStrategy.setAppChannel("沧港");
        // Passes true for the crash reporter's debug flag, whatever isDebug holds.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, userStrategy);
        gson = new GsonBuilder()
                .create();
        //初始化数据库
        LitePal.initialize(this);
        //给libUtil工程全局context
        Utils.setContext(mContext);
        //判断身份，最开服务管理者
        userType = UserType.manager;
        //toast工具初始化
        SmartToast.initSmartToastAndSnackbar(this);
        //微信初始化
        initWX();
        initQQ();
        //语音播报初始化
        VoiceUtils.init(this, TextToVoiceServiceManager.class,
                getResources().getString(R.string.utils_key_fly_voice_manager));
        //初始化RxTool
        RxTool.init(this);
        //初始化LOG日志
        LogUtils.getLogConfig()
                .configAllowLog(true)
                .configShowBorders(false)
                .configFormatTag("%c{-5}");
        //初始化网络请求工具类
        RxHttpConfig.init(this, null, true);
        setRxJavaErrorHandler();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes split into secondary dex files
        // can load by the time init uses them.
        MultiDex.install(this);
    }

    private void initWX() {
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Logs the boolean result of registerApp at error level.
        LogUtils.e("registerApp=" + wxapi.registerApp("YOUR_WX_APP_ID"));
    }

    private void initQQ() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    public static Tencent getTencent() {
        return tencent;
    }

    public static IWXAPI getWxapi() {
        // When the WeChat app is reported as not installed, the client registers again. The same
        // instance is returned either way, so initWX must already have run.
        if (!wxapi.isWXAppInstalled()) {
            wxapi.registerApp("YOUR_WX_APP_ID");
        }
        return wxapi;
    }

    public static UserType getUserType() {
        return userType;
    }

    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    private void setRxJavaErrorHandler() {
        // Receives errors RxJava cannot deliver to a subscriber. With this handler set they are
        // only logged, instead of RxJava rethrowing them on the current thread.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("rxjava异常信息：" + throwable.getLocalizedMessage());
            }
        });
    }
}
