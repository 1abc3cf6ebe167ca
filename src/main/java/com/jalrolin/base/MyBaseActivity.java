package com.jalrolin.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolin.transport.R;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Base of the app's screens: shows getLayoutId(), then runs initView, initData and initListener.
 * A screen with an @Subscribe method (its own or inherited) is registered with EventBus while it
 * lives. Also holds the title, dialog, toast, paging list and status-bar helpers.
 */
public abstract class MyBaseActivity extends BaseActivity {
    protected String TAG = getClass().getSimpleName();
    protected int page = 1;
    protected boolean isAutoRefresh;
    protected RecyclerView rvList;
    private SwipeRefreshLayout refreshLayout;
    private View rootView;
    private ProgressDialog progressDialog;

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void init() {
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        initView();
        initData();
        initListener();
        if (hasSubscribe(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopProgressDialog();
        super.onDestroy();
    }

    /**
     * Whether EventBus can register the object: it or a superclass has an @Subscribe method.
     */
    public static boolean hasSubscribe(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    public View getRootView() {
        return rootView;
    }

    public String getToken() {
        return SPUtils.getToken(this);
    }

    protected void getNetData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
    }

    /**
     * Back to the first page; a refresh started by code (isAutoRefresh) shows the refresh spinner.
     */
    protected void refreshData() {
        page = 1;
        if (isAutoRefresh && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        isAutoRefresh = false;
    }

    public void initNormalTitle(String title) {
        FitTitleUtils.getInstance().initTitle(this, getRootView(), true, title, R.color.maincolorPrimary);
    }

    public void initNormalTitle(int stringRes) {
        initNormalTitle(getString(stringRes));
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void remind(String msg) {
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * A remind dialog that only its OK button closes; OK calls remindOkCallBack().
     */
    public void remindDisCancle(String msg) {
        new AlertDialog.Builder(this).setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        remindOkCallBack();
                    }
                }).show();
    }

    public void remindOkCallBack() {
    }

    public void startProgressDialog() {
        showProgress(true);
    }

    public void startProgressDialogNoCancel() {
        showProgress(false);
    }

    private void showProgress(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Closes the progress dialog and ends a pull-to-refresh.
     */
    public void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * A request failed: closes the progress dialog and tells the user.
     */
    public void error(Throwable e) {
        stopProgressDialog();
        showShortToast(e instanceof java.io.IOException ? "网络连接失败，请稍后再试" : "请求失败：" + e.getMessage());
    }

    /**
     * Pull-to-refresh of the list in utils_include_refresh_rv runs refreshData().
     */
    public void initRefresh(boolean enable, View view) {
        refreshLayout = view.findViewById(R.id.util_refresh_layout);
        refreshLayout.setEnabled(enable);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    public void initRecyclerView(View view) {
        rvList = view.findViewById(R.id.util_rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Shows one page: a refresh replaces the list, a later page is appended; a short page ends
     * loading more. Then page points at the next page.
     */
    public void setListData(BaseQuickAdapter adapter, boolean isRefresh, int pageSize, List data) {
        if (isRefresh) {
            adapter.setNewData(data);
        } else if (data != null) {
            adapter.addData(data);
        }
        if (data == null || data.size() < pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        page++;
    }

    public void setImgTransparent() {
        setImgTransparent(this);
    }

    /**
     * Transparent status bar over the content (title helpers then pad the title bar); icons dark
     * when getStateBarIsDark(). Works before setContentView.
     */
    public void setImgTransparent(Activity activity) {
        if (!isImmersionBarEnabled()) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | (getStateBarIsDark() ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
    }

    /**
     * A plain status bar: white with dark icons when getStateBarIsDark(), else the main colour.
     */
    public void changeStateBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getStateBarIsDark() ? Color.WHITE : getResources().getColor(R.color.maincolorPrimary));
        getWindow().getDecorView().setSystemUiVisibility(getStateBarIsDark() ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    public boolean getStateBarIsDark() {
        return false;
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
