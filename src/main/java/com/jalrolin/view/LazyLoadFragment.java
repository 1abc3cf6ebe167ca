/*
 * Combines three signals into one visible flag: resume and pause, the ViewPager user-visible hint,
 * and show or hide. Every change goes through changeVisible, which calls the hooks only when the
 * combined value flips. EventBus registration follows the view's lifetime, from onViewCreated to
 * onDestroyView, and getToken reads the stored login token through SPUtils.
 */
package com.jalrolin.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment that reports when it becomes visible to the user (resumed, not hidden, and the current
 * page of a ViewPager): onFragmentFirstVisible() once, then onFragmentVisibleChange on each change.
 * With an @Subscribe method it is registered with EventBus while its view exists.
 */
public abstract class LazyLoadFragment extends Fragment {
    private boolean isFirstVisible = true;
    private boolean isVisible;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens only when MyBaseActivity.hasSubscribe(this) is true. The
        // isRegistered check prevents a second registration, which EventBus refuses with an
        // exception.
        if (MyBaseActivity.hasSubscribe(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment outside a ViewPager keeps the default hint of true, so for it being resumed
        // and not hidden is enough.
        changeVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume the hint is only stored, and onResume reads it later. This matters
        // because ViewPager can set the hint before the fragment is resumed.
        if (isResumed()) {
            changeVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            changeVisible(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is reset without calling the hooks, so a recreated view reports visible again
        // on its next resume. isFirstVisible is not reset, so onFragmentFirstVisible runs at most
        // once per instance.
        isVisible = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void changeVisible(boolean visible) {
        // Equal values in a row, such as setUserVisibleHint(true) while already visible, are
        // ignored.
        if (visible == isVisible) {
            return;
        }
        isVisible = visible;
        // onFragmentFirstVisible runs before onFragmentVisibleChange, so the change hook can rely
        // on the first-visible work having started.
        if (visible && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(visible);
    }

    protected void onFragmentFirstVisible() {
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public String getToken() {
        return SPUtils.getToken(getActivity());
    }
}
