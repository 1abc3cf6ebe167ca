/*
 * Binds each order row of a home list to its item layout and gives the row two actions. convert
 * fills the texts, loads the company logo with Glide and draws the weight progress bar through one
 * ProcessBarUtils instance that every row shares. It then hides the first two bottom buttons and
 * makes the other two open the order detail screen or the take-order weight screen for that row's
 * item. The Activity passed to the constructor is the one both screens are started from.
 */
package com.jalrolin.transport.home.adapter;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.home.activity.OrderDetailWaitTakeActivity;
import com.jalrolin.transport.home.activity.TransportWeightActivity;
import com.jalrolin.utils.ProcessBarUtils;
import com.jalrolin.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeOrderAdapter extends BaseQuickAdapter<OrderListBean.RowsBean, BaseViewHolder> {

    private Activity mActivity;
    /**
     * Created once per adapter and reused for every bound row, so each row's progress layout is
     * passed to bindView on every convert call.
     */
    private ProcessBarUtils processBarUtils;

    public HomeOrderAdapter(Activity activity) {
        // Passing null as the data list starts the adapter with no rows; rows are supplied later
        // through the base adapter.
        super(R.layout.main_rv_item_home_order, null);
        mActivity = activity;
        processBarUtils = new ProcessBarUtils();
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListBean.RowsBean item) {
        helper.setText(R.id.tv_push_time, item.getCertName());
        
        String endt = StringUtils.getTop10(item.getLoadEndtime());
        String startt = StringUtils.getTop10(item.getLoadStarttime());
        helper.setText(R.id.tv_load_time_start, "装货时间:" + startt);
        helper.setText(R.id.tv_load_time_end, StringUtils.getEnd5(endt));
        // Logs the same logo URL that is built for Glide just below: the server address, then
        // "/app/", then the thumbnail path.
        LogUtils.i(Url.ip + "/app/" + item.getMemberPhotoThumb());
        
        ImageView iv_conver = helper.getView(R.id.iv_company_logo);
        GlideUtil.showRoundCornerPortrait(iv_conver.getContext(), Url.ip + "/app/" + item
                .getMemberPhotoThumb(), iv_conver);

        helper.setText(R.id.tv_company_name, item.getCertName());
        helper.setText(R.id.tv_ship_city, item.getShipFactory());
        helper.setText(R.id.tv_ship_province, item.getOriginProvinceName());
        // With false as the second argument the province text is still set but the view is hidden,
        // so only the factory names are visible.
        helper.setGone(R.id.tv_ship_province, false);
        helper.setText(R.id.tv_receive_city, item.getCustFactory());
        helper.setText(R.id.tv_receive_province, item.getCustProvName());
        helper.setGone(R.id.tv_receive_province, false);

        // 处理进度条
        RelativeLayout rl_pb =helper.getView(R.id.rl_progress_bar);
        // The bar is drawn from the total weight and the carried weight of this order.
        processBarUtils.bindView(rl_pb, item.getWeight(), item.getCarryWeight());

        helper.setText(R.id.tv_goods, item.getGoodsName() + ":");
        helper.setText(R.id.tv_totle_weight, StringUtils.removePoint(item.getWeight()) + "吨");
        helper.setText(R.id.tv_already_weight, item.getAlreadyWeight() + "吨");

        // 隐藏前两个button
        Button button1 = helper.getView(R.id.u_order_bottom_btn_one);
        Button button2 = helper.getView(R.id.u_order_bottom_btn_two);
        Button button3 = helper.getView(R.id.u_order_bottom_btn_three);
        Button button4 = helper.getView(R.id.u_order_bottom_btn_four);
        // INVISIBLE keeps the two buttons' space in the layout, unlike GONE.
        button1.setVisibility(View.INVISIBLE);
        button2.setVisibility(View.INVISIBLE);
        button3.setText("查看详情");
        button4.setText("我要接单");

        // Listeners are set again on every bind because row views are recycled, and the final item
        // is captured so each click acts on the order shown in that row.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailWaitTakeActivity.startActivity(mActivity, item);
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransportWeightActivity.start(mActivity, item);
            }
        });
    }
}
