package com.jalrolin.transport.myOrder.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolin.transport.base.MyOrderDetailBaseActivity;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.myOrder.bean.SelectNotPayListModel;
import com.jalrolin.transport.utils.net.HttpMethods;

/**
 * 运单详情 of an unpaid order. The list hands over its row as "snplm"; its two ids go the base's
 * id-only way and the order is loaded with getMyOrderDetailNotPay.
 */
public class OrderDetailWaitPayActivity extends MyOrderDetailBaseActivity {

    @Override
    protected void initData() {
        SelectNotPayListModel.DataBean.RowsBean item = (SelectNotPayListModel.DataBean.RowsBean) getIntent().getSerializableExtra("snplm");
        getIntent().putExtra(DEMIND_ID, item.getDemindId()).putExtra(DEMIND_CARRIER_ID, item.getDemindCarrierId());
        super.initData();
    }

    @Override
    protected void initOrderState(TextView tvOrderState, ImageView ivState) {
        tvOrderState.setText("待支付");
    }

    @Override
    protected void getNetData(boolean isRefresh) {
        HttpMethods.getInstance().getMyOrderDetailNotPay(getToken(), getDemindId(), getDemindCarrierId(), detailCallBack());
    }
}
