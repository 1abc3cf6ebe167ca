/*
 * Shows the detail screen for one transport order: header, shipper and receiver addresses with
 * call and map buttons, a weight progress bar and two title/value lists. The order arrives either
 * as a serialized object, which is bound at once, or as bare ids, leaving the screen empty until
 * data arrives. In both cases initData starts a network load through the inherited getNetData, and
 * initNetData stores and binds the loaded order. Subclasses fill the screen through overridable
 * hooks for the bottom bar, the status label and icon, and the list contents. An OrderDetailChange
 * event whose id matches this screen repeats the load.
 */
package com.jalrolin.transport.base;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.eventBus.OrderDetailChange;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.myOrder.activity.FactoryLocationActivity;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.ProcessBarUtils;
import com.jalrolin.utils.Utils;
import com.jalrolin.view.NoScrollListView;
import com.jalrolin.view.TitleMenuDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailBaseActivity extends MyBaseActivity implements View.OnClickListener {
    protected static final String ORDER = "order";
    protected static final String DEMIND_ID = "DEMIND_ID";
    protected static final String DEMIND_CARRIER_ID = "demind_carrier_id";
    private NoScrollListView lvGoodsDetail;
    private NoScrollListView lvOtherGoodsDetail;
    private ImageView ivCompanyLogo;
    private String[] titles1 = {"货物类型:", "货物总吨数:", "承运吨数:", "已运吨数:", "单价/带票:"};
    private String[] values1 = {"烧结矿", "10000.00吨", "10000.00吨", "10000.00吨", "2000.00元/吨"};
    private String[] titles2 = {"装货时间:", "付款方:", "垫资方:", "运单编号:", "备注:"};
    private String[] values2 = {"2018.09.21—09.23", "垫资方（示例集团）", "张三 13000000000", "201805090000001", "注意货物安全，装卸货时尽量减少亏损，在运输过程中严格把控路线安全和个人安全。"};
    private TextView tvOrderState, tvShipCity, tvShipProvince, tvReceiveCity, tvReceiveProvince, tvPulishName, tvPulishDetailAddress, tvReceiverName, tvReceiverDetailAddress;
    private TitleMenuDialog menuDialog;
    private String[] menuTitles = {"联系客服"};
    private int[] menuIcons = {R.drawable.util_icon_title_customer_service};
    private RelativeLayout rlProgressBar;
    private ProcessBarUtils processBarUtils;
    private LinearLayout llButtomBar;
    private TextView tvCompanyName;
    private ScrollView scrollView;
    private OrderListBean.RowsBean order;
    private ImageView ivState, ivPulisherCall, ivPulisherLocation, ivReceiverCall, ivReceiverLocation;
    private String demindId;
    private String demindCarrierId;


    public OrderDetailBaseActivity() {
    }

    /**
     * Launches this base class directly, so every hook keeps its default: an empty bottom bar, no
     * status and empty lists.
     */
    public static void start(FragmentActivity context, OrderListBean.RowsBean order) {
        Intent intent = new Intent(context, OrderDetailBaseActivity.class);
        // The order goes in as a Serializable extra under ORDER, which initData reads back. Only
        // ORDER is set here, so DEMIND_ID and DEMIND_CARRIER_ID stay unset.
        intent.putExtra(ORDER, order);
        context.startActivity(intent);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // The title bar is set up before any view lookup, so it does not depend on the fields
        // assigned below.
        initTitle();

        tvOrderState = findViewById(R.id.tv_order_state);
        ivCompanyLogo = findViewById(R.id.iv_company_logo);
        tvShipCity = findViewById(R.id.tv_ship_city);
        tvShipProvince = findViewById(R.id.tv_ship_province);
        tvReceiveCity = findViewById(R.id.tv_receive_city);
        tvReceiveProvince = findViewById(R.id.tv_receive_province);
        tvPulishName = findViewById(R.id.tv_pulish_name);
        tvPulishDetailAddress = findViewById(R.id.tv_pulish_detail_address);
        tvReceiverName = findViewById(R.id.tv_receiver_name);
        tvReceiverDetailAddress = findViewById(R.id.tv_receiver_detail_address);

        lvGoodsDetail = findViewById(R.id.lv_goods_detail);
        lvOtherGoodsDetail = findViewById(R.id.lv_other_goods_detail);
        rlProgressBar = findViewById(R.id.rl_progress_bar);
        // The progress helper keeps the same container that initProcess later passes to bindView
        // again.
        processBarUtils = new ProcessBarUtils(rlProgressBar);

        llButtomBar = findViewById(R.id.ll_buttom_bar);
        // The subclass hook runs during view setup and receives the container right after it is
        // found. It runs before initData, so no order is available to it yet.
        initBottomBar(llButtomBar);

        scrollView = findViewById(R.id.scroll_view);
        ivState = findViewById(R.id.iv_state);

        tvCompanyName = findViewById(R.id.tv_company_name);

        ivPulisherCall = findViewById(R.id.iv_pulisher_call);
        ivPulisherLocation = findViewById(R.id.iv_pulisher_location);
        ivReceiverCall = findViewById(R.id.iv_receiver_call);
        ivReceiverLocation = findViewById(R.id.iv_receiver_location);

    }

    /**
     * 初始化标题栏
     */
    protected void initTitle() {
        // The right-hand title icon opens a new menu dialog on every tap, built from the
        // single-entry menuTitles and menuIcons arrays.
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "运单详情", R.color.maincolorPrimary, R.drawable.util_icon_title_customer_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog = new TitleMenuDialog(getActivity(), menuTitles, menuIcons, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Picking an entry only shows a toast with its index; with one entry that
                        // index is 0.
                        showShortToast("点击了第" + position + "个菜单");
                    }
                });
                menuDialog.show();
            }
        });
    }

    /**
     * 初始化Data
     */
    @Override
    protected void initData() {
        order = (OrderListBean.RowsBean) getIntent().getSerializableExtra(ORDER);
        //没有订单对象时只有id，再根据id从网络获取订单详情
        if (order != null) {
            demindId = order.getDemindId();
            demindCarrierId = order.getDemindCarrierId();
            // The passed-in order is shown at once, and the network load below still runs and
            // rebinds it through initNetData. In the id-only branch order stays null and bindView
            // is skipped, because bindView dereferences order.
            bindView();
        } else {
            demindId = getIntent().getStringExtra(DEMIND_ID);
            demindCarrierId = getIntent().getStringExtra(DEMIND_CARRIER_ID);
        }
        startProgressDialog();
        getNetData(true);
    }

    /**
     * Replaces the current order and redraws every bound view, so it also serves repeated loads,
     * such as the one triggered by change.
     */
    protected void initNetData(OrderListBean.RowsBean order) {
        this.order = order;
        bindView();
    }

    /**
     * 绑定View
     */
    protected void bindView() {


        // Both adapters are rebuilt from fresh hook results on every bind, so each refresh
        // replaces the old rows. Each values list must have at least as many entries as its titles
        // list, because getView reads values at every title index.
        lvGoodsDetail.setAdapter(new MyAdapter(getTitles1(), getValues1()));
        lvOtherGoodsDetail.setAdapter(new MyAdapter(getTitles2(), getValues2()));
        // The subclass sets the status text and icon itself; this base leaves both untouched.
        initOrderState(tvOrderState, ivState);

        initProcess();

        tvCompanyName.setText(order.getCertName());
        // The logo address is built as Url.ip + "/app/" + the thumbnail path stored on the order.
        GlideUtil.showRoundCornerPortrait(getActivity(), Url.ip + "/app/" + order.getMemberPhotoThumb(), ivCompanyLogo);
        tvShipProvince.setText(order.getOriginProvinceName());
        tvShipCity.setText(order.getOriginCityName());

        tvReceiveProvince.setText(order.getCustProvName());
        tvReceiveCity.setText(order.getCustCityName());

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
     * 初始化底部栏
     */
    protected void initBottomBar(LinearLayout llButtomBar) {

    }

    /**
     * 初始化订单状态
     */
    protected void initOrderState(TextView tvOrderState, ImageView ivState) {

    }

    /**
     * 获取title数据
     */
    protected List<String> getTitles1() {
        return new ArrayList<>();
    }

    /**
     * 获取value数据
     */
    protected List<String> getValues1() {
        return new ArrayList<>();
    }

    /**
     * 获取title数据
     */
    protected List<String> getTitles2() {
        return Utils.arryToList(null);
    }

    /**
     * 获取value数据
     */
    protected List<String> getValues2() {
        return Utils.arryToList(null);
    }

    private void initProcess() {
        // A null or non-numeric weight counts as 0, and a total of 0 gives 0%.
        processBarUtils.bindView(rlProgressBar, order.getWeight(), order.getCarryWeight());
    }

    /**
     * 初始化监听事件
     */
    @Override
    protected void initListener() {
        ivPulisherCall.setOnClickListener(this);
        ivPulisherLocation.setOnClickListener(this);
        ivReceiverCall.setOnClickListener(this);
        ivReceiverLocation.setOnClickListener(this);
    }

    /**
     * Every branch reads order, which stays null in the id-only path until initNetData has run; until
     * then a tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if (order == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_pulisher_call:
                PhoneNumUtil.toPhone(getActivity(), order.getShipTelephone());
                break;
            case R.id.iv_pulisher_location:
                // Opens the map screen for the loading side with the shipper's factory, address
                // and coordinates. The receiver branch below does the same with the customer's
                // fields.
                FactoryLocationActivity.start(getActivity(), "装货方位置", getOrder().getShipFactory(), getOrder().getMyShipAddress(), getOrder().getShipLongitude(), getOrder().getShipLatitude());
                break;
            case R.id.iv_receiver_call:
                PhoneNumUtil.toPhone(getActivity(), order.getCustTel());
                break;
            case R.id.iv_receiver_location:
                FactoryLocationActivity.start(getActivity(), "卸货方位置", getOrder().getCustFactory(), getOrder().getMyCustAddress(), getOrder().getCustLongitude(), getOrder().getCustLatitude());
                break;

        }
    }

    /**
     * 获取ContentView布局
     */
    @Override
    protected int getLayoutId() {
        // setImgTransparent runs as a side effect of the layout lookup, before the layout is
        // returned.
        setImgTransparent();
        return R.layout.main_activity_base_order_detail;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(OrderDetailChange change) {
        if(change.demindId.equals(getDemindId())){
            isAutoRefresh = true;
            // Paging returns to the first page and auto-refresh is flagged before the same
            // progress dialog and load that initData uses.
            page=1;
            startProgressDialog();
            getNetData(true);
        }
    }

    /**
     * Adapter for one two-column list: row count follows titles, and row i shows titles[i] beside
     * values[i].
     */
    class MyAdapter extends BaseAdapter {
        List<String> titles;
        List<String> values;

        public MyAdapter(List<String> titles, List<String> values) {
            this.titles = titles;
            this.values = values;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the title, not the value, for a position.
            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and only a missing one is inflated, so both text
            // views are always overwritten below.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.utils_item_order_goods_detail, null);
            }
            TextView tvTitle = convertView.findViewById(R.id.tv_title);
            TextView tvValue = convertView.findViewById(R.id.tv_value);
            tvTitle.setText(titles.get(position));
            tvValue.setText(values.get(position));

            return convertView;
        }
    }
}
