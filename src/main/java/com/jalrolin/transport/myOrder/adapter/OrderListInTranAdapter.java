/*
 * Fills the shared order card for orders in transport and wires its bottom buttons by owner type.
 * Rows with owner type "B" keep only the detail button and a carrier-status button. Other rows get
 * bill, carrying-vehicle, detail and trip-adjust buttons. The trip-adjust path runs
 * showUpdateDialog; the dialog's confirm callback then calls updateVehicleNum, which posts the new
 * count and, on success, closes the dialog and posts an EventBus event. The dialog field links
 * these steps and holds the dialog most recently opened.
 */
package com.jalrolin.transport.myOrder.adapter;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.model.EventBaseModel;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.myOrder.activity.BillListActivityYang;
import com.jalrolin.transport.myOrder.activity.CarryCarListActivity;
import com.jalrolin.transport.myOrder.activity.OrderDetailDealingActivity;
import com.jalrolin.transport.utils.rxhttp.RxBaseM;
import com.jalrolin.transport.view.UpdateCarTimesDialog;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class OrderListInTranAdapter extends BaseQuickAdapter<OrderListBean.RowsBean, BaseViewHolder> {
    private Activity mActivity;

    public OrderListInTranAdapter(Activity context) {
        super(R.layout.main_item_my_order, null);
        this.mActivity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListBean.RowsBean item) {
        helper.setText(R.id.tv_push_time, item.getCertName());
        String startTime = StringUtils.getTop10(item.getLoadStarttime());
        String endTime = StringUtils.getTop10(item.getLoadEndtime());
        helper.setText(R.id.tv_load_time_start, "装货时间:" + startTime);
        helper.setText(R.id.tv_load_time_end, StringUtils.getEnd5(endTime));
        ImageView ivLogo = (ImageView) helper.getView(R.id.iv_company_logo);
        GlideUtil.showRoundCornerPortrait(ivLogo.getContext(), Url.ip + "/files/" + item.getMemberPhotoThumb(), ivLogo);

        // Unlike the completed-order card, the ship and receive lines show factory names here.
        helper.setText(R.id.tv_ship_city, item.getShipFactory());
        helper.setText(R.id.tv_ship_province, item.getOriginProvinceName());
        // setGone with false sets the view to GONE, collapsing the province line; it runs on every
        // bind because the layout is shared.
        helper.setGone(R.id.tv_ship_province, false);
        helper.setText(R.id.tv_receive_city, item.getCustFactory());
        helper.setText(R.id.tv_receive_province, item.getCustProvName());
        helper.setGone(R.id.tv_receive_province, false);
        helper.setText(R.id.tv_goods, item.getGoodsName() + ":");

        helper.setText(R.id.tv_totle_weight, StringUtils.removePoint(item.getWeight()) + "吨");
        helper.setText(R.id.tv_already_weight, item.getAlreadyWeight() + "吨");

        Button btOne = (Button) helper.getView(R.id.u_order_bottom_btn_one);
        Button btTwo = (Button) helper.getView(R.id.u_order_bottom_btn_two);
        Button btThree = (Button) helper.getView(R.id.u_order_bottom_btn_three);
        Button btFour = (Button) helper.getView(R.id.u_order_bottom_btn_four);
        btOne.setText("查看票据");
        btTwo.setText("承运车辆");
        btThree.setText("查看详情");
        // For owner type "B", the first two buttons are hidden and the fourth opens
        // BillListActivityYang with the status title, also passing the order mode as an extra.
        if (item.getCarguoOwnerType().equals("B")) {
            btOne.setVisibility(View.INVISIBLE);
            btTwo.setVisibility(View.INVISIBLE);
            btFour.setText("承运情况");
            btFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, BillListActivityYang.class);
                    intent.putExtra("demind_id", item.getDemindId());
                    intent.putExtra("demindCarrierId", item.getDemindCarrierId());
                    intent.putExtra("title", "承运情况");
                    intent.putExtra("carguoOwnerType", item.getCarguoOwnerType());
                    intent.putExtra("yunfei", item.getFreight());
                    intent.putExtra("mode", item.getMode());
                    mActivity.startActivity(intent);
                }
            });
        } else {
            // All four buttons are made visible again because a recycled holder may come from a
            // "B" row where the first two were hidden.
            btOne.setVisibility(View.VISIBLE);
            btTwo.setVisibility(View.VISIBLE);
            btThree.setVisibility(View.VISIBLE);
            btFour.setVisibility(View.VISIBLE);
            // Opens the same bill list as the "B" branch, but with the bill-view title and without
            // the mode extra.
            btOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, BillListActivityYang.class);
                    intent.putExtra("demind_id", item.getDemindId());
                    intent.putExtra("demindCarrierId", item.getDemindCarrierId());
                    intent.putExtra("title", "票据查看");
                    intent.putExtra("carguoOwnerType", item.getCarguoOwnerType());
                    intent.putExtra("yunfei", item.getFreight());
                    mActivity.startActivity(intent);
                }
            });
            btTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarryCarListActivity.start(mActivity, item);
                }
            });
            // In this branch the fourth button adjusts the trip count through a dialog instead of
            // opening a screen.
            btFour.setText("调整车次");

            btFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUpdateDialog(item);
                }
            });
        }

        // The detail button is wired in both branches and opens the in-progress detail screen for
        // the row.
        btThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailDealingActivity.startActivity(mActivity, item);
            }
        });
    }

    /**
     * Holds the dialog most recently opened by showUpdateDialog; the success handler in
     * updateVehicleNum dismisses whichever dialog it holds at that moment.
     */
    private UpdateCarTimesDialog dialog;

    /**
     * Builds a dialog from the row's two vehicle counts. On confirm it shows the loading overlay
     * first, then sends the entered text as the new vehicle count.
     */
    private void showUpdateDialog(final OrderListBean.RowsBean item) {
        dialog = new UpdateCarTimesDialog(mActivity, item.getVehicleNum(), item.getVehicleNumber(), new UpdateCarTimesDialog.Callback() {
            @Override
            public void confirm(String str) {
                LoadingDialog.showDialogForLoading(mActivity);

                updateVehicleNum(item, str);
            }
        });
        if (!dialog.isShowing()) {

            dialog.show();
        }
    }

    /**
     * Posts demindCarrierId and the new vehicleNum as a form to updateVehicleNum.html and maps the
     * reply to RxBaseM. Every outcome cancels the loading overlay that confirm showed. Only an ok
     * reply dismisses the dialog and posts an EventBaseModel with a refresh-list message on the
     * default EventBus.
     */
    private void updateVehicleNum(OrderListBean.RowsBean item, String vehicleNum) {


        RxHttp.postForm("/member/demindCarrier/updateVehicleNum.html")
                .add("demindCarrierId", item.getDemindCarrierId())
                .add("vehicleNum", vehicleNum)
                .asObject(RxBaseM.class)
                .subscribe(new Consumer<RxBaseM>() {
                    @Override
                    public void accept(RxBaseM rxBaseM) throws Exception {
                        LogUtils.d("请求结果：" + JSON.toJSONString(rxBaseM));
                        // A reply that is not ok leaves the dialog open with the entered value and
                        // shows no message.
                        if (rxBaseM.isOk()) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new EventBaseModel(true, "刷新列表", ""));
                            LoadingDialog.cancelDialogForLoading();
                        } else {
                            LoadingDialog.cancelDialogForLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request error shows a toast and also leaves the dialog open.
                        RxToast.showToast("修改失败，请联系管理员");
                        LoadingDialog.cancelDialogForLoading();
                    }
                });
    }
}
