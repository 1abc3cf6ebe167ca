/*
 * Shows each carrying vehicle with its thumbnail, state description, plate number, a time whose
 * title depends on the state, and an arrival time. It also picks which of two map icons to show
 * from the vehicle state. Icon taps are not handled here; they are forwarded to the host's
 * item-child click listener, which decides what to open.
 */
package com.jalrolin.transport.myOrder.adapter;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrolin.Content.CarState;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.home.CarListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CarryCarListAdapter extends BaseQuickAdapter<CarListBean.RowsBean, BaseViewHolder> {
    private Activity activity;

    public CarryCarListAdapter(Activity context) {
        super(R.layout.main_item_carry_car, null);
        this.activity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarListBean.RowsBean item) {
        helper.addOnClickListener(R.id.iv_location);
        helper.addOnClickListener(R.id.iv_route_line);

        ImageView ivLogo = (ImageView) helper.getView(R.id.iv_car_img);
        GlideUtil.showRoundCornerPortrait(ivLogo.getContext(), Url.ip + "/files/" + item.getVehiclephotoThumb(), ivLogo);
        helper.setText(R.id.tv_current_state, CarState.getStateDes(item.getState()));
        helper.setText(R.id.tv_plante_number, item.getPlateNumber());
        helper.setText(R.id.tv_take_time, item.getCreateTime());
        // The same create time gets one of two titles, chosen by CarState.isWaitOrder for the
        // row's state.
        helper.setText(R.id.tv_time_title, CarState.isWaitOrder(item.getState()) ? "邀请时间" : "接单时间");
        // TextUtils.isEmpty covers both null and "", so a missing arrival time shows the
        // placeholder text instead.
        helper.setText(R.id.tv_arrive_time, TextUtils.isEmpty(item.getArriveTimes()) ? "暂无" : item.getArriveTimes());

        helper.addOnClickListener(R.id.iv_location);
        helper.addOnClickListener(R.id.iv_route_line);
        ImageView imageViewLocation = helper.getView(R.id.iv_location);
        ImageView imageViewRoute = helper.getView(R.id.iv_route_line);


        // Both icons are set on every branch because holders are recycled. A completed vehicle
        // shows only the route icon, state "T" shows only the location icon, and any other state
        // shows neither.
        if (CarState.isComplete(item.getState())) {
            imageViewLocation.setVisibility(View.GONE);
            imageViewRoute.setVisibility(View.VISIBLE);
        } else if (item.getState().equals("T")) {
            imageViewLocation.setVisibility(View.VISIBLE);
            imageViewRoute.setVisibility(View.GONE);

        } else {
            imageViewLocation.setVisibility(View.GONE);
            imageViewRoute.setVisibility(View.GONE);
        }


    }
}
