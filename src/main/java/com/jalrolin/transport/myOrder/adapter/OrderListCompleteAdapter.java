/*
 * Fills the shared main_item_my_order card for completed orders: certificate name, loading times,
 * company logo, origin and destination city and province, goods name, and total against carried
 * weight. Of the four bottom buttons, the first is hidden. The other three open the transport bill
 * list, the completed-order detail screen and the freight cost list, each for the row's order.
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
import com.jalrolin.transport.myOrder.activity.BillListActivityYang;
import com.jalrolin.transport.myOrder.activity.FreightDetailListActivity;
import com.jalrolin.transport.myOrder.activity.OrderDetailCompleteActivity;
import com.jalrolin.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderListCompleteAdapter extends BaseQuickAdapter<OrderListBean.RowsBean, BaseViewHolder> {
    private Activity mActivity;

    public OrderListCompleteAdapter(Activity context) {
        super(R.layout.main_item_my_order, null);
        this.mActivity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListBean.RowsBean item) {
        helper.setText(R.id.tv_push_time,item.getCertName());
        // Both loading times go through StringUtils.getTop10 first; the end time is then also
        // passed through getEnd5 before display.
        String startTime = StringUtils.getTop10(item.getLoadStarttime());
        String endTime = StringUtils.getTop10(item.getLoadEndtime());
        helper.setText(R.id.tv_load_time_start,"装货时间:"+startTime);
        helper.setText(R.id.tv_load_time_end,StringUtils.getEnd5(endTime));
        ImageView ivLogo = (ImageView) helper.getView(R.id.iv_company_logo);
        GlideUtil.showRoundCornerPortrait(ivLogo.getContext(), Url.ip + "/files/" + item.getMemberPhotoThumb(), ivLogo);

        helper.setText(R.id.tv_ship_city, item.getOriginCityName());
        helper.setText(R.id.tv_ship_province, item.getOriginProvinceName());
        helper.setText(R.id.tv_receive_city, item.getCustCityName());
        helper.setText(R.id.tv_receive_province, item.getCustProvName());
        helper.setText(R.id.tv_goods, item.getGoodsName() + ":");

        // The total weight is passed through StringUtils.removePoint, while the already-carried
        // weight is shown as given; both get a ton suffix.
        helper.setText(R.id.tv_totle_weight, StringUtils.removePoint(item.getWeight()) + "吨");
        helper.setText(R.id.tv_already_weight, item.getAlreadyWeight() + "吨");

        Button btOne = (Button) helper.getView(R.id.u_order_bottom_btn_one);
        Button btTwo = (Button) helper.getView(R.id.u_order_bottom_btn_two);
        Button btThree = (Button) helper.getView(R.id.u_order_bottom_btn_three);
        Button btFour = (Button) helper.getView(R.id.u_order_bottom_btn_four);
        // Button text and visibility are set on each bind because the card layout is shared and
        // views are recycled; the first button is blanked and hidden.
        btOne.setText("");
        btTwo.setText("运输票据");
        btThree.setText("查看详情");
        btFour.setText("费用明细");
        btOne.setVisibility(View.INVISIBLE);
        // item is final so the anonymous click listeners capture the row bound at this moment.
        btTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title depends on the owner type: "B" gets "承运情况" and any other value gets
                // "运输票据". The title, ids, owner type and freight travel as extras under fixed
                // string keys, which BillListActivityYang must read by the same names.
                String title = item.getCarguoOwnerType().equals("B") ? "承运情况" : "运输票据";
                Intent intent = new Intent(mActivity, BillListActivityYang.class);
                intent.putExtra("demind_id",item.getDemindId());
                intent.putExtra("demindCarrierId", item.getDemindCarrierId());
                intent.putExtra("title", title);
                intent.putExtra("carguoOwnerType", item.getCarguoOwnerType());
                intent.putExtra("yunfei",item.getFreight());
                mActivity.startActivity(intent);
            }
        });
        btThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailCompleteActivity.startActivity(mActivity,item);
            }
        });
        btFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreightDetailListActivity.start(mActivity, item);
            }
        });
    }
}
