/*
 * Shows the detail of an order nobody has taken yet, on top of the layout and load flow of
 * OrderDetailBaseActivity. getNetData loads the order by token and demind id and passes it to
 * initNetData; the title and value list methods then supply matching rows for two detail sections.
 * initBottomBar adds the take-order button and initListener wires it: an approval check, then a
 * contract dialog whose confirm button opens TransportWeightActivity for the order. The toolbar
 * menu offers a customer service call and sharing.
 */
package com.jalrolin.transport.home.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.share.ShareUtils;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.base.OrderDetailBaseActivity;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.utils.CallServiceCustomerUtils;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.CheckApproveStateUtil;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleToolBarUtils;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.UiUtil;
import com.jalrolin.utils.Utils;
import com.jalrolin.view.WebViewDialog;

import java.util.List;

/**
 * Description：未被承运（待抢单）的运单详情（抢单页面）
 * 底部栏显示抢单按钮
 */
public class OrderDetailWaitTakeActivity extends OrderDetailBaseActivity {

    /**
     * Intent extra key under which startActivity stores the order bean.
     */
    private static final String ORDER = "order";
    private String carguoOwnerType;
    /**
     * Created in initTitle and read in onCreateOptionsMenu, so the title must be set up before the
     * menu is built.
     */
    private FitTitleToolBarUtils toolBarUtils;

    public static void startActivity(Activity activity, OrderListBean.RowsBean order) {
        Intent intent = new Intent(activity, OrderDetailWaitTakeActivity.class);
        // The bean goes in as an Intent extra, so RowsBean must be a type that putExtra accepts.
        intent.putExtra(ORDER, order);
        activity.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        toolBarUtils = new FitTitleToolBarUtils(getRootView(), getActivity());
        toolBarUtils.initTitle("运单详情", R.color.maincolorPrimary, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_order_detail, menu);
        Menu menu1 = toolBarUtils.getToolbar().getMenu();
        // Each toolbar menu icon gets square bounds of 44dp converted to pixels for the current
        // screen.
        final int iconLen = UiUtil.dp2px(getActivity(), 44);
        for (int i = 0; i < menu1.size(); i++) {
            MenuItem item = menu1.getItem(i);
            Drawable drawable = item.getIcon();
            drawable.setBounds(0, 0, iconLen, iconLen);
            item.setIcon(drawable);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_service_customer:
                CallServiceCustomerUtils.callKeFuTel(getActivity());
                break;
            case R.id.action_share:
                showShareDialog();
                break;
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

    private void showShareDialog() {
        // The launcher icon is decoded as the share thumbnail; the share link carries the current
        // demind id.
        Bitmap iconBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        ShareUtils.openShare(getActivity(), MyApplication.getWxapi(),
                MyApplication.getTencent(),
                "http://www.share-host.example/sharedemind.jsp?id="+getDemindId(),
                getResources().getString(R.string.share_title), getResources().getString(R.string.share_description),
                iconBmp, getResources().getString(R.string.transport_app_name),
                "https://p.qpic.cn/qqconnect/0/app_YOUR_QQ_APP_ID_1542794233/100?max-age=2592000&t=0?533.8559932706688");
    }

    @Override
    protected void initOrderState(TextView textView, ImageView imageView) {
        // The base state setup runs first, then the label text and icon are replaced with the
        // not-yet-carried state.
        super.initOrderState(textView, imageView);
        textView.setText("未承运");
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.main_icon_order_state_wait_take));
    }

