/*
 * Each screen registers with MActivityManager when created and leaves it when destroyed. It shows
 * its layout from getLayoutId() and then runs init().
 */
package com.jalrolin.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalrolin.utils.MActivityManager;

/**
 * Base screen: shows getLayoutId(), then runs init(). Open screens are tracked by MActivityManager.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the layout, so the screen is tracked even if setContentView or
        // init throws.
        MActivityManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Runs after setContentView, so init can find the layout's views.
        init();
    }

    @Override
    protected void onDestroy() {
        // The screen leaves the manager before super.onDestroy, the reverse of the order in
        // onCreate.
        MActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public FragmentActivity getActivity() {
        return this;
    }
}
