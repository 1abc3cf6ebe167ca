/*
 * Binds each bank card row: the card type name, the number text from getBankNoHind, a card
 * background tinted from the row's colour string, and a circular logo loaded from a path built on
 * Url.ip.
 */
package com.jalrolin.transport.mine.adapter;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.widget.ImageView;

import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.mine.BankCarListBean;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 银行卡列表Adapter
 */
public class BankCardListAdapter extends BaseQuickAdapter<BankCarListBean.RowsBean, BaseViewHolder> {

    public BankCardListAdapter() {
        super(R.layout.main_item_bank_card, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCarListBean.RowsBean item) {
        int position = helper.getLayoutPosition();
        LogUtils.e(TAG, "位置======" + position);
        helper.setText(R.id.tv_bank_name, item.getBankTypeName());
        helper.setText(R.id.tv_bank_number, item.getBankNoHind());
        CardView mCardView = helper.getView(R.id.cv_bank_card);
        // Color.parseColor throws IllegalArgumentException when getBankTypeColour is not a colour
        // string it accepts, such as "#RRGGBB", so binding that row fails.
        mCardView.setCardBackgroundColor(Color.parseColor(item.getBankTypeColour()));
        ImageView mImageView = helper.getView(R.id.iv_bank_logo);
        GlideUtil.showCircleLogo(mImageView.getContext(), Url.ip + "/canggang/" + item.getBankTypeIcon(), mImageView);
    }
}
