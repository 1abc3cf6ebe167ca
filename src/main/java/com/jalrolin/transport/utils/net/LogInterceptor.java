/*
 * OkHttp interceptor that logs each request's method, url and body at debug level, then the
 * response code, url and body.
 */
package com.jalrolin.transport.utils.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, url, form body) and its answer.
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = "";
        // Multipart bodies, such as image uploads, are not read into the log. Other bodies are
        // written into a Buffer and decoded as UTF-8.
        if (request.body() instanceof MultipartBody) {
            body = "(multipart)";
        } else if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.d(TAG, request.method() + " " + request.url() + " " + body);
        Response response = chain.proceed(request);
        // peekBody copies up to 1 MiB without consuming the body, so code further up still reads
        // the full response.
        Log.d(TAG, response.code() + " " + request.url() + " " + response.peekBody(1024 * 1024).string());
        return response;
    }
}
