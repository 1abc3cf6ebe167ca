/*
 * Fills the shared order card for orders awaiting payment, using SelectNotPayListModel rows, which
 * differ from the OrderListBean rows the opened screens take. It therefore copies the two ids
 * those screens need into a small OrderListBean.RowsBean. That bean goes to the bill list and the
 * freight cost list, while the detail screen gets the original row as an intent extra.
 */
package com.jalrolin.transport.myOrder.adapter;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.myOrder.activity.BillListActivity;
import com.jalrolin.transport.myOrder.activity.FreightDetailListActivity;
import com.jalrolin.transport.myOrder.activity.OrderDetailWaitPayActivity;
import com.jalrolin.transport.myOrder.bean.SelectNotPayListModel;
import com.jalrolin.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderListWaitPayAdapter extends BaseQuickAdapter<SelectNotPayListModel.DataBean.RowsBean, BaseViewHolder> {
    private Activity mActivity;

    public OrderListWaitPayAdapter(Activity context) {
        super(R.layout.main_item_my_order, null);
        this.mActivity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SelectNotPayListModel.DataBean.RowsBean item) {
        helper.setText(R.id.tv_push_time, item.getCertName());
        String startTime = StringUtils.getTop10(item.getLoadStarttime());
        String endTime = StringUtils.getTop10(item.getLoadEndtime());
        helper.setText(R.id.tv_load_time_start, "装货时间:" + startTime);
        helper.setText(R.id.tv_load_time_end, StringUtils.getEnd5(endTime));
        ImageView ivLogo = (ImageView) helper.getView(R.id.iv_company_logo);
        GlideUtil.showRoundCornerPortrait(ivLogo.getContext(), Url.ip + "/files/" + item.getMemberPhotoThumb(), ivLogo);

        helper.setText(R.id.tv_ship_city, item.getOriginCityName());
        helper.setText(R.id.tv_ship_province, item.getOriginProvinceName());
        helper.setText(R.id.tv_receive_city, item.getCustCityName());
        helper.setText(R.id.tv_receive_province, item.getCustProvName());
        helper.setText(R.id.tv_goods, item.getGoodsName() + ":");

        // Weights follow the same formatting as the other order adapters: removePoint on the
        // total, and the carried weight as given.
        helper.setText(R.id.tv_totle_weight, StringUtils.removePoint(item.getWeight()) + "吨");
        helper.setText(R.id.tv_already_weight, item.getAlreadyWeight() + "吨");

        Button btOne = (Button) helper.getView(R.id.u_order_bottom_btn_one);
        Button btTwo = (Button) helper.getView(R.id.u_order_bottom_btn_two);
        Button btThree = (Button) helper.getView(R.id.u_order_bottom_btn_three);
        Button btFour = (Button) helper.getView(R.id.u_order_bottom_btn_four);
        // The first button is blanked and hidden on each bind; the other three get fixed labels.
        btOne.setText("");
        btTwo.setText("运输票据");
        btThree.setText("查看详情");
        btFour.setText("费用明细");
        btOne.setVisibility(View.INVISIBLE);

        // Only demindCarrierId and demindId are copied, and every other field of this bean keeps
        // its default, so the bill list and freight screens get only those two values.
        final OrderListBean.RowsBean order = new OrderListBean.RowsBean();
        order.setDemindCarrierId(item.getDemindCarrierId());
        order.setDemindId(item.getDemindId());


        btTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bean built for this bind, so a recycled holder opens
                // the row currently bound to it.
                BillListActivity.start(mActivity, order);
            }
        });
        btThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, OrderDetailWaitPayActivity.class);
                // The whole row is passed under the key "snplm"; this putExtra overload needs the
                // row type to be Serializable or Parcelable.
                intent.putExtra("snplm", item);
                mActivity.startActivity(intent);

            }
        });
        btFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Freight details reuse the same two-id bean as the bill list.
                FreightDetailListActivity.start(mActivity, order);

            }
        });

    }
}
