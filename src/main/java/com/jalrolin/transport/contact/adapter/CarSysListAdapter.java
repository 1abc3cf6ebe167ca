/*
 * Binds each system car bean to a row with the member's round portrait, contact name and plate
 * number. It shows a status label only for status W, sends the call and add buttons to the
 * child-click listener, and hides the divider on the last row.
 */
package com.jalrolin.transport.contact.adapter;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.widget.ImageView;

import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.mine.MyCarListBean;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Description：系统车辆列表
 * <p>
 */
public class CarSysListAdapter extends BaseQuickAdapter<MyCarListBean.CarBean, BaseViewHolder> {

    public CarSysListAdapter() {
        // The list starts empty and is filled later through the adapter's data methods.
        super(R.layout.main_item_car_sys, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCarListBean.CarBean item) {
        int position = helper.getLayoutPosition();
        LogUtils.e(TAG,"位置======"+position+"\n"+item.toString());
        ImageView iv_img = helper.getView(R.id.iv_car_plant);
        GlideUtil.ShowCirclePortraitImg(iv_img.getContext(), Url.ip + "/canggang/"+item.getMemberPhotoThumb(), iv_img);
        helper.setText(R.id.tv_plante_username,item.getContactName());
        helper.setText(R.id.tv_plante_number,item.getPlateNumber());
        // Only the exact status string W shows the label; every other value hides it, which also
        // clears leftover state on recycled rows.
        if(item.getSts().equals("W")){
            helper.setVisible(R.id.tv_state,true);
        }else{
            helper.setVisible(R.id.tv_state,false);
        }
        helper.addOnClickListener(R.id.iv_call);
        // Call and add are routed to the adapter's item-child-click listener and told apart by
        // view id.
        helper.addOnClickListener(R.id.iv_add);
        // The divider shows on every row except position size minus 1, so with 4 rows only
        // position 3 hides it.
        helper.setVisible(R.id.view_line,position!=getData().size()-1?true:false);
    }

}