    @Override
    protected void getNetData(boolean showProgress) {
        super.getNetData(showProgress);
        HttpMethods.getInstance().getWaitTakeOrderDetail(getToken(), getDemindId(), new CallBack<BaseResponse<OrderListBean.RowsBean>>() {
            @Override
            public void onNext(BaseResponse<OrderListBean.RowsBean> rowsBeanBaseResponse) {
                // A response that is not ok shows the server message as a toast and keeps the
                // current content.
                if (rowsBeanBaseResponse.isOk()) {
                    initNetData(rowsBeanBaseResponse.getData());
                } else {
                    showShortToast(rowsBeanBaseResponse.getMsg());
                }
                // The progress dialog is stopped on both branches; on failure, error(e) handles
                // the cleanup instead.
                stopProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    @Override
    protected List<String> getTitles1() {
        // Titles must stay index-aligned with getValues1. The deposit row is appended in both
        // lists under the same isAmount condition, so a deposit order yields 5 entries in each.
        List<String> temp = Utils.arryToList(new String[]{"货物类型", "货物总吨数", "承运吨数", "单价/带票"});
        if (getOrder().isAmount()) {
            temp.add("押金");
        }
        return temp;
    }

    @Override
    protected List<String> getValues1() {
        List<String> temp = Utils.arryToList(new String[]{getOrder().getGoodsName(), getOrder().getWeight() + "吨",
                getOrder().getCarryWeight() + "吨", getOrder().getFreight() + "元/吨"});
        if (getOrder().isAmount()) {
            temp.add(getOrder().getAmount() + "元");
        }
        return temp;
    }

    @Override
    protected List<String> getTitles2() {
        List<String> temp = Utils.arryToList(new String[]{"运输时间", "装货地备注"});
        if (getOrder().isSetArriveTime()) {
            // Inserting at index 1 puts the unloading time between the transport time and the
            // loading remark, matching the insert in getValues2.
            temp.add(1,"卸货时间");
        }
        return temp;
    }

    @Override
    protected List<String> getValues2() {
        // The load start time, trimmed by getTop10, is joined to getEndMonthDay with a dash to
        // form one range string.
        String time = StringUtils.getTop10(getOrder().getLoadStarttime()) + " —— " + getOrder().getEndMonthDay();
        List<String> temp = Utils.arryToList(new String[]{time, getOrder().getRemark()});
        if (getOrder().isSetArriveTime()) {
            temp.add(1,getOrder().getArriveTime());
        }
        return temp;
    }

    //抢单弹窗
    private WebViewDialog dialog;

    @Override
    protected void initListener() {
        super.initListener();
        // tvTakingOrder is created in initBottomBar, so that method has to have run before this
        // one.
        tvTakingOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contract dialog opens only when the approval check reports success; while
                // review is pending, a toast explains that the feature is unavailable.
                CheckApproveStateUtil.check(getActivity(), new CheckApproveStateUtil.StateCallBack() {
                    @Override
                    public void approveOk(boolean isApproveSuccess) {
                        showDialog();
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");
                    }
                });

            }
        });
    }

    private TextView tvTakingOrder;

    @Override
    protected void initBottomBar(LinearLayout linearLayout) {
        super.initBottomBar(linearLayout);
        tvTakingOrder = new TextView(getActivity());
        // The button fills the whole bottom bar passed in by the base class.
        tvTakingOrder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        tvTakingOrder.setBackground(getResources().getDrawable(R.drawable.utils_selector_bg_rectangle_blue_blue_corner0));
        tvTakingOrder.setText("我要接单");
        tvTakingOrder.setGravity(Gravity.CENTER);
        tvTakingOrder.setTextColor(getResources().getColor(R.color.utils_selector_text_white));
        linearLayout.addView(tvTakingOrder);
    }


    private void showDialog() {
        // The dialog is built once and reused on later taps.
        if (dialog == null) {
            dialog = new WebViewDialog(getActivity(), Url.ip + "/canggang/contract.html?type=H",
                    "同意并继续", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismissing before starting the next screen keeps the dialog from staying
                    // open behind it.
                    TransportWeightActivity.start(getActivity(), getOrder());
                }
            });
        }
        // The isShowing guard keeps repeated taps from showing the same dialog twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog only exists once the user has tapped the take-order button, so it is released
        // here only if it was created.
        if (dialog != null) {
            dialog.onDestroy();
        }
    }
}
