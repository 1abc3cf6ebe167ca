// Stand-in for RxTool's RxActivityTool (not served by any registry): tracks the live activities and finishes the top one.
package com.vondear.rxtool;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities are listed through lifecycle callbacks that RxTool.init registers; RxTool's own
 * RxActivityTool lists only those passed to its addActivity, which this class lacks.
 */
public class RxActivityTool {

    private static final List<Activity> activities = new ArrayList<>();
    private static Application tracked;

    static synchronized void track(Application app) {
        if (tracked == app) {
            return;
        }
        tracked = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Finishes the most recently created activity that is still alive. */
    public static void finishActivity() {
        if (!activities.isEmpty()) {
            activities.remove(activities.size() - 1).finish();
        }
    }
}
