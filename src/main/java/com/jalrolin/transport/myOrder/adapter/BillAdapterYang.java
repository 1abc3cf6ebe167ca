/*
 * Binds the same bill rows through an EasyRecyclerView RecyclerArrayAdapter. The adapter only
 * creates holders; each holder finds its views once and fills them in setData with the vehicle
 * thumbnail, customer name, plate number and creation time.
 */
package com.jalrolin.transport.myOrder.adapter;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.order.BillListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class BillAdapterYang extends RecyclerArrayAdapter<BillListBean.RowsBean> {
    private Context mContext;

    public BillAdapterYang(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BillAdapterYangViewHolder(parent);
    }

    /**
     * Declared as an inner (non-static) class so setData can use the adapter's mContext for image
     * loading.
     */
    private class BillAdapterYangViewHolder extends BaseViewHolder<BillListBean.RowsBean> {
        private ImageView iv_bill;
        private TextView tv_name;
        private TextView tv_transport_account;
        private TextView tv_data;

        public BillAdapterYangViewHolder(ViewGroup parent) {
            super(parent, R.layout.main_item_bill);

            // Views are looked up once per holder with $ and reused on every later setData when
            // the holder is recycled.
            iv_bill = $(R.id.iv_bill);
            tv_transport_account = $(R.id.tv_transport_account);
            tv_data = $(R.id.tv_data);
            tv_name = $(R.id.tv_name);
        }

        @Override
        public void setData(BillListBean.RowsBean data) {
            super.setData(data);
            // The thumbnail URL follows the same Url.ip + "/files/" + path pattern as the other
            // adapters in this package.
            GlideUtil.showRoundCornerPortrait(mContext, Url.ip + "/files/" + data.getVehiclephotoThumb(), iv_bill);
            tv_name.setText(data.getCustName());
            tv_transport_account.setText(data.getPlateNumber());
            tv_data.setText(data.getCreateTime());
        }
    }
}
