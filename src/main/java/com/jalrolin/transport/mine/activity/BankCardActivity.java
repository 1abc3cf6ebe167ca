/*
 * Shows the user's bank cards in a searchable list, fetched from the server ten rows at a time,
 * and works in one of two modes set by the launch extra. In choice mode, tapping a card under the
 * 300000 freight limit posts that row on EventBus and closes the screen. In the other mode,
 * tapping a card opens a panel below it for setting the default card or unbinding, and only one
 * panel is open at a time. The adapter reads and writes expansion fields owned by the activity,
 * and every accepted load resets them. A search, a confirmed default change, a successful unbind
 * or a successful AddCardResult each reload the list from page 1.
 */
package com.jalrolin.transport.mine.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.jalrolin.adapter.BaseAdapterUtils;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.mine.bean.AddCardResult;
import com.jalrolin.transport.mine.bean.BankCardListBean;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.transport.utils.rxhttp.RxBaseM;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.view.LoadingPage;
import com.jalrolin.view.MyDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * Implements the adapter's load-more callback, so reaching the end of the list fetches the next
 * page without switching the loading page's state on an empty result.
 */
public class BankCardActivity extends MyBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    //0 默认界面//1：选择银行卡界面
    public static final String TYPE = "type";
    /**
     * Only this value of the type extra enables picking a card. Any other value, including the 0 a
     * missing extra gives, shows the set-default and unbind panels instead.
     */
    public static final int CHOICE_CARD = 1;

    private LoadingPage loadingPage;
    private EditText bank_card_search_edit;
    private BankCardListAdapter bankCardListAdapter;

    private int type;
    /**
     * Every writer clears the map before putting, so it holds zero or one entry. The adapter shows
     * a row's panel only when that row's position is a key.
     */
    private Map<Integer, Boolean> cdMap = new HashMap<>();//cd缓存，把展开的item保存在集合中
    /**
     * Position of the row last opened, put back to 0 when its panel closes. Because 0 also means
     * "nothing recorded", the next flag is needed to tell an open row 0 from a closed one.
     */
    private int 目前展开的item = 0;
    /**
     * True while no panel is open. Together with the recorded position, it decides whether a tap
     * on the recorded row opens or closes its panel.
     */
    private boolean 首次点击并且是第一个item = true;

    /**
     * Pass CHOICE_CARD to get the tapped row back as an EventBus post. Any other value opens the
     * management mode.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, BankCardActivity.class);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The add icon in the title and the empty state's button both open the add screen. A
        // successful add there comes back through addCard and reloads this list.
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "我的银行卡", R.color.maincolorPrimary,
                R.drawable.util_icon_title_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BankCardAddActivity.start(getActivity());
                    }
                });
        initLoadingPage();
        bank_card_search_edit = findViewById(R.id.bank_card_search_edit);
    }

    /**
     * LoadingPage inflates the list layout only when it builds its success view, and that is where
     * the refresh layout and RecyclerView are wired. The root view must be a LinearLayout for the
     * cast to hold, and the page is added with weight 17.
     */
    private void initLoadingPage() {
        loadingPage = new LoadingPage(getActivity()) {
            @Override
            public View onCreateSuccessView() {
                View view = View.inflate(getActivity(), R.layout.utils_include_refresh_rv, null);
                initRefresh(true, view);
                initRecyclerView(view);
                return view;
            }
        };
        LinearLayout rootView = (LinearLayout) getRootView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 17);
        rootView.addView(loadingPage, params);
        // Only the texts and button of the empty state are set here. getNetData later picks which
        // state is shown.
        loadingPage.showEmptyBt("您暂时还没有银行卡信息", "点击下方按钮去添加", "添加银行卡");
        loadingPage.setEmptyClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                BankCardAddActivity.start(getActivity());
            }
        });
        loadingPage.setErrorClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                // A retry from the error page runs as a refresh, so a good reply replaces the rows
                // and an empty one shows the empty state.
                getNetData(true);
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra reads as 0, the management mode. This method also runs again on each
        // search, which builds a new adapter, attaches it again and refetches page 1.
        type = getIntent().getIntExtra(TYPE, 0);
        bankCardListAdapter = new BankCardListAdapter();
        BaseAdapterUtils.initRecylerAdapter(bankCardListAdapter, rvList, this, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BankCardListBean.DataBean.RowsBean item = (BankCardListBean.DataBean.RowsBean) adapter.getItem(position);
                if (type == CHOICE_CARD) {
                    // The row's amount string is compared as a BigDecimal. For example, "300000"
                    // gives compareTo 0 and is refused, while "299999.99" gives -1 and is posted.
                    // In the other mode this handler does nothing, and row taps go to the card's
                    // own listener.
                    BigDecimal compareCharg = new BigDecimal(item.getAmount());
                    BigDecimal compareNum = new BigDecimal("300000");
                    if (compareCharg.compareTo(compareNum) > -1) {
                        MyDialog.remindDisenableCancel(BankCardActivity.this,
                                "该卡待收运费已超过30万，请选择其他银行卡", null);
                    } else {
                        // The row object itself is the event, and the screen finishes right after
                        // posting it.
                        EventBus.getDefault().post(item);
                        finish();
                    }
                }
            }
        });
        getNetData(true);
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // Sends the trimmed search text (an empty string when the box is blank), the page number
        // kept by the base class, and a page size of 10. The same 10 is passed to setListData.
        startProgressDialog();
        // RxLife asOnMain delivers the reply on the main thread and ties the request to this
        // activity's lifecycle, so the callbacks can touch views.
        RxHttp.postForm("/member/bankcard/getBankcardList.html")
                .add("cardNumberPersonName", bank_card_search_edit.getText().toString().trim())
                .add("page", page)
                .add("pageSize", 10)
                .asObject(BankCardListBean.class).as(RxLife.asOnMain(BankCardActivity.this))
                .subscribe(new Consumer<BankCardListBean>() {
                    @Override
                    public void accept(BankCardListBean bankCardListBean) throws Exception {
                        LogUtils.d("请求成功1：" + JSON.toJSONString(bankCardListBean));
                        stopProgressDialog();
                        if (bankCardListBean.isOk()) {
                            List<BankCardListBean.DataBean.RowsBean> orders = bankCardListBean.getData().getRows();
                            // An empty page switches to the empty state only on a refresh. On
                            // load-more the shown rows stay, and setListData still receives the
                            // empty list.
                            if (orders == null || orders.size() == 0) {
                                if (isRefresh) {
                                    loadingPage.initState(LoadingPage.ResultState.STATE_EMPTY);
                                }
                            } else {
                                loadingPage.initState(LoadingPage.ResultState.STATE_SUCCESS);
                            }
                            // Clearing the map and resetting the record closes any open panel
                            // whenever new data arrives, so the next tap opens a panel.
                            cdMap.clear();
                            目前展开的item = 0;
                            首次点击并且是第一个item = true;
                            setListData(bankCardListAdapter, isRefresh, 10, bankCardListBean.getData().getRows());
                        } else {
                            // A reply the server marks not ok shows the error page even during
                            // load-more. A thrown error does so only on a refresh.
                            loadingPage.initState(LoadingPage.ResultState.STATE_ERROR);
                            showShortToast(bankCardListBean.getMsg());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("请求失败1：" + throwable.getLocalizedMessage());
                        stopProgressDialog();
                        // Marks the adapter's load-more as failed. The error page replaces the
                        // list only when this was a refresh.
                        bankCardListAdapter.loadMoreFail();
                        if (isRefresh) {
                            loadingPage.initState(LoadingPage.ResultState.STATE_ERROR);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        bank_card_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Page must be set to 1 before
                // initData, because initData's getNetData(true) reads it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /*隐藏软键盘*/
                    hideKeyboard(bank_card_search_edit);
                    page = 1;
                    initData();
                    return true;
                }
                return false;
            }
        });
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_bank_card;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches with isRefresh false, so an empty page or a failure keeps the current rows on
        // screen.
        getNetData(false);
    }

    /**
     * A failed result is ignored. A successful one goes back to page 1, shows the loading state
     * and refetches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addCard(AddCardResult result) {
        if (result.isSuccess) {
            page = 1;
            isAutoRefresh = true;
            loadingPage.initState(LoadingPage.ResultState.STATE_LOADING);
            getNetData(true);
        }
    }

    /**
     * Binds each card row and wires its panel, reading and writing the activity's expansion fields
     * directly. Its onBind flag is true only while convert sets the panel's visibility.
     */
    private class BankCardListAdapter extends BaseQuickAdapter<BankCardListBean.DataBean.RowsBean, BaseViewHolder> {

        private boolean onBind;

        public BankCardListAdapter() {
            super(R.layout.main_item_bank_card, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BankCardListBean.DataBean.RowsBean item) {
            // The position is fixed at bind time and captured by the listeners below. Every
            // expansion change calls notifyDataSetChanged, which binds all rows again and
            // refreshes these captured positions.
            final int position = helper.getLayoutPosition();
            BigDecimal compareCharg;
            BigDecimal compareNum;
            helper.setText(R.id.tv_bank_name, item.getBankTypeName());
            helper.setText(R.id.tv_bank_number, StringUtils.getHideBankCardNum(item.getBankNo()));
            CardView cv_bank_card = helper.getView(R.id.cv_bank_card);
            ImageView logoView = helper.getView(R.id.iv_bank_logo);
            GlideUtil.showCircleLogo(logoView.getContext(), Url.ip + "/platform/" + item.getBankTypeIcon(), logoView);

            ImageView item_bank_card_warning_icon = helper.getView(R.id.item_bank_card_warning_icon);
            ImageView item_bank_card_moren_icon = helper.getView(R.id.item_bank_card_moren_icon);
            RadioButton item_bank_card_moren_bank_setting = helper.getView(R.id.item_bank_card_moren_bank_setting);
            // The drawable is fetched and sized to 50 by 50 on every bind, because
            // setCompoundDrawables draws nothing for a drawable without bounds.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.selector_radio);
            drawable.setBounds(0, 0, 50, 50);
            item_bank_card_moren_bank_setting.setCompoundDrawables(drawable, null, null, null);
            RelativeLayout item_bank_card_moren_bank_rel = helper.getView(R.id.item_bank_card_moren_bank_rel);
            TextView tv_bank_user_name = helper.getView(R.id.tv_bank_user_name);
            TextView tv_bank_user_idcard = helper.getView(R.id.tv_bank_user_idcard);
            TextView item_bank_card_moren_bank_jiechu = helper.getView(R.id.item_bank_card_moren_bank_jiechu);

            tv_bank_user_name.setText("持卡人：" + item.getCustName());
            tv_bank_user_idcard.setText("身份证号：" + item.getIdCard());

            // The old listener is removed first. Otherwise the setChecked below, on a recycled
            // view, would fire it and open the confirm dialog for a card the user never touched.
            item_bank_card_moren_bank_setting.setOnCheckedChangeListener(null);
            // A defaults value of "0" marks the default card, the same value settingMoRenBankCard
            // sends to the server.
            if (item.getDefaults().equals("0")) {
                item_bank_card_moren_icon.setVisibility(View.VISIBLE);
                item_bank_card_moren_bank_setting.setChecked(true);
                item_bank_card_moren_bank_setting.setText("默认银行卡");
            } else {
                item_bank_card_moren_icon.setVisibility(View.INVISIBLE);
                item_bank_card_moren_bank_setting.setChecked(false);
                item_bank_card_moren_bank_setting.setText("设为默认");
            }
            compareCharg = new BigDecimal(item.getAmount());//待收运费
            compareNum = new BigDecimal("300000");//基准金额
            if (compareCharg.compareTo(compareNum) > -1) {//compareCharg>=compareNum
                item_bank_card_warning_icon.setVisibility(View.VISIBLE);
                // Cards at or over 300000 are greyed and flagged here. The choice-mode click
                // handler refuses them with the same test.
                cv_bank_card.setCardBackgroundColor(Color.parseColor("#CCCCCC"));
            } else {
                item_bank_card_warning_icon.setVisibility(View.GONE);
                cv_bank_card.setCardBackgroundColor(Color.parseColor(item.getBankTypeColour()));
            }

            cv_bank_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Traced from the reset state (recorded 0, flag true): tapping row 0 opens it
                    // and clears the flag, and tapping row 0 again closes it and resets both
                    // fields. Tapping row 3 opens it and records 3. Tapping row 3 again closes it
                    // and restores 0 and true, so a later tap on row 0 opens row 0. Tapping any
                    // other row moves the single panel there.
                    if (position == 目前展开的item) {//点的是记录的展开item

                        if (首次点击并且是第一个item) {//应该展开
                            cdMap.clear();
                            cdMap.put(position, true);
                            首次点击并且是第一个item = false;
                            if (!onBind) {
                                notifyDataSetChanged();
                            }
                        } else {//应该关闭
                            cdMap.clear();
                            目前展开的item = 0;//把展开的item信息重新初始化
                            首次点击并且是第一个item = true;
                            if (!onBind) {
                                notifyDataSetChanged();
                            }
                        }

                    } else {//如果点击的不是当前展开的item，关闭原来的打开新的
                        cdMap.clear();
                        cdMap.put(position, true);
                        首次点击并且是第一个item = false;
                        目前展开的item = position;//更新记录的展开的item信息
                        if (!onBind) {
                            //不在执行条目初始化时,可以更新数据
                            notifyDataSetChanged();
                        }

                    }
                }
            });

            item_bank_card_moren_bank_setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton compoundButton, boolean isChcked) {
                    LogUtils.d("状态改变:" + isChcked);
                    // Only a change to checked asks for confirmation. Cancel unticks the box,
                    // which calls this listener again with false and does nothing.
                    if (isChcked) {
                        MyDialog.remindDisenableOKCancel(BankCardActivity.this, "是否绑定默认银行卡", new MyDialog.DialogOkCancleInterface() {

                            @Override
                            public void okCallBack(Object object) {
                                // The request reloads the list afterwards, so the default mark
                                // moves to this card only as far as the server's rows show it.
                                settingMoRenBankCard(item);
                            }

                            @Override
                            public void cancleCallBack(Object object) {
                                compoundButton.setChecked(false);
                            }
                        });
                    }
                }
            });
            item_bank_card_moren_bank_jiechu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unbinding always asks first, and Cancel leaves everything as it is.
                    MyDialog.remindDisenableOKCancel(BankCardActivity.this, "是否解绑银行卡", new MyDialog.DialogOkCancleInterface() {

                        @Override
                        public void okCallBack(Object object) {
                            unbindBankCard(item);
                        }

                        @Override
                        public void cancleCallBack(Object object) {
                        }
                    });
                }
            });
            onBind = true;
            // In choice mode the panel's visibility is not set here, so it keeps whatever the
            // inflated layout gives it.
            if (type != CHOICE_CARD) {//只要不是选择银行卡界面，就会展开下面的布局
                if (cdMap != null && cdMap.containsKey(position)) {
                    item_bank_card_moren_bank_rel.setVisibility(View.VISIBLE);
                } else {
                    item_bank_card_moren_bank_rel.setVisibility(View.GONE);
                }
            }
            onBind = false;
        }
    }

    /**
     * Sends the card id with defaults "0". After any reply, the expansion map is cleared and page
     * 1 reloaded, so the ticks on screen come from the server's rows.
     */
    private void settingMoRenBankCard(final BankCardListBean.DataBean.RowsBean bean) {
        startProgressDialog();
        RxHttp.postForm("/member/bankcard/updatedefaults.html")
                .add("cardId", bean.getCardId())
                .add("defaults", "0")
                .asObject(RxBaseM.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<RxBaseM>() {
                    @Override
                    public void accept(RxBaseM rxBaseM) throws Exception {
                        stopProgressDialog();
                        LogUtils.d("请求结果：" + JSON.toJSONString(rxBaseM));
                        cdMap.clear();
                        page = 1;
                        getNetData(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The rows are bound again, so the tapped card is not left ticked as the default.
                        error(throwable);
                        bankCardListAdapter.notifyDataSetChanged();
                        LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * Unbinds through the HttpMethods client with the session token. Only an ok reply reloads from
     * page 1. Otherwise the server's message is shown and the list stays as it was.
     */
    private void unbindBankCard(BankCardListBean.DataBean.RowsBean bean) {
        startProgressDialog();
        HttpMethods.getInstance().unbindBankCard(getToken(), bean.getCardId(), new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData data) {
                stopProgressDialog();
                if (data.isOk()) {
                    showShortToast("解绑成功");
                    cdMap.clear();
                    page = 1;
                    getNetData(true);
                } else {
                    showShortToast(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                stopProgressDialog();
                BankCardActivity.this.error(e);
            }
        });
    }
}
