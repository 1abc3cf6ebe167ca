/*
 * Adapter for a list of drivers that share one plate number, showing each driver's mobile with a
 * checkbox. Which rows are ticked comes from a map from row position to a value that the caller
 * can replace with setMap; a row is ticked only when its position maps to Boolean.TRUE.
 */
package com.jalrolin.transport.myOrder.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrolin.transport.R;
import com.jalrolin.transport.myOrder.bean.DriverInfoBen;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 同一车牌下的司机列表，选中的一行打勾
 */
public class DialogDriverInfoAdapter extends RecyclerArrayAdapter<DriverInfoBen.DataBean> {
    /**
     * Keys are adapter positions; starts empty, so every row is unticked until a map with TRUE
     * entries is set.
     */
    private Map<Integer, Object> map = new HashMap<>();

    public DialogDriverInfoAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's map itself, so later changes the caller makes show up when rows are bound
     * again.
     */
    public void setMap(Map<Integer, Object> map) {
        this.map = map;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DriverViewHolder(parent);
    }

    private class DriverViewHolder extends BaseViewHolder<DriverInfoBen.DataBean> {
        private TextView tvMobile;
        private CheckBox cbChoose;

        /**
         * Inflates item_dialog_driver_info and looks up the mobile text and the checkbox once per
         * holder.
         */
        DriverViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_dialog_driver_info);
            tvMobile = $(R.id.driver_info_tv_mobile);
            cbChoose = $(R.id.driver_info_cb_choose);
        }

        @Override
        public void setData(DriverInfoBen.DataBean data) {
            super.setData(data);
            tvMobile.setText(data.getMobile());
            // Looks up by getLayoutPosition(). A missing key, null, or any value other than
            // Boolean.TRUE leaves the box unticked; for example, a map of {2: true} ticks only the
            // third row.
            cbChoose.setChecked(Boolean.TRUE.equals(map.get(getLayoutPosition())));
        }
    }
}
