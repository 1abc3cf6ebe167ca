/*
 * The home screen lists orders waiting to be taken, ten per page, with pull-to-refresh and
 * load-more. It also routes its buttons to the user's other screens. Its view setup comes first,
 * then the first load, then the listeners. Any later load, whether a refresh, the next page or an
 * EventBus order change, goes through getNetData with the shared page counter. The current
 * instance is kept in a static field while it lives.
 */
package com.jalrolin.transport.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.model.EventBaseModel;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.OrderSearchParam;
import com.jalrolin.transport.bean.eventBus.OrderChangeResult;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.contact.activity.CarListActivity;
import com.jalrolin.transport.home.adapter.HomeOrderAdapter;
import com.jalrolin.transport.mine.activity.BankCardActivity;
import com.jalrolin.transport.mine.activity.GetMoneyActivity;
import com.jalrolin.transport.mine.activity.NewUserReadActivity;
import com.jalrolin.transport.mine.activity.RealNameCompanyActivity;
import com.jalrolin.transport.mine.activity.RealNamePersonalActivity;
import com.jalrolin.transport.myOrder.activity.MyOrderListActivity;
import com.jalrolin.transport.utils.UserUtils;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.transport.utils.net.PageCallBack;
import com.jalrolin.utils.FitTitleUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/** Home after login: the orders waiting to be taken and the entries to the user's screens. */
public class MainActivity extends MyBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Set in initView and cleared in onDestroy only if it still points to this instance, so a
     * newer home screen's reference is not wiped out.
     */
    public static MainActivity mainActivity;
    private static final int PAGE_SIZE = 10;
    private HomeOrderAdapter adapter;

    public static void start(Activity activity) {
        // CLEAR_TOP with SINGLE_TOP brings an existing home screen to the front, closing the
        // screens above it, instead of stacking a second one.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mainActivity = this;
        FitTitleUtils.getInstance().initTitle(this, getRootView(), false, "待接运单", R.color.maincolorPrimary);
        // initRefresh and initRecyclerView run here so refreshLayout and rvList exist before
        // initData sets up load-more on rvList.
        initRefresh(true, getRootView());
        initRecyclerView(getRootView());
    }

    @Override
    protected void initData() {
        adapter = new HomeOrderAdapter(this);
        adapter.setOnLoadMoreListener(this, rvList);
        getNetData(true);
    }

    @Override
    protected void initListener() {
        for (int id : new int[]{R.id.bt_my_order, R.id.bt_car, R.id.bt_bank_card, R.id.bt_get_money, R.id.bt_real_name, R.id.bt_new_user}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_my_order:
                MyOrderListActivity.start(this);
                break;
            case R.id.bt_car:
                CarListActivity.start(this);
                break;
            case R.id.bt_bank_card:
                BankCardActivity.start(this, 0);
                break;
            case R.id.bt_get_money:
                GetMoneyActivity.start(this);
                break;
            case R.id.bt_real_name:
                // A certificate type of "E" opens company real-name verification, and any other
                // value, null included, opens personal verification.
                if ("E".equals(UserUtils.getInstance().getUser().getCertType())) {
                    RealNameCompanyActivity.start(this);
                } else {
                    RealNamePersonalActivity.start(this);
                }
                break;
            case R.id.bt_new_user:
                NewUserReadActivity.start(this);
                break;
        }
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // On a refresh, super puts page back to 1 before it is sent. Load-more sends whatever page
        // is current.
        super.getNetData(isRefresh);
        // The same PAGE_SIZE goes into the request and into PageCallBack, so the callback uses the
        // size that was asked for.
        HttpMethods.getInstance().carrierOrderList(getToken(), UserUtils.getInstance().getUser().getMemberId(), new OrderSearchParam(),
                String.valueOf(page), String.valueOf(PAGE_SIZE), new PageCallBack<OrderListBean>(this, adapter, isRefresh, PAGE_SIZE) {
                    @Override
                    protected List rows(OrderListBean data) {
                        // Gives PageCallBack the list of rows taken out of the response bean.
                        return data.getRows();
                    }
                });
    }

    @Override
    protected void refreshData() {
        // super resets page and may show the spinner, then the first page is fetched again.
        super.refreshData();
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChange(OrderChangeResult result) {
        // Setting isAutoRefresh before refreshData makes the refresh spinner appear for a reload
        // the user did not pull.
        isAutoRefresh = true;
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBase(EventBaseModel model) {
        isAutoRefresh = true;
        refreshData();
    }

    @Override
    protected void onDestroy() {
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }
}
