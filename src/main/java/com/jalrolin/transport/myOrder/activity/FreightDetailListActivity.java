/*
 * Lists the freight of one order per vehicle. A row's child click loads that vehicle's trips and
 * shows them as lines in a dialog. The list comes whole in one request on start and on refresh,
 * and each trip line gives the time, the weight in tons and the freight in yuan.
 */
package com.jalrolin.transport.myOrder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.bean.order.FreightDetailVehicleBean;
import com.jalrolin.transport.bean.order.FreightDetailVehicleListBean;
import com.jalrolin.transport.myOrder.adapter.CarFreightDetailAdapter;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;

import java.util.List;

/**
 * 费用明细: the freight of an order per vehicle; 明细 lists that vehicle's trips.
 */
public class FreightDetailListActivity extends MyBaseActivity {
    private OrderListBean.RowsBean order;
    /**
     * Created with the activity rather than in initData, so initListener can attach its listener
     * whichever setup method runs first.
     */
    private final CarFreightDetailAdapter adapter = new CarFreightDetailAdapter();

    public static void start(Activity activity, OrderListBean.RowsBean order) {
        activity.startActivity(new Intent(activity, FreightDetailListActivity.class).putExtra("order", order));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_refresh_list;
    }

    @Override
    protected void initView() {
        initNormalTitle("费用明细");
        initRefresh(true, getRootView());
        initRecyclerView(getRootView());
    }

    @Override
    protected void initData() {
        order = (OrderListBean.RowsBean) getIntent().getSerializableExtra("order");
        // Set before the first fetch, so the answer has an adapter to fill.
        rvList.setAdapter(adapter);
        startProgressDialog();
        getNetData(true);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Any child view of a row opens the detail, because the view id is not checked.
                showDetail(adapter.getItem(position));
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getNetData(true);
    }

    @Override
    protected void getNetData(boolean isRefresh) {
        // The whole list comes in one request; isRefresh is not used.
        HttpMethods.getInstance().getCarrierVehicleFreight(getToken(), order.getDemindId(), null, null,
                new CallBack<BaseResponse<FreightDetailVehicleListBean>>() {
                    @Override
                    public void onNext(BaseResponse<FreightDetailVehicleListBean> response) {
                        stopProgressDialog();
                        if (response.isOk()) {
                            // Each success replaces the rows wholesale, so a refresh replaces them
                            // rather than adding to them.
                            adapter.setNewData(response.getData().getRows());
                        } else {
                            showShortToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * Looks up one vehicle's trips by its order-vehicle id and shows them as text; a refusal shows
     * only the server's message.
     */
    private void showDetail(final FreightDetailVehicleListBean.RowsBean car) {
        startProgressDialog();
        HttpMethods.getInstance().getFreightDetailsVehicle(getToken(), car.getDemindVehicleId(), null,
                new CallBack<BaseResponse<List<FreightDetailVehicleBean>>>() {
                    @Override
                    public void onNext(BaseResponse<List<FreightDetailVehicleBean>> response) {
                        stopProgressDialog();
                        if (!response.isOk()) {
                            showShortToast(response.getMsg());
                            return;
                        }
                        StringBuilder text = new StringBuilder();
                        for (FreightDetailVehicleBean trip : response.getData()) {
                            // Each trip becomes one line, e.g. "<time>  30吨  1500元" for 30 tons at
                            // 1500; trim below drops the final newline.
                            text.append(trip.getCreateTime()).append("  ").append(trip.getWeight()).append("吨  ")
                                    .append(trip.getFreight()).append("元\n");
                        }
                        // With no trips the builder stays empty, and the no-details message is
                        // shown instead.
                        new AlertDialog.Builder(getActivity()).setTitle(car.getPlateNumber() + " 运费明细")
                                .setMessage(text.length() == 0 ? "暂无明细" : text.toString().trim())
                                .setPositiveButton("确定", null).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
    }
}
