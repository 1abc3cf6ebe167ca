/*
 * Renders one freight summary per vehicle: thumbnail, plate number, total freight with a yuan
 * suffix, weight with a ton suffix and trip count. A detail button forwards its clicks to the
 * host.
 */
package com.jalrolin.transport.myOrder.adapter;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.widget.ImageView;

import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.order.FreightDetailVehicleListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CarFreightDetailAdapter extends BaseQuickAdapter<FreightDetailVehicleListBean.RowsBean, BaseViewHolder> {
    public CarFreightDetailAdapter() {
        super(R.layout.main_item_rv_car_freight_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreightDetailVehicleListBean.RowsBean item) {
        ImageView ivLogo = (ImageView) helper.getView(R.id.iv_car_photo);
        // No context is stored, so the image view's own context is handed to Glide.
        GlideUtil.showRoundCornerPortrait(ivLogo.getContext(), Url.ip + "/files/" + item.getVehiclephotoThumb(), ivLogo);
        helper.setText(R.id.tv_plant_number, item.getPlateNumber());
        helper.setText(R.id.tv_freight, item.getSumFreight() + "元");
        helper.setText(R.id.tv_weight, item.getWeight() + "吨");
        helper.setText(R.id.tv_count, item.getVehicleNumber() + "次");
        // Clicks on bt_detail are delivered to the host's item-child click listener, which
        // receives the row position.
        helper.addOnClickListener(R.id.bt_detail);

    }
}
