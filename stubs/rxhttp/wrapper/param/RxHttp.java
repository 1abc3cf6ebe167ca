// Stand-in for RxHttp's generated RxHttp class (not served by any registry): form POSTs over OkHttp, answers parsed with Gson, as RxJava Observables. Common-param hook: public static void setCommonParams(java.util.concurrent.Callable<java.util.Map<String, String>> provider)
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.annotation.DefaultDomain;

public class RxHttp {

    /** The class whose @DefaultDomain static field holds the base URL. */
    private static final String DOMAIN_CLASS = "com.jalrolin.transport.utils.rxhttp.Url";
    private static final Gson GSON = new Gson();
    private static volatile Callable<Map<String, String>> commonParams;
    private static volatile OkHttpClient client;

    private final String path;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private RxHttp(String path) {
        this.path = path;
    }

    /** The provider is asked on every request; its parameters go first, a call's own add() wins on a clash. */
    public static void setCommonParams(Callable<Map<String, String>> provider) {
        commonParams = provider;
    }

    /** null goes back to a plain client. */
    public static void setOkHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static RxHttp postForm(String path) {
        return new RxHttp(path);
    }

    /** A null value leaves the parameter out. */
    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public <T> Observable<T> asObject(final Class<T> type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                Map<String, Object> all = new LinkedHashMap<>();
                Callable<Map<String, String>> provider = commonParams;
                Map<String, String> common = provider == null ? null : provider.call();
                if (common != null) {
                    all.putAll(common);
                }
                all.putAll(params);
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> e : all.entrySet()) {
                    if (e.getValue() != null) {
                        form.add(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
                String url = url();
                Request request = new Request.Builder().url(url).post(form.build()).build();
                try (Response response = client().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        // RxHttp itself reports a failing status with its HttpStatusCodeException;
                        // here it is a plain IOException, so only the message carries the status
                        // code.
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    T result = GSON.fromJson(response.body().string(), type);
                    if (result == null) {
                        throw new IOException("empty answer from " + url);
                    }
                    return result;
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private String url() throws Exception {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = null;
        for (Field field : Class.forName(DOMAIN_CLASS).getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.isAnnotationPresent(DefaultDomain.class)) {
                field.setAccessible(true);
                base = String.valueOf(field.get(null));
            }
        }
        if (base == null) {
            throw new IllegalStateException("no @DefaultDomain field in " + DOMAIN_CLASS);
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }

    private static OkHttpClient client() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (RxHttp.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
                c = client;
            }
        }
        return c;
    }
}
