/*
 * Binds bill rows to the main_item_bill layout for a BaseQuickAdapter list. Each row shows a
 * rounded vehicle thumbnail, the audit state text and the plate number.
 */
package com.jalrolin.transport.myOrder.adapter;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.widget.ImageView;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.order.BillListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BillAdapter extends BaseQuickAdapter<BillListBean.RowsBean, BaseViewHolder> {
    private final Activity activity;

    public BillAdapter(Activity context) {
        // Passing null data makes BaseQuickAdapter start with an empty list; rows are supplied
        // later through its data methods.
        super(R.layout.main_item_bill, null);
        this.activity= context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillListBean.RowsBean item) {
        LogUtils.e("位置======" + helper.getLayoutPosition());
        /*icon*/
        ImageView ivLogo = (ImageView) helper.getView(R.id.iv_car_photo);
        // The thumbnail URL is the server base Url.ip, then "/files/", then the row's thumbnail
        // path, loaded with the stored activity as Glide context.
        GlideUtil.showRoundCornerPortrait(activity, Url.ip + "/files/" + item.getVehiclephotoThumb(), ivLogo);
        helper.setText(R.id.tv_check_state, item.getAuditStateDesc());
        helper.setText(R.id.tv_plante_number, item.getPlateNumber());
    }
}
