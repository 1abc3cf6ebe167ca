/*
 * Shows the user's waybills in one RecyclerView whose adapter is swapped by three tabs. Tab 0 (in
 * transit) and tab 1 (completed) load from getWorkTogetherOrderList with orderType "T" or "C". Tab
 * 2 (unpaid) loads through an RxHttp form post parsed into SelectNotPayListModel. All loading goes
 * through getNetData, reached from a tab switch, pull-to-refresh, load-more and two EventBus
 * events. The field tab names the visible list, and each reply is checked against the tab captured
 * when its request started, so a late reply for a tab the user has left does not fill the wrong
 * list.
 */
package com.jalrolin.transport.myOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.model.EventBaseModel;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.OrderSearchParam;
import com.jalrolin.transport.bean.eventBus.OrderChangeResult;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.myOrder.adapter.OrderListCompleteAdapter;
import com.jalrolin.transport.myOrder.adapter.OrderListInTranAdapter;
import com.jalrolin.transport.myOrder.adapter.OrderListWaitPayAdapter;
import com.jalrolin.transport.myOrder.bean.SelectNotPayListModel;
import com.jalrolin.transport.utils.UserUtils;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.transport.utils.net.PageCallBack;
import com.jalrolin.transport.utils.rxhttp.Url;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.functions.Consumer;
import rxhttp.wrapper.param.RxHttp;

import java.util.List;

/**
 * 我的运单: in transit, completed (getWorkTogetherOrderList with orderType "T" / "C") and unpaid
 * (selectNotPayList), one list switched by the tabs.
 */
public class MyOrderListActivity extends MyBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Rows asked per request; the same number goes to setListData and PageCallBack together with
     * the rows received.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Indexed by tab: 0 gives "T" and 1 gives "C". Tab 2 returns before this array is read, so it
     * needs no entry.
     */
    private static final String[] ORDER_TYPES = {"T", "C"};
    /**
     * One adapter per tab, with the index equal to the tab number, so switching back reuses the
     * adapter that already holds that tab's rows.
     */
    private BaseQuickAdapter[] adapters;
    /**
     * The tab currently shown; getNetData copies it at request time and compares the copy when the
     * reply arrives.
     */
    private int tab;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyOrderListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_my_order_list;
    }

    @Override
    protected void initView() {
        initNormalTitle("我的运单");
        initRefresh(true, getRootView());
        initRecyclerView(getRootView());
    }

    @Override
    protected void initData() {
        // The array order must match the tab numbers the listener produces and the order of
        // ORDER_TYPES: in transit, completed, unpaid.
        adapters = new BaseQuickAdapter[]{new OrderListInTranAdapter(this), new OrderListCompleteAdapter(this), new OrderListWaitPayAdapter(this)};
        ((RadioGroup) findViewById(R.id.rg_tab)).check(R.id.rb_in_tran);
        // Loads the first tab directly rather than relying on the radio check to fire the
        // listener.
        showTab(0);
    }

    @Override
    protected void initListener() {
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_complete maps to 1 and rb_wait_pay to 2; any other id, rb_in_tran included,
                // maps to 0.
                showTab(checkedId == R.id.rb_complete ? 1 : checkedId == R.id.rb_wait_pay ? 2 : 0);
            }
        });
    }

    /**
     * Sets tab before loading, so the reply check in getNetData compares against the tab just
     * chosen.
     */
    private void showTab(int tab) {
        this.tab = tab;
        rvList.setAdapter(adapters[tab]);
        // Load-more is bound to the adapter now attached to rvList, so paging requests follow the
        // visible tab.
        adapters[tab].setOnLoadMoreListener(this, rvList);
        startProgressDialog();
        // A tab switch always starts from the first page with a progress dialog shown.
        getNetData(true);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Pull-to-refresh reloads from the first page of the current tab.
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // false keeps the rows already shown, so the next page is appended to them.
        getNetData(false);
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // The parent runs first with isRefresh, before page is read for the request below.
        super.getNetData(isRefresh);
        // Snapshot of the tab at request time. Every callback uses t to pick its adapter and
        // compares it with tab to detect a switch made in between.
        final int t = tab;
        if (t == 2) {
            // The unpaid list sends only page and pageSize as form fields; RxLife.asOnMain
            // delivers the result on the main thread, tied to this activity.
            RxHttp.postForm(Url.selectNotPayList).add("page", page).add("pageSize", PAGE_SIZE)
                    .asObject(SelectNotPayListModel.class).as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<SelectNotPayListModel>() {
                        @Override
                        public void accept(SelectNotPayListModel model) {
                            // The dialog is stopped before the tab check, so it is closed even
                            // when the reply is thrown away.
                            stopProgressDialog();
                            // If the user moved to another tab while this request was running, the
                            // rows are dropped rather than added to a list that is not shown.
                            if (t != tab) {
                                return;
                            }
                            if (model.isOk()) {
                                // On success the rows go to the unpaid adapter. For example, a
                                // refresh with 10 rows replaces the list, and load-more appends
                                // them.
                                setListData(adapters[t], isRefresh, PAGE_SIZE, model.getData().getRows());
                            } else {
                                // On a failed status the load-more footer is set to failed and the
                                // server message is shown.
                                adapters[t].loadMoreFail();
                                showShortToast(model.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            // A network error marks load-more as failed on the adapter of the tab
                            // that made the request, even if the user has since switched tabs.
                            adapters[t].loadMoreFail();
                            error(e);
                        }
                    });
            return;
        }
        // An empty OrderSearchParam is passed, so no search filter is set; ORDER_TYPES[t] picks
        // "T" or "C".
        HttpMethods.getInstance().getWorkTogetherOrderList(getToken(), UserUtils.getInstance().getUser().getMemberId(), new OrderSearchParam(),
                page, PAGE_SIZE, ORDER_TYPES[t], new PageCallBack<OrderListBean>(this, adapters[t], isRefresh, PAGE_SIZE) {
                    @Override
                    public void onNext(BaseResponse<OrderListBean> response) {
                        // Only a reply for the tab still shown goes to PageCallBack, which fills
                        // adapters[t]; a stale reply just closes the dialog.
                        if (t == tab) {
                            super.onNext(response);
                        } else {
                            stopProgressDialog();
                        }
                    }

                    @Override
                    protected List rows(OrderListBean data) {
                        // Tells PageCallBack where the rows sit inside OrderListBean.
                        return data.getRows();
                    }
                });
    }

    /** UpdateCarTimesDialog's change of trips posts "刷新列表". */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventBaseModel event) {
        // Other EventBaseModel messages are ignored; only "刷新列表" reloads.
        if ("刷新列表".equals(event.msg)) {
            getNetData(true);
        }
    }

    /** A deposit paid or an order taken elsewhere. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChange(OrderChangeResult result) {
        // Any OrderChangeResult reloads the current tab from its first page.
        getNetData(true);
    }
}
