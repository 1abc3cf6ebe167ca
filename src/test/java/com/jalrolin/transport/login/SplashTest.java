/*
 * Checks the launch screen. On creation it clears any saved token and asks the server for its
 * start page. Once that answer or its failure is in, its handler holds a delayed move to
 * LoginActivity. answered spots that pending message, so each test can then advance the main
 * looper's clock and see when login opens: after two seconds with the server up, after half a
 * second with it down.
 */
package com.jalrolin.transport.login;

import android.content.Intent;
import android.os.Handler;

import com.jalrolin.transport.AppTest;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.login.activity.LoginActivity;
import com.jalrolin.transport.login.activity.SplashActivity;
import com.jalrolin.utils.SPUtils;

import org.junit.Test;

import standin.server.StandInServer;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class SplashTest extends AppTest {

    /** The start page's answer (or failure) is in once the splash has scheduled its move to login. It may come during setup(). */
    private static boolean answered(SplashActivity a) {
        // The handler is a private field, so it is read by reflection; a pending message with what
        // 0 means the delayed move is queued.
        return ReflectionHelpers.<Handler>getField(a, "handler").hasMessages(0);
    }

    @Test
    public void splashAsksForTheStartPageClearsTheTokenAndOpensLogin() {
        SPUtils.putToken(MyApplication.getContext(), "old");
        // Built with the launcher action and category, as the system starts the app.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        assertEquals("", SPUtils.getToken(MyApplication.getContext()));
        waitFor(() -> answered(c.get()));
        // 1000 ms and then 1100 ms more straddle the two-second delay: nothing has started at 1 s,
        // and login has started by 2.1 s.
        idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull("not before two seconds", nextStarted());
        idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void withTheServerDownLoginOpensAfterHalfASecond() {
        // With the server stopped the request fails and the shorter delay applies; 600 ms is just
        // past half a second.
        StandInServer.stop();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> answered(c.get()));
        idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }
}
