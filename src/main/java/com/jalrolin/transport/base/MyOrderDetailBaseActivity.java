/*
 * Shows one waybill's details and serves as a base that subclasses extend through protected hooks
 * and list builders. An order arrives either as a serialized bean from a list, which is bound at
 * once, or only as DEMIND_ID and DEMIND_CARRIER_ID, which bind nothing yet. In both cases
 * getNetData(true) is called behind a progress dialog, and a successful detail answer passes
 * through initNetData to replace order and bind again. bindView fills the header fields and three
 * lists, each backed by a MyAdapter that pairs a title list with a value list in the same order.
 */
package com.jalrolin.transport.base;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.share.ShareUtils;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.bean.home.TakeOrderParams;
import com.jalrolin.transport.myOrder.activity.FactoryLocationActivity;
import com.jalrolin.transport.myOrder.activity.InvatationCarListActivity;
import com.jalrolin.transport.utils.CallServiceCustomerUtils;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.utils.FitTitleToolBarUtils;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.Utils;
import com.jalrolin.view.NoScrollListView;
import com.jalrolin.view.TitleMenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的订单  订货详情
 */

public class MyOrderDetailBaseActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys that initData reads when no ORDER bean was passed; they carry the demand
     * id and carrier id instead.
     */
    protected static final String DEMIND_ID = "DEMIND_ID";//需求单id
    protected static final String DEMIND_CARRIER_ID = "demind_carrier_id";//承运单id
    private ScrollView scrollView;
    private TitleMenuDialog menuDialog;
    private String[] menuTitles = new String[]{"联系客服", "分享"};
    private String[] managerTitle;
    private int[] menuIcons = new int[]{R.drawable.util_icon_title_customer_service, R.drawable.util_icon_title_share};
    /**
     * Extra key that start uses to pass the order bean and initData uses to read it back.
     */
    protected static final String ORDER = "order";
    /**
     * The bean all binding reads. It is null until initData finds it in the intent or initNetData
     * receives it from a response.
     */
    private OrderListBean.RowsBean order;
    private String[] managerValue;

    private ImageView ivState;
    private TextView tvCompanyName;
    private ImageView ivCompanyLogo;
    private TextView tvOrderState;
    private TextView tvShipCity;
    private TextView tvShipProvince;
    private TextView tvReceiveCity;
    private TextView tvReceiveProvince;
    private TextView tvPulishName;
    private TextView tvPulishDetailAddress;
    private TextView tvReceiverName;
    private TextView tvReceiverDetailAddress;
    /**
     * 是否是已被承运者处理的订单
     */
    private boolean isDealingOrder;
    private String demindId;//需求单id
    private String demindCarrierId;//承运单 id

    private ImageView ivPulisherCall;
    private ImageView ivPulisherLocation;
    private ImageView ivReceiverCall;
    private ImageView ivReceiverLocation;
    private ImageView ivInvitationCar;

    /**
     * Opens this base screen with the order as a Serializable extra, which matches the
     * getSerializableExtra read in initData.
     */
    public static void start(FragmentActivity activity, OrderListBean.RowsBean order) {
        Intent intent = new Intent(activity, MyOrderDetailBaseActivity.class);
        intent.putExtra(ORDER, order);
        activity.startActivity(intent);
    }

    /**
     * 要求UI控件的具有和xml文件中对应的id
     */
    @Override
    protected void initView() {
        initTitle();
        tvOrderState = (TextView) findViewById(R.id.tv_order_state);
        ivCompanyLogo = (ImageView) findViewById(R.id.iv_company_logo);
        tvShipCity = (TextView) findViewById(R.id.tv_ship_city);
        tvShipProvince = (TextView) findViewById(R.id.tv_ship_province);
        tvReceiveCity = (TextView) findViewById(R.id.tv_receive_city);
        tvReceiveProvince = (TextView) findViewById(R.id.tv_receive_province);
        tvPulishName = (TextView) findViewById(R.id.tv_pulish_name);
        tvPulishDetailAddress = (TextView) findViewById(R.id.tv_pulish_detail_address);
        tvReceiverName = (TextView) findViewById(R.id.tv_receiver_name);
        tvReceiverDetailAddress = (TextView) findViewById(R.id.tv_receiver_detail_address);
        lvGoodsDetail = (NoScrollListView) findViewById(R.id.lv_goods_detail);
        lvManagerDetail = (NoScrollListView) findViewById(R.id.lv_manager_detail);
        lvOtherGoodsDetail = (NoScrollListView) findViewById(R.id.lv_other_goods_detail);
        // Subclasses get the bottom bar here, before scrollView, ivState, tvCompanyName and the
        // icon views below are looked up, so an override that touches those fields still finds
        // them null.
        initBottomBar((LinearLayout) findViewById(R.id.ll_buttom_bar));
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        ivState = (ImageView) findViewById(R.id.iv_state);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        ivPulisherCall = (ImageView) findViewById(R.id.iv_pulisher_call);
        ivPulisherLocation = (ImageView) findViewById(R.id.iv_pulisher_location);
        ivReceiverCall = (ImageView) findViewById(R.id.iv_receiver_call);
        ivReceiverLocation = (ImageView) findViewById(R.id.iv_receiver_location);
        ivInvitationCar = (ImageView) findViewById(R.id.iv_invitation_car);
    }

    /**
     * onClick passes this flag to the vehicle invitation screen; it stays false unless
     * setDealingOrder is called.
     */
    public void setDealingOrder(boolean dealingOrder) {
        isDealingOrder = dealingOrder;
    }

    public boolean isDealingOrder() {
        return isDealingOrder;
    }

    /**
     * Overridable title setup; this version shows a fixed title on the primary color.
     */
    protected void initTitle() {
        FitTitleToolBarUtils fittle = new FitTitleToolBarUtils(getRootView(), getActivity());
        fittle.initTitle("运单详情", R.color.maincolorPrimary, true);
    }


    /**
     * Empty hook that bindView calls with the state text and image, for subclasses to fill from
     * the bound order.
     */
    protected void initOrderState(TextView tvOrderState, ImageView ivState) {
    }


    //绘制标题栏菜单键
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the customer-service and share actions that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.main_order_detail, menu);
        return true;
    }

    //点击监听事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Customer service dials through CallServiceCustomerUtils, and share opens the share
        // sheet.
        switch (item.getItemId()) {
            case R.id.action_service_customer:
                CallServiceCustomerUtils.callKeFuTel(getActivity());
                break;
            case R.id.action_share:
                showShareDialog();
                break;
            default:
                break;
        }
        // Returns true for every item, unknown ids included, so the selection counts as handled
        // here.
        return true;
    }

    private void showShareDialog() {
        // Decodes the launcher icon on each share and passes it as the share thumbnail.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The link ends with the current demindId, so it points at whichever demand this screen
        // shows. The WeChat and QQ clients are the instances MyApplication created at startup.
        ShareUtils.openShare(getActivity(), MyApplication.getWxapi(), MyApplication.getTencent(), "http://www.share.example/sharedemind.jsp?id=" + getDemindId(),//链接
                getResources().getString(R.string.share_title),// 标题
                getResources().getString(R.string.share_description),// 描述
                bitmap, getResources().getString(R.string.transport_app_name), "https://p.qpic.cn/qqconnect/0/app_YOUR_QQ_APP_ID_1542794233/100?max-age=2592000&t=0?533.8559932706688");//标题为应用名字
    }


    @Override
    protected void initData() {
        // Null when the screen was opened with ids only, since then no ORDER extra was put.
        order = (OrderListBean.RowsBean) getIntent().getSerializableExtra(ORDER);
        //如果是从列表跳转过来，就直接填充数据
        if (order != null) {
            demindId = order.getDemindId();
            demindCarrierId = order.getDemindCarrierId();
            // A list entry already has the fields, so the screen is filled at once, and the
            // network call below still runs.
            bindView();
        } else {
            // Without a bean only the ids are known, so nothing is bound until a detail answer
            // reaches initNetData.
            demindId = getIntent().getStringExtra(DEMIND_ID);
            demindCarrierId = getIntent().getStringExtra(DEMIND_CARRIER_ID);
            //如果从PUSH推送跳到页面，则需要联网查询下
        }
        startProgressDialog();
        // Runs in both branches; detailCallBack's onNext closes the progress dialog started just
        // before.
        getNetData(true);
    }

    /**
     * Replaces order with the server's copy and redraws every field from it.
     */
    protected void initNetData(OrderListBean.RowsBean bean) {
        order = bean;
        bindView();
    }

    /**
     * The answer of the detail request of each screen, bound through initNetData.
     */
    protected CallBack<BaseResponse<OrderListBean.RowsBean>> detailCallBack() {
        return new CallBack<BaseResponse<OrderListBean.RowsBean>>() {
            @Override
            public void onNext(BaseResponse<OrderListBean.RowsBean> response) {
                // Closed before the status check, so the dialog also goes away for a failed
                // answer.
                stopProgressDialog();
                // Only an ok answer is bound. Otherwise the server message is shown and any
                // earlier binding stays.
                if (response.isOk()) {
                    initNetData(response.getData());
                } else {
                    showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        };
    }

    /**
     * bindView caches this from the order, and getManagerTitle and getManagerValue both branch on
     * it, so they must run after it is set.
     */
    private String carguoOwnerType;

    protected void bindView() {
        // Read first because the manager list built a few lines below depends on it.
        carguoOwnerType = order.getCarguoOwnerType();
        // Each list gets a new adapter built from matching title and value lists, so rebinding
        // after a detail answer replaces the old rows.
        lvGoodsDetail.setAdapter(new MyAdapter(getTitles1(), getValues1()));
        lvOtherGoodsDetail.setAdapter(new MyAdapter(getTitles2(), getValues2()));
        lvManagerDetail.setAdapter(new MyAdapter(getManagerTitle(), getManagerValue()));
        initOrderState(tvOrderState, ivState);
        initProcess();
        tvCompanyName.setText(order.getCertName());
        // Appends the order's logo path to the server address plus a fixed folder segment.
        GlideUtil.showRoundCornerPortrait(getActivity(), Url.ip + "/canggang/" + order.getMemberPhotoThumb(), ivCompanyLogo);
        tvShipProvince.setText(order.getOriginProvinceName());
        tvShipCity.setText(order.getOriginCityName());
        tvReceiveProvince.setText(order.getCustProvName());
        tvReceiveCity.setText(order.getCustCityName());
        // The invite icon is hidden when the carrier mode equals IsPublic.yes and shown otherwise;
        // getManagerValue uses the same test for its yes/no row.
        ivInvitationCar.setVisibility(order.getVehicleCarrierMode() == TakeOrderParams.IsPublic.yes ? View.GONE : View.VISIBLE);

        tvPulishName.setText(order.getShipName());
        tvPulishDetailAddress.setText(order.getMyShipAddress());
        tvReceiverName.setText(order.getCustName());
        tvReceiverDetailAddress.setText(order.getMyCustAddress());
    }

    public String getDemindId() {
        return demindId;
    }

    public OrderListBean.RowsBean getOrder() {
        return order;
    }

    public String getDemindCarrierId() {
        return demindCarrierId;
    }

    /**
     * Four fixed rows, plus a deposit row when isAmount is true, for 5 in all. getValues1 must add
     * its row under the same condition and in the same place.
     */
    protected List<String> getTitles1() {
        List<String> titles = Utils.arryToList(new String[]{"货物类型", "货物总吨数", "已运吨数", "单价/带票"});
        if (getOrder().isAmount()) {
            titles.add("总押金");
        }
        return titles;
    }

    /**
     * Matches getTitles1 row for row. A weight of 30 with 12 already carried shows as "30吨" and
     * "12吨", freight as a per-ton price, and the deposit value is added only when isAmount is
     * true.
     */
    protected List<String> getValues1() {
        List<String> values = Utils.arryToList(new String[]{getOrder().getGoodsName(), getOrder().getWeight() + "吨",
                getOrder().getAlreadyWeight() + "吨", getOrder().getFreight() + "元/吨"});
        if (getOrder().isAmount()) {
            values.add(getOrder().getAmount() + "元");
        }
        return values;
    }

    /**
     * With an arrival time set, the "卸货时间" row is inserted at index 1. The order becomes "运输时间",
     * "卸货时间", "运单编号", "装货方备注".
     */
    protected List<String> getTitles2() {
        List<String> titles = Utils.arryToList(new String[]{"运输时间", "运单编号", "装货方备注"});
        if (getOrder().isSetArriveTime()) {
            titles.add(1, "卸货时间");
        }
        return titles;
    }

    /**
     * The first value passes the load start time through StringUtils.getTop10 and joins it with
     * the end month-day. As in getTitles2, the arrival time goes in at index 1, so each value
     * stays beside its title.
     */
    protected List<String> getValues2() {
        List<String> values = Utils.arryToList(new String[]{StringUtils.getTop10(getOrder().getLoadStarttime())
                + " —— " + getOrder().getEndMonthDay(), getOrder().getDemindNum(), getOrder().getRemark()});
        if (getOrder().isSetArriveTime()) {
            values.add(1, getOrder().getArriveTime());
        }
        return values;
    }

    /**
     * Owner type B gets three rows and any other type five. The service fee row is added only when
     * there is an information fee, and the manager remark always comes last. Type B with a fee
     * gives 5 rows; another type without a fee gives 6.
     */
    protected List<String> getManagerTitle() {
        List<String> list = new ArrayList<>();
        if (carguoOwnerType.equals("B")) {
            list = Utils.arryToList(new String[]{"承运吨数", "承运车次", "单价/带票"});
        } else {
            list = Utils.arryToList(new String[]{"承运吨数", "所需车次", "指定车辆", "承运车次", "单价/带票"});
        }
        if (getOrder().hasInformationFee()) {
            list.add("服务费");
        }
        list.add("经理人备注");
        return list;
    }

    /**
     * Built in the same branch and row order as getManagerTitle. The non-B form reads
     * getVehicleNum for the needed-trips row and getVehicleNumber for the carried-trips row, while
     * B shows only getVehicleNumber. A carried weight of 20 shows as "20吨".
     */
    protected List<String> getManagerValue() {
        String[] values = null;
        if (carguoOwnerType.equals("B")) {
            values = new String[]{getOrder().getCarryWeight() + "吨",
                    getOrder().getVehicleNumber() + "次", getOrder().getCarrierFreight() + "元/吨"};
        } else {
            // The specified-vehicle row reads "否" when the carrier mode equals IsPublic.yes and
            // "是" otherwise, the same test that hides the invite icon.
            values = new String[]{getOrder().getCarryWeight() + "吨", getOrder().getVehicleNum() + "次",
                    order.getVehicleCarrierMode() == TakeOrderParams.IsPublic.yes ? "否" : "是",
                    getOrder().getVehicleNumber() + "次", getOrder().getCarrierFreight() + "元/吨"};
        }
        List<String> arryToList = Utils.arryToList(values);
        if (getOrder().hasInformationFee()) {
            // The fee is shown per vehicle trip and added before the remark, so the order matches
            // the title list.
            arryToList.add(getOrder().getInformationFee() + "元/车次");
        }
        arryToList.add(getOrder().getCarrierRemark());
        return arryToList;
    }

    private void initProcess() {
        // A null or non-numeric weight string counts as 0, so bindView goes on to the company name,
        // addresses and receiver fields.
        double weight = StringUtils.getDouble(order.getWeight());
        double achieveWeight = StringUtils.getDouble(order.getAlreadyWeight());
    }

    /**
     * Empty hook; subclasses add their buttons to the bar that initView passes in.
     */
    protected void initBottomBar(LinearLayout llButtomBar) {

    }

    @Override
    protected void initListener() {
        // All five icons share this activity as their listener, and onClick tells them apart by
        // view id.
        ivPulisherCall.setOnClickListener(this);
        ivPulisherLocation.setOnClickListener(this);
        ivReceiverCall.setOnClickListener(this);
        ivReceiverLocation.setOnClickListener(this);
        ivInvitationCar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The icons read the order, so they do nothing until an order has been bound.
        if (order == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_pulisher_call:
                PhoneNumUtil.toPhone(getActivity(), order.getShipTelephone());
                break;
            case R.id.iv_pulisher_location:
                // The map screen gets the loading factory, address and coordinates straight from
                // the order.
                FactoryLocationActivity.start(getActivity(), "装货地位置", getOrder().getShipFactory(), getOrder().getMyShipAddress(), getOrder().getShipLongitude(), getOrder().getShipLatitude());
                break;
            case R.id.iv_receiver_call:
                PhoneNumUtil.toPhone(getActivity(), order.getCustTel());
                break;
            case R.id.iv_receiver_location:
                FactoryLocationActivity.start(getActivity(), "收货地位置", getOrder().getCustFactory(), getOrder().getMyCustAddress(), getOrder().getCustLongitude(),
                        getOrder().getCustLatitude());
                break;
            case R.id.iv_invitation_car:
                // Passes the bound order and the isDealingOrder flag on to the invitation list.
                InvatationCarListActivity.start(getActivity(), getOrder(), isDealingOrder());
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this call applies setImgTransparent, so that happens
        // whenever the layout id is requested.
        setImgTransparent();
        return R.layout.main_activity_order_detail_my_order_base;
    }

    private NoScrollListView lvGoodsDetail;
    private NoScrollListView lvManagerDetail;
    private NoScrollListView lvOtherGoodsDetail;

    /**
     * Pairs titles.get(i) with values.get(i) in one row per title. The row count comes from
     * titles, so the value list must be at least as long.
     */
    class MyAdapter extends BaseAdapter {
        List<String> titles;
        List<String> values;

        public MyAdapter(List<String> title, List<String> value) {
            this.titles = title;
            this.values = value;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row's title, not its value.
            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and a new one is inflated only when none is offered. Its
            // two text views are looked up again on every call.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.utils_item_order_goods_detail, null);
            }
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tvValue = (TextView) convertView.findViewById(R.id.tv_value);
            tvTitle.setText(titles.get(position));
            tvValue.setText(values.get(position));
            return convertView;
        }
    }
}
