package com.jalrolin.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens; the base activities add themselves on create and remove themselves on destroy.
 */
public class MActivityManager {
    private static final MActivityManager instance = new MActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static MActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen of this class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open screen except those of this class.
     */
    public void finishOtherActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }
}
