/*
 * Shows one bill list as a paged, pull-to-refresh list and opens a detail screen when a row is
 * tapped. A refresh fetches page 1 of 10 rows through HttpMethods.getReceiptAudit and replaces the
 * adapter's contents. It runs when the view is created, when the fragment becomes visible, on
 * pull-down, from the empty-state button, or on a matching EventBus event. Reaching the end of the
 * list fetches the next page and appends it. Every request filters by demindId, demindCarrierId
 * and 票据状态 from the arguments set in newInstance, and the page and pageCount fields are shared
 * between the refresh and load-more paths.
 */
package com.jalrolin.transport.myOrder.fragment;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.model.FinishActivityModel;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.order.BillListBean;
import com.jalrolin.transport.myOrder.activity.BillDetailActivity;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.utils.Constant;
import com.jalrolin.view.LazyLoadFragment;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillStatusFragmentYang extends LazyLoadFragment {
    private EasyRecyclerView main_fr_all_bill_rv;
    private LinearLayout empty_layout;
    private TextView tv_empty_des;
    private TextView tv_click;
    private Button bt_add;
    /**
     * Total pages reported by the most recent first-page response; only initData sets it, and
     * load-more compares page against it.
     */
    private int pageCount;
    /**
     * Last page requested; every refresh path resets it to 1, and load-more raises it before
     * asking and lowers it again if that request fails.
     */
    private int page = 1;
    private BillAdapterYang mBillAdapterYang;
    /**
     * Starts empty and is replaced only by initData with the first page's rows, so when the view
     * is rebuilt initRecycleView can show the last loaded first page before the next refresh
     * finishes.
     */
    private List<BillListBean.RowsBean> rowsBeans = new ArrayList<>();
    private BillListBean billListBean;
    private String demindId;

    private String carguoOwnerType;
    private String demindCarrierId;
    /**
     * Status code sent with every request and also read by the item holder to pick the badge
     * image.
     */
    private String 票据状态;
    private String mode;

    /**
     * Stores the values in the arguments Bundle under the same keys onCreateView reads back, so
     * they survive the fragment being recreated by the system.
     */
    public static BillStatusFragmentYang newInstance(String demindId, String demindCarrierId, String carguoOwnerType, String 票据状态, String mode) {
        Bundle args = new Bundle();
        args.putString("demindId", demindId);
        args.putString("demindCarrierId", demindCarrierId);
        args.putString("carguoOwnerType", carguoOwnerType);
        args.putString("票据状态", 票据状态);
        args.putString("mode", mode);
        BillStatusFragmentYang fragment = new BillStatusFragmentYang();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments these fields stay null and are sent as null to getReceiptAudit.
        Bundle arguments = getArguments();
        if (arguments != null) {
            demindId = arguments.getString("demindId");
            carguoOwnerType = arguments.getString("carguoOwnerType");
            demindCarrierId = arguments.getString("demindCarrierId");
            票据状态 = arguments.getString("票据状态");
        }
        View view = View.inflate(getActivity(), R.layout.main_fr_all_bill, null);
        main_fr_all_bill_rv = (EasyRecyclerView) view.findViewById(R.id.main_fr_all_bill_rv);
        empty_layout = (LinearLayout) view.findViewById(R.id.empty_layout);
        tv_empty_des = (TextView) view.findViewById(R.id.tv_empty_des);
        tv_click = (TextView) view.findViewById(R.id.tv_click);
        bt_add = (Button) view.findViewById(R.id.bt_add);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecycleView();
        LogUtils.d("BillStatusFragmentYang onActivityCreated");
        // The second true makes EasyRecyclerView also call the refresh listener, so this both
        // shows the spinner and runs initData for page 1.
        main_fr_all_bill_rv.setRefreshing(true, true);

    }

    private void initRecycleView() {
        main_fr_all_bill_rv.getSwipeToRefresh().setColorSchemeColors(Constant.freshColor);
        main_fr_all_bill_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getColor(R.color.divider_color), RxImageTool.px2dp(2), 0, 0);
        itemDecoration.setDrawLastItem(false);
        itemDecoration.setDrawHeaderFooter(false);
        main_fr_all_bill_rv.getRecyclerView().addItemDecoration(itemDecoration);
        mBillAdapterYang = new BillAdapterYang(getActivity());
        main_fr_all_bill_rv.setAdapterWithProgress(mBillAdapterYang);//添加到rv上

        //设置下拉刷新监听
        main_fr_all_bill_rv.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.d("下拉刷新");
                // Reset before initData so later load-more steps count from the first page again;
                // initData itself always asks for page 1.
                page = 1;
                initData();
            }
        });

        // set the event when item be clicked
        mBillAdapterYang.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils.d("点击了第" + position + "个");
                BillListBean.RowsBean rowsBean = mBillAdapterYang.getItem(position);
                // Opens the detail screen with the tapped row's receipt id, passing
                // carguoOwnerType through unchanged.
                BillDetailActivity.start(getActivity(), rowsBean.getReceiptId(), carguoOwnerType);
            }
        });
        //上拉加载更多
        mBillAdapterYang.setMore(R.layout.rv_view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                LogUtils.d("加载更多方法执行");
                // page is increased before the request, so the number sent is the page being asked
                // for; more loading stops once page reaches the pageCount from the last refresh.
                if (page >= pageCount) {//当前页数是否已到总页数
                    mBillAdapterYang.stopMore();//如果已到把上拉改为 没有下一页
                } else {
                    page++;//页数加一
                    initDataMore();//执行上拉内容
                }

            }

            @Override
            public void onMoreClick() {//点击加载

            }
        });
        // Fills the new adapter from rowsBeans so rows kept from an earlier view appear at once.
        mBillAdapterYang.addAll(rowsBeans);
    }

    //下拉刷新
    protected void initData() {
        // Page and size are the literals 1 and 10 rather than the page field, so this always loads
        // the first page.
        HttpMethods.getInstance().getReceiptAudit("1", "10", getToken(), demindId, demindCarrierId, 票据状态, new CallBack<BaseResponse<BillListBean>>() {
            @Override
            public void onNext(BaseResponse<BillListBean> response) {
                billListBean = response.getData();
                pageCount = billListBean.getPageCount();
                main_fr_all_bill_rv.setRefreshing(false);
                // A page count of zero is taken as no results and switches to the empty layout
                // instead of changing the adapter.
                if (pageCount == 0) {
                    showEmptyLayout();
                } else {
                    main_fr_all_bill_rv.setVisibility(View.VISIBLE);
                    empty_layout.setVisibility(View.GONE);
                    rowsBeans = billListBean.getRows();
                    main_fr_all_bill_rv.setRefreshing(false);
                    // Clears old rows before adding so a refresh replaces the list rather than
                    // appending to it.
                    mBillAdapterYang.removeAll();
                    mBillAdapterYang.addAll(rowsBeans);
                }
            }
            @Override
            public void onError(Throwable e) {
                main_fr_all_bill_rv.setRefreshing(false);
                RxToast.showToast("网络请求失败，请联系管理员处理。");
            }
        });
    }

    //加载更多
    protected void initDataMore() {
        // Sends the page already increased in onMoreShow, with the same filters and page size as
        // initData.
        HttpMethods.getInstance().getReceiptAudit(String.valueOf(page), "10", getToken(), demindId, demindCarrierId, 票据状态, new CallBack<BaseResponse<BillListBean>>() {
            @Override
            public void onNext(BaseResponse<BillListBean> response) {
                // Rows are appended after those already shown; pageCount is not updated on this
                // path.
                mBillAdapterYang.addAll(response.getData().getRows());
            }

            @Override
            public void onError(Throwable e) {
                // Undoes the increase from onMoreShow so the next attempt asks for the same page:
                // a failed request for page 3 sets page back to 2, and the next onMoreShow asks
                // for 3 again.
                page--;
                mBillAdapterYang.pauseMore();
                RxToast.showToast("网络请求失败，请联系管理员处理。");
            }
        });
    }


    /**
     * Fragment 第一次可见时调用
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        LogUtils.d("BillStatusFragmentYang 第一次进来");
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            LogUtils.i("BillStatusFragmentYang 可见");
            // Each time the fragment becomes visible the list reloads from page 1 through the
            // refresh listener, as in onActivityCreated.
            main_fr_all_bill_rv.setRefreshing(true, true);
        } else {
            LogUtils.i("BillStatusFragmentYang 不可见");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i("BillStatusFragmentYang 销毁");
    }

    private void showEmptyLayout() {
        // Hides the list and turns the empty layout's button into a retry that reloads page 1; the
        // listener is set again on every call and replaces the previous one.
        main_fr_all_bill_rv.setVisibility(View.GONE);
        empty_layout.setVisibility(View.VISIBLE);
        tv_empty_des.setText("暂无数据");
        tv_click.setVisibility(View.GONE);
        bt_add.setText("刷新");
        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                initData();
            }
        });
    }


    /**
     * 接收事件，收到刷新票据列表页事件时重新加载第一页
     * @param messageEvent 页面事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusShiJian(FinishActivityModel messageEvent) {
        // Events whose isFinishView is false are ignored; of the rest, only the view string
        // 刷新票据列表页 reloads page 1, and the others are only logged.
        if (messageEvent.isFinishView()) {
            LogUtils.i("接收到关闭页面事件：" + messageEvent.getViewString());
            if (messageEvent.getViewString().equals("刷新票据列表页")) {
                page = 1;
                initData();
            }
        }
    }




    /**
     * 票据列表适配器
     */
    public class BillAdapterYang extends RecyclerArrayAdapter<BillListBean.RowsBean> {
        /**
         * Kept for the Glide image loading done in each holder.
         */
        private Context mContext;

        public BillAdapterYang(Context mContext) {
            super(mContext);
            this.mContext = mContext;
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Only one view type is used, so every row gets the same holder and item layout.
            return new BillAdapterYangViewHolder(parent);
        }

        private class BillAdapterYangViewHolder extends BaseViewHolder<BillListBean.RowsBean> {
            private ImageView iv_bill;
            private TextView tv_transport_account;
            private TextView tv_data;
            private TextView tv_name;
            private ImageView piaoju_status_img;

            public BillAdapterYangViewHolder(ViewGroup parent) {
                super(parent, R.layout.main_item_bill);
                iv_bill = $(R.id.iv_bill);
                tv_transport_account = $(R.id.tv_transport_account);
                tv_data = $(R.id.tv_data);
                tv_name = $(R.id.tv_name);
                piaoju_status_img = $(R.id.piaoju_status_img);
            }

            @Override
            public void setData(BillListBean.RowsBean data) {
                super.setData(data);
                // The thumbnail URL is Url.ip followed by /canggang/ and the row's
                // vehiclephotoThumb path, drawn with rounded corners.
                GlideUtil.showRoundCornerPortrait(mContext, Url.ip + "/canggang/" + data.getVehiclephotoThumb(), iv_bill);
                tv_name.setText(data.getCustName());
                tv_transport_account.setText(data.getPlateNumber());
                tv_data.setText(data.getCreateTime());

                // The badge depends on the fragment's 票据状态, not on the row, so every row in one
                // fragment gets the same badge; A and B share the wait-check image, and values
                // other than P, A, B and D set no image here.
                switch (票据状态) {
                    case "P":
                        piaoju_status_img.setImageResource(R.drawable.main_img_bill_wait_pay); //等待付款标签
                        break;
                    case "A":
                        piaoju_status_img.setImageResource(R.drawable.main_img_bill_wait_check);//等待审核标签
                        break;
                    case "B":
                        piaoju_status_img.setImageResource(R.drawable.main_img_bill_wait_check);//等待审核标签
                        break;
                    case "D":
                        piaoju_status_img.setImageResource(R.drawable.kai_piao_zhong_icon);//开票中标签
                        break;
                }


            }
        }
    }

}
