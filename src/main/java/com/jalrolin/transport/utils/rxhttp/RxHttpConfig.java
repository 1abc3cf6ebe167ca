/*
 * Installs one OkHttpClient into RxHttp and registers the token as a common parameter.
 */
package com.jalrolin.transport.utils.rxhttp;

import android.content.Context;

import com.jalrolin.transport.utils.net.LogInterceptor;
import com.jalrolin.utils.SPUtils;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up RxHttp: its client (logging when debug) and the saved token as a common parameter of every call.
 */
public class RxHttpConfig {

    public static void init(final Context context, OkHttpClient client, boolean debug) {
        // A client passed in is used as given, and debug then has no effect. Otherwise a new
        // client is built, logging through LogInterceptor only when debug is set.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (debug) {
                builder.addInterceptor(new LogInterceptor());
            }
            client = builder.build();
        }
        RxHttp.setOkHttpClient(client);
        // The Callable reads the token from SPUtils each time it is called, instead of capturing
        // it once here.
        RxHttp.setCommonParams(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                return Collections.singletonMap("token", SPUtils.getToken(context));
            }
        });
    }
}
