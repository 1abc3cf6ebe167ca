/*
 * Binds each car bean to a fleet row showing the member's round portrait, contact name and plate
 * number, plus a status label picked by setState from the bean's sts and originator fields. Two
 * row buttons go to the list's child-click listener, and the divider is hidden on the last row.
 */
package com.jalrolin.transport.contact.adapter;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.widget.ImageView;

import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.content.AgreeState;
import com.jalrolin.transport.bean.content.InvitationMan;
import com.jalrolin.transport.bean.mine.MyCarListBean;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Description：车队/人员
 * <p>
 */
public class CarFriendListAdapter extends BaseQuickAdapter<MyCarListBean.CarBean, BaseViewHolder> {

    private String TAG = getClass().getSimpleName();

    public CarFriendListAdapter() {
        // Starts with no data, so rows come later through the adapter's data methods.
        super(R.layout.main_item_car_friend, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCarListBean.CarBean item) {
        int position = helper.getLayoutPosition();
        ImageView iv_img = helper.getView(R.id.iv_car_plant);

        // 加载图片
        LogUtils.e(TAG,Url.ip + "/canggang/"+item.getVehiclephotoThumb());
        // The portrait URL is built from the server address in Url.ip, the /canggang/ path and the
        // bean's member thumbnail path.
        GlideUtil.ShowCirclePortraitImg(iv_img.getContext(), Url.ip + "/canggang/"+item.getMemberPhotoThumb(), iv_img);
        // 加载具体信息
        helper.setText(R.id.tv_plante_username,item.getContactName());
        helper.setText(R.id.tv_plante_number,item.getPlateNumber());
        // 判断显示状态
        setState(helper,item);
        // The library sends these child clicks to the adapter's item-child-click listener, so the
        // host screen tells them apart by view id.
        helper.addOnClickListener(R.id.iv_see_info);
        helper.addOnClickListener(R.id.iv_call);
        // 最后一项不显示分隔线
        helper.setVisible(R.id.view_line, position!= getData().size()-1);

    }

    public void setState(BaseViewHolder helper,MyCarListBean.CarBean item){
        // Once agreed, the label is hidden whoever sent the invitation.
        boolean agree = AgreeState.isAgree(item.getSts());
        boolean isVehicle = InvitationMan.isVehicle(item.getOriginator());
        if(agree){
            helper.setVisible(R.id.tv_state,false);
        }else{
            if(isVehicle){
                // 车辆邀请，等待别人接受
                helper.setText(R.id.tv_state,"待接受");
            }else{
                // Shown when the invitation came from anyone other than a vehicle.
                helper.setText(R.id.tv_state,"邀请中");
            }
            // The label has to be made visible again because a recycled row may have been hidden
            // by an agreed item.
            helper.setVisible(R.id.tv_state,true);
        }
    }
}
