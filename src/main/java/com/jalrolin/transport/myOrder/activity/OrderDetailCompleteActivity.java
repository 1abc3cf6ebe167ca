/*
 * Shows the detail of a completed order: the inherited detail screen does the layout and binding,
 * and this class only labels the state 已完成 and loads the carrier order with state "C" through the
 * shared detailCallBack.
 */
package com.jalrolin.transport.myOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolin.transport.base.MyOrderDetailBaseActivity;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.utils.net.HttpMethods;

/**
 * 运单详情 of a completed order (carrier order state "C").
 */
public class OrderDetailCompleteActivity extends MyOrderDetailBaseActivity {

    /**
     * Puts the order row under ORDER, where the parent reads the order and its ids.
     */
    public static void startActivity(Activity activity, OrderListBean.RowsBean order) {
        activity.startActivity(new Intent(activity, OrderDetailCompleteActivity.class).putExtra(ORDER, order));
    }

    @Override
    protected void initOrderState(TextView tvOrderState, ImageView ivState) {
        // ivState is left unchanged here; only the text label is set.
        tvOrderState.setText("已完成");
    }

    @Override
    protected void getNetData(boolean isRefresh) {
        // "C" asks for the completed state of the carrier order named by getDemindCarrierId().
        HttpMethods.getInstance().getMyOrderDetail(getToken(), getDemindCarrierId(), "C", detailCallBack());
    }
}
