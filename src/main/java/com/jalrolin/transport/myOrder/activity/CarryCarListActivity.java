/*
 * Lists the vehicles carrying one order. For each row it can fetch the vehicle's current position
 * or its past route and show the result as text in a dialog. The whole list comes in one request
 * on start and on refresh, and showList puts the rows into the adapter. Both row actions start the
 * progress dialog and end in showText, which closes it and shows the server's message instead when
 * the answer is refused.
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
import com.jalrolin.transport.bean.base.VehicleLocateListBean;
import com.jalrolin.transport.bean.home.CarListBean;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.bean.order.HistoryLocationBean;
import com.jalrolin.transport.myOrder.adapter.CarryCarListAdapter;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;

import java.util.List;

/**
 * 承运车辆 of an order; a vehicle in transit shows where it is, a finished one its route.
 */
public class CarryCarListActivity extends MyBaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Intent key under which start stores the order and initData reads it back.
     */
    protected static final String ORDER = "order";
    protected OrderListBean.RowsBean order;
    protected CarryCarListAdapter adapter;

    public static void start(Activity activity, OrderListBean.RowsBean order) {
        activity.startActivity(new Intent(activity, CarryCarListActivity.class).putExtra(ORDER, order));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_refresh_list;
    }

    @Override
    protected void initView() {
        initNormalTitle("承运车辆");
        initRefresh(true, getRootView());
        initRecyclerView(getRootView());
    }

    @Override
    protected void initData() {
        order = (OrderListBean.RowsBean) getIntent().getSerializableExtra(ORDER);
        adapter = new CarryCarListAdapter(this);
        // Row child clicks go to onItemChildClick on this activity.
        adapter.setOnItemChildClickListener(this);
        rvList.setAdapter(adapter);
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
    protected void getNetData(boolean isRefresh) {
        // Fetches every vehicle of the order in one request; isRefresh makes no difference here.
        HttpMethods.getInstance().getOrderVehiclesList(getToken(), order.getDemindId(), null, null, new CallBack<BaseResponse<CarListBean>>() {
            @Override
            public void onNext(BaseResponse<CarListBean> response) {
                // Missing data passes null rows, which showList gives the adapter as they are on
                // success.
                showList(response, response.getData() == null ? null : response.getData().getRows());
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    /**
     * Closes the progress dialog first. On success it replaces the adapter's rows wholesale; on
     * refusal the old rows stay and the message is shown.
     */
    protected void showList(BaseResponse response, List<CarListBean.RowsBean> rows) {
        stopProgressDialog();
        if (response.isOk()) {
            adapter.setNewData(rows);
        } else {
            showShortToast(response.getMsg());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
        final CarListBean.RowsBean car = adapter.getItem(position);
        startProgressDialog();
        // The position lookup uses the order-vehicle id, while the route lookup below uses the
        // plain vehicle id.
        if (view.getId() == R.id.iv_location) {
            HttpMethods.getInstance().getSingleLocation(getToken(), car.getDemindVehicleId(), new CallBack<BaseResponse<VehicleLocateListBean>>() {
                @Override
                public void onNext(BaseResponse<VehicleLocateListBean> response) {
                    VehicleLocateListBean place = response.getData();
                    // No place data gives empty text, which showText turns into the no-data
                    // message. Otherwise the text has three lines: the address, then longitude and
                    // latitude, then the time.
                    showText(response, car.getPlateNumber() + " 当前位置", place == null ? "" : place.getAddress() + "\n经度："
                            + place.getLongitude() + "  纬度：" + place.getLatitude() + "\n" + place.getTime());
                }

                @Override
                public void onError(Throwable e) {
                    error(e);
                }
            });
        } else if (view.getId() == R.id.iv_route_line) {
            HttpMethods.getInstance().getCarHistoryRoute(getToken(), car.getVehicleId(), new CallBack<BaseResponse<List<HistoryLocationBean>>>() {
                @Override
                public void onNext(BaseResponse<List<HistoryLocationBean>> response) {
                    StringBuilder text = new StringBuilder();
                    if (response.getData() != null) {
                        for (HistoryLocationBean point : response.getData()) {
                            // One line per point, time then two spaces then address; trim drops
                            // the last newline, and no points gives empty text.
                            text.append(point.getTime()).append("  ").append(point.getAddress()).append('\n');
                        }
                    }
                    showText(response, car.getPlateNumber() + " 行驶轨迹", text.toString().trim());
                }

                @Override
                public void onError(Throwable e) {
                    error(e);
                }
            });
        }
    }

    /**
     * Shared end of both row actions: it closes the dialog, and only an accepted answer opens the
     * text dialog, with a no-data message for empty text.
     */
    private void showText(BaseResponse response, String title, String text) {
        stopProgressDialog();
        if (!response.isOk()) {
            showShortToast(response.getMsg());
            return;
        }
        new AlertDialog.Builder(this).setTitle(title).setMessage(text.isEmpty() ? "暂无数据" : text)
                .setPositiveButton("确定", null).show();
    }
}
