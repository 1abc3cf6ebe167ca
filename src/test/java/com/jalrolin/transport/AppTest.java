package com.jalrolin.transport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.bean.base.LoginBean;
import com.jalrolin.transport.utils.UserUtils;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.transport.utils.rxhttp.Url;
import com.jalrolin.utils.PassWordUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the app under Robolectric against the stand-in server, in a fresh seed state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";

    @Before
    public void server() {
        StandInServer.start(Integer.parseInt(Url.ip.replaceAll(".*:", "")));
        StandInServer.reset();
        // Each test is a new start of the app: the screens of earlier tests, never destroyed, would otherwise
        // stay registered on the JVM-wide default EventBus and answer this test's events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Runs the main looper until the condition holds: answers come back from the network threads. */
    protected static void waitFor(BooleanSupplier done) {
        for (long end = System.nanoTime() + 60_000_000_000L; System.nanoTime() < end; ) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Lets pending answers arrive and be handled. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs the seed user in as LoginActivity does and keeps the token. */
    protected static void login() {
        login(PHONE);
    }

    /** Logs a seed user in (every seed user's password is PASSWORD) and keeps the token. */
    protected static void login(String phone) {
        final LoginBean[] bean = new LoginBean[1];
        HttpMethods.getInstance().login(phone, PassWordUtil.myEncrypt(PASSWORD), "test-device", new CallBack<BaseResponse<LoginBean>>() {
            @Override
            public void onNext(BaseResponse<LoginBean> response) {
                bean[0] = response.getData();
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> bean[0] != null);
        UserUtils.getInstance().save(bean[0]);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(MyApplication.getContext(), type));
    }

    /** Waits for the app to ask for an activity and starts it, as the system would. */
    protected static Activity follow() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a button of the first order on the home screen, once the server's orders are listed. */
    protected static void tapFirstHomeOrder(int button) {
        RecyclerView rv = view(start(MainActivity.class), R.id.util_rv_list);
        waitFor(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).findViewById(button).performClick();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the latest dialog (AlertDialog message, or the texts of a custom dialog). */
    protected static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null) return null;
        if (d instanceof AlertDialog) {
            CharSequence m = shadowOf((AlertDialog) d).getMessage();
            if (m != null) return m.toString();
        }
        return texts(d.getWindow().getDecorView());
    }

    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(texts(g.getChildAt(i)));
        }
        return sb.toString();
    }

    protected static <V extends View> V view(Activity a, int id) {
        return a.findViewById(id);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A small PNG in the cache folder, as the image picker would hand one over. */
    protected static java.io.File png(String name) {
        java.io.File f = new java.io.File(MyApplication.getContext().getCacheDir(), name);
        try {
            java.nio.file.Files.write(f.toPath(), java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return f;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }
}
