/*
 * Shows the detail of an order in transit and adds a 支付押金 button to the bottom bar. Before the
 * parent builds the view it is told this is an order in progress; the parent then calls
 * initBottomBar, where the button is created hidden, and initOrderState, which shows the button
 * only while the order's depositState is "N". The order is loaded with state "T". Tapping the
 * button opens PayDepositActivity with CODE_PAY_AGAIN.
 */
package com.jalrolin.transport.myOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.transport.base.MyOrderDetailBaseActivity;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.home.activity.PayDepositActivity;
import com.jalrolin.transport.utils.net.HttpMethods;

/**
 * 运单详情 of an order in transit (carrier order state "T"); an unpaid deposit can be paid here.
 */
public class OrderDetailDealingActivity extends MyOrderDetailBaseActivity {
    /** Any code but PayDepositActivity.CODE_FIRST pays an order already taken. */
    private static final int CODE_PAY_AGAIN = 1002;
    /**
     * Created in initBottomBar, so initOrderState depends on the bottom bar being set up before it
     * runs.
     */
    private Button btPay;

    public static void startActivity(Activity activity, OrderListBean.RowsBean order) {
        activity.startActivity(new Intent(activity, OrderDetailDealingActivity.class).putExtra(ORDER, order));
    }

    @Override
    protected void initView() {
        // Set before super.initView so the parent builds the view already knowing the order is in
        // progress.
        setDealingOrder(true);
        super.initView();
    }

    @Override
    protected void initBottomBar(LinearLayout llButtomBar) {
        btPay = new Button(this);
        btPay.setText("支付押金");
        // Hidden until initOrderState has checked the deposit state, so the button never shows for
        // an order that is not known to be unpaid.
        btPay.setVisibility(View.GONE);
        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current order with CODE_PAY_AGAIN, which PayDepositActivity treats as
                // a payment for an order already taken.
                PayDepositActivity.start(getActivity(), getOrder(), CODE_PAY_AGAIN);
            }
        });
        // Added at full width, with the height taken from its content.
        llButtomBar.addView(btPay, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initOrderState(TextView tvOrderState, ImageView ivState) {
        tvOrderState.setText("承运中");
        // Only a depositState of "N" shows the button; any other value, null included, hides it.
        btPay.setVisibility("N".equals(getOrder().getDepositState()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void getNetData(boolean isRefresh) {
        // "T" asks for the carrier order in its in-transit state.
        HttpMethods.getInstance().getMyOrderDetail(getToken(), getDemindCarrierId(), "T", detailCallBack());
    }
}
