/*
 * Reads the server's port from a system property, starts StandInServer on it and builds
 * SplashActivity from a launcher intent. Each screen gets up to 100 polling rounds, each a 50 ms
 * sleep plus a 100 ms main-looper advance, to start its successor or finish. After that, show
 * prints and renders the screen, and the next intent found becomes the next controller. The walk
 * stops when a screen starts nothing, or after ten screens.
 */
package com.jalrolin.transport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolin.transport.login.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * Starts the app as the launcher would, under Robolectric (its host here), against the stand-in server:
 * SplashActivity first, then each screen the app moves on to by itself. For each screen it prints the class,
 * the title and the visible texts, and writes a PNG screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start(Integer.parseInt(System.getProperty("jalrolin.server").replaceAll(".*:", "")));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        // setup drives the activity through create, start, resume and visible, so its views exist
        // before polling starts.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        for (int n = 1; controller != null && n <= 10; n++) {
            Activity activity = controller.get();
            Intent next = null;
            // The real sleep gives background threads, such as network calls, time to answer, and
            // idling runs what they post to the main thread. A finishing screen stops polling
            // early.
            for (int i = 0; i < 100 && next == null && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                next = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
            }
            show(n, activity);
            // Idling inside show can run posted work that starts the next screen, so the
            // started-activity queue is read once more.
            if (next == null) next = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next == null) break;
            // The intent must name its component explicitly; an implicit intent has a null
            // component and throws here.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(type, next).setup();
        }
    }

    private static void show(int n, Activity activity) throws Exception {
        // Runs pending main-thread work so the texts read below reflect the latest updates.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Screens without the shared title view fall back to the activity's own title.
        TextView title = root.findViewById(R.id.util_tv_title);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("Screen " + n + ": " + activity.getClass().getName());
        System.out.println("  title: " + (title != null ? title.getText() : activity.getTitle()));
        System.out.println("  texts: " + texts);
        int w = 1080, h = 1920;
        // An exact 1080 by 1920 pixel measure and layout gives the decor view a fixed size to draw
        // into, whatever size it had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The number keeps files in screen order, e.g. target/screens/1-SplashActivity.png,
        // relative to the working directory. A later run overwrites files with the same name.
        File file = new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view drops its whole subtree, so texts inside it never count.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped. Buttons and edit fields count too, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Children are visited in order, depth first, so the texts follow the view tree's
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
