/*
 * Lists the receipts of one order in pages of PAGE_SIZE, with pull-to-refresh and load-more. The
 * order comes from the intent and the adapter is made in initData. Refresh and load-more both go
 * through getNetData, which passes the page, the refresh flag and the page size to PageCallBack.
 */
package com.jalrolin.transport.myOrder.activity;

import android.app.Activity;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.bean.order.BillListBean;
import com.jalrolin.transport.myOrder.adapter.BillAdapter;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.transport.utils.net.PageCallBack;

import java.util.List;

/**
 * 运输票据 of an order, every state, paged.
 */
public class BillListActivity extends MyBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final int PAGE_SIZE = 10;
    private OrderListBean.RowsBean order;
    private BillAdapter adapter;

    public static void start(Activity activity, OrderListBean.RowsBean order) {
        activity.startActivity(new Intent(activity, BillListActivity.class).putExtra("order", order));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_refresh_list;
    }

    @Override
    protected void initView() {
        initNormalTitle("运输票据");
        initRefresh(true, getRootView());
        initRecyclerView(getRootView());
    }

    @Override
    protected void initData() {
        // Read before the first request, since getNetData takes both ids from it.
        order = (OrderListBean.RowsBean) getIntent().getSerializableExtra("order");
        adapter = new BillAdapter(this);
        rvList.setAdapter(adapter);
        // Scrolling to the end calls onLoadMoreRequested, which asks for the next page without
        // refresh.
        adapter.setOnLoadMoreListener(this, rvList);
        startProgressDialog();
        getNetData(true);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData(false);
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // The base call runs before page is read below, so any change it makes to page applies to
        // this request.
        super.getNetData(isRefresh);
        // Same argument order as BillStatusFragmentYang (page, size, token, ids, state); no state = all.
        HttpMethods.getInstance().getReceiptAudit(String.valueOf(page), String.valueOf(PAGE_SIZE), getToken(), order.getDemindId(),
                order.getDemindCarrierId(), null, new PageCallBack<BillListBean>(this, adapter, isRefresh, PAGE_SIZE) {
                    @Override
                    protected List rows(BillListBean data) {
                        return data.getRows();
                    }
                });
    }
}
