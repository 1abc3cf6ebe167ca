/*
 * A screen where a carrier sets how many tons of an order it takes on and at what freight, and
 * then accepts the order. Owner type "A" also asks for a service fee and a trip count, and owner
 * type "B" asks for a payment mode. The order arrives as a serialized intent extra. initData reads
 * it, chooses which sections to show and works out the remaining tonnage. WeightTextWatcher keeps
 * myWeight, deposit and depositStr in step with the weight field. tranWeightNext checks every
 * input against those values and builds a TakeOrderParams. takeOrder then either opens the deposit
 * payment screen or accepts the order straight away over the network.
 */
package com.jalrolin.transport.home.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.base.MyWebViewActivity;
import com.jalrolin.transport.bean.eventBus.OrderChangeResult;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.bean.home.PaySuccessBean;
import com.jalrolin.transport.bean.home.TakeOrderParams;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.transport.view.WheelPickViewOneUtils;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.MActivityManager;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.UiUtil;
import com.jalrolin.utils.Utils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.jalrolin.view.MyDialog;
import com.jalrolin.view.WebViewDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TransportWeightActivity extends MyBaseActivity {
    /**
     * Intent extra key that start() writes and initData reads back.
     */
    private static final String ORDER = "order";
    private WebViewDialog dialog;
    private ScrollView scrollView;
    private EditText etWeight;
    private TextView tvDeposit;
    private LinearLayout llXieyi;
    private CheckBox cbAgree;
    private Button btNext;
    private TextView tvInstruction;

    /** 信息费 */
    private EditText etMsgMoney;
    /** 运费 */
    private EditText etFreight;
    /** 车次 */
    private EditText etCarTimes;
    /** 其他备注 */
    private EditText etRemark;
    private RadioGroup rgChoiceCar;
    private RadioButton rbYes;
    private RadioButton rbNo;
    private RadioGroup rgSetInformationFee;
    private RadioButton rbInformationYes;
    private RadioButton rbInformationNo;
    private LinearLayout llInformationFee;
    private LinearLayout llOrderCheckCode;
    private EditText etCheckCode;

    // 收款模式
    private LinearLayout line_shoukuan_moshi;
    private TextView et_shoukuan_moshi;
    private WheelPickViewOneUtils shouKuan_Pick;
    /**
     * Payment mode labels shown in the picker. The chosen index is sent as "mode".
     */
    private String[] 收款Model = {"经理人", "司机"};
    /**
     * Index into 收款Model of the chosen payment mode, where -1 means none is chosen. initView sets
     * it to 0, so the first option starts selected.
     */
    private int 收款ModelInt = -1;
    /**
     * Owner type from the order. "A" shows the service fee and trip section and hides the payment
     * mode row, "B" does the opposite, and any other value keeps the layout defaults.
     */
    private String carguoOwnerType;
    private LinearLayout main_transport_xf_cc_zdcl_line;

    /**
     * Tons the user entered, set only by WeightTextWatcher. It is 0 when the field is empty.
     */
    private double myWeight;
    /**
     * Unrounded deposit for myWeight. takeOrder uses it to decide whether a deposit payment is
     * needed.
     */
    private double deposit;
    /**
     * Deposit rounded up and formatted. It is passed on in TakeOrderParams.
     */
    private String depositStr;
    /**
     * Acceptance mode sent as vehicleCarrierMode. Ticking rbNo maps to yes and ticking rbYes maps
     * to no.
     */
    private TakeOrderParams.IsPublic isPublic = TakeOrderParams.IsPublic.yes;
    /**
     * Kept in step with cbAgree by its listener. The box starts ticked, so the agreement counts as
     * given until it is unticked.
     */
    private boolean isAgree = true;

    /**
     * Total order tons minus tons already carried. It is the upper limit for myWeight.
     */
    private Double remainderWeight;
    /**
     * Built by tranWeightNext once every check passes, then read by takeOrder.
     */
    private TakeOrderParams params;
    private double totaleWeight;
    private double carryWeight;

    private OrderListBean.RowsBean order;

    @Override
    public boolean getStateBarIsDark() {
        return true;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(),
                true, "设置承运信息", R.color.maincolorPrimary,
                R.drawable.util_icon_title_help, (v) -> {
                    // The help dialog is created on the first tap and reused afterwards. It is
                    // shown only if it is not already visible.
                    if (dialog == null) {
                        dialog = new WebViewDialog(getActivity(),
                                Url.ip + "/canggang/contract.html?type=I", "确定",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                    if (!dialog.isShowing())
                        dialog.show();
                });
        FitTitleUtils.getInstance().setNoStatebar();

        etWeight = (EditText) findViewById(R.id.et_weight);
        tvDeposit = (TextView) findViewById(R.id.tv_deposit);
        llXieyi = (LinearLayout) findViewById(R.id.ll_xieyi);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        btNext = (Button) findViewById(R.id.bt_next);
        tvInstruction = (TextView) findViewById(R.id.tv_instruction);

        EditTextFilter.filterDouble(etWeight, 999999, "承运吨数");
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        etMsgMoney = (EditText) findViewById(R.id.et_msg_money);
        etFreight = (EditText) findViewById(R.id.et_freight);
        etCarTimes = (EditText) findViewById(R.id.et_car_times);
        etRemark = (EditText) findViewById(R.id.tv_remark);

        EditTextFilter.filterDouble(etWeight, 999999, "吨数");

        EditTextFilter.filterDouble(etMsgMoney, 99999999, "金额");
        EditTextFilter.filterDouble(etFreight, 99999999, "金额");
        EditTextFilter.filterInt(etCarTimes, 999, "车次");

        llOrderCheckCode = (LinearLayout) findViewById(R.id.ll_order_check_code);
        etCheckCode = (EditText) findViewById(R.id.et_check_code);
        rgChoiceCar = (RadioGroup) findViewById(R.id.rg_choice_car);
        rbYes = (RadioButton) findViewById(R.id.rb_yes);
        rbNo = (RadioButton) findViewById(R.id.rb_no);
        rgSetInformationFee = (RadioGroup) findViewById(R.id.rg_set_information_fee);
        rbInformationYes = (RadioButton) findViewById(R.id.rb_information_yes);
        rbInformationNo = (RadioButton) findViewById(R.id.rb_information_no);
        llInformationFee = (LinearLayout) findViewById(R.id.ll_information_fee);

        main_transport_xf_cc_zdcl_line = findViewById(R.id.main_transport_xf_cc_zdcl_line);

        UiUtil.setRadioButtomSize(getActivity(), 15,
                rbYes, rbNo, rbInformationYes, rbInformationNo);

        line_shoukuan_moshi = (LinearLayout) findViewById(R.id.line_shoukuan_moshi);
        et_shoukuan_moshi = findViewById(R.id.et_shoukuan_moshi);

        // Preselecting the first mode means the payment mode text is never blank.
        收款ModelInt = 0;
        et_shoukuan_moshi.setText(收款Model[收款ModelInt]);

        // shouKuan_Pick is assigned further down. It is still set in time because a click can only
        // arrive after initView returns.
        line_shoukuan_moshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideInput(getActivity(), v);
                shouKuan_Pick.show();
            }
        });

        shouKuan_Pick = new WheelPickViewOneUtils(getActivity(), Arrays.asList(收款Model), new WheelPickViewOneUtils.PickCallBack() {
            @Override
            public void areaData(int i) {
                收款ModelInt = i;
                et_shoukuan_moshi.setText(收款Model[i]);
            }
        });
    }

    @Override
    protected void initData() {
        // The order extra is required. Without it, the owner-type check below fails, so this
        // screen must be opened through start().
        order = (OrderListBean.RowsBean) getIntent().getSerializableExtra(ORDER);

        carguoOwnerType = order.getCarguoOwnerType();
        // "A" and "B" are checked separately. A value that is neither leaves both sections as the
        // layout defines them.
        if (carguoOwnerType.equals("A")) {
            main_transport_xf_cc_zdcl_line.setVisibility(View.VISIBLE);
            line_shoukuan_moshi.setVisibility(View.GONE);
        }
        if (carguoOwnerType.equals("B")) {
            main_transport_xf_cc_zdcl_line.setVisibility(View.GONE);
            line_shoukuan_moshi.setVisibility(View.VISIBLE);
        }
        if (order.isNeedCode()) {
            llOrderCheckCode.setVisibility(View.VISIBLE);
        } else {
            llOrderCheckCode.setVisibility(View.GONE);
        }

        // Prefills the freight with the owner's freight. tranWeightNext also uses that value as
        // the ceiling for the freight entered.
        etFreight.setText(order.getFreight());

        getRemainWeight();
    }

    /**
     * 根据全部吨数和已承运吨数,计算剩余吨数
     */
    private void getRemainWeight() {
        // Both strings must be numeric, because parseDouble throws on null or non-numeric text.
        totaleWeight = Double.parseDouble(order.getWeight());
        carryWeight = Double.parseDouble(order.getCarryWeight());

        remainderWeight = Utils.sub(totaleWeight, carryWeight);
    }

    @Override
    protected void initListener() {
        tvInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWebViewActivity.start(getActivity(), "缴费协议", Url.ip + "/canggang/contract.html?type=S");
            }
        });

        // Keeps isAgree in step with the box, so tranWeightNext reads the flag instead of the
        // view.
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });

        // Removing the key listener stops keyboard editing of the deposit display. Only the
        // watcher writes to it.
        tvDeposit.setKeyListener(null);

        etWeight.addTextChangedListener(new WeightTextWatcher());

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tranWeightNext();
            }
        });

        // 是否选择车辆
        rgChoiceCar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_no:
                        isPublic = TakeOrderParams.IsPublic.yes;
                        break;
                    case R.id.rb_yes:
                        isPublic = TakeOrderParams.IsPublic.no;
                        break;
                }
            }
        });
        // The box is checked after the listener is attached, so the listener runs and sets
        // isPublic from the visible choice.
        rbNo.setChecked(true);

        // 是否设置信息费
        rgSetInformationFee.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_information_no:
                        llInformationFee.setVisibility(View.GONE);
                        break;
                    case R.id.rb_information_yes:
                        llInformationFee.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Checking "no" here runs the listener and hides the fee section at start.
        rbInformationNo.setChecked(true);
    }

    /**
     * 承运吨数底部按钮下一步监听
     */
    private void tranWeightNext() {
        // The non-cancelable progress dialog starts before validation. Every failing check must
        // stop it before returning, or it stays on screen.
        startProgressDialogNoCancel();
        // Catches both an empty weight field and an entered zero, since the watcher sets myWeight
        // to 0 in both cases.
        if (myWeight == 0) {
            stopProgressDialog();
            showShortToast("请填写有效承运吨数");
            return;
        }
        // For example, with 18 tons remaining, an entry of 20 is refused and the limit is shown to
        // the user.
        if (myWeight > remainderWeight) {
            stopProgressDialog();
            remind("承运吨数不能大于剩余吨数" + remainderWeight + "吨");
            return;
        }
        double msgMoney = 0;
        int carTimes = 0;
        // For owner type "A", the service fee is required only when setting one is selected, and
        // it must be non-zero. At least one trip is always required. For other types, msgMoney and
        // carTimes stay 0.
        if (carguoOwnerType.equals("A")) {
            String str = etMsgMoney.getText().toString().trim();
            msgMoney = StringUtils.getDouble(str);
            // 是否设置信息费,选择设置,但是没有信息费时提示
            if (rbInformationYes.isChecked()) {
                if (StringUtils.isEmpty(str)) {
                    stopProgressDialog();
                    remind("请输入有效服务费");
                    return;
                }
                if (Double.parseDouble(str) == 0) {
                    stopProgressDialog();
                    remind("请输入有效服务费");
                    return;
                }
            }
            carTimes = StringUtils.getInt(etCarTimes.getText().toString().trim());
            if (carTimes <= 0) {
                stopProgressDialog();
                remind("请输入有效车次数");
                return;
            }
        }
        // Owner type "B" must have a payment mode. The other fields stay at their defaults.
        if (carguoOwnerType.equals("B")) {
            if (收款ModelInt == -1) {
                stopProgressDialog();
                remind("请选择收款模式");
                return;
            }
        }

        // Freight must be above zero and no higher than the owner's freight. For example, with an
        // owner freight of 50, entries of 0 or 60 are refused.
        double freight = StringUtils.getDouble(etFreight.getText().toString().trim());
        if (freight <= 0) {
            stopProgressDialog();
            remind("请输入有效运费");
            return;
        }
        if (freight > Double.valueOf(order.getFreight())) {
            stopProgressDialog();
            remind("运费不能大于货主运费");
            return;
        }

        if (!isAgree) {
            stopProgressDialog();
            remind("请勾选押金协议及声明");
            return;
        }

        // The code is checked only when the order needs one, and it needs at least 4 characters.
        // Otherwise it is still passed on, possibly empty.
        String checkCode = etCheckCode.getText().toString().trim();
        if (order.isNeedCode()) {
            if (StringUtils.isEmpty(checkCode)) {
                stopProgressDialog();
                remind("请输入验证码");
                return;
            }
            if (checkCode.length() < 4) {
                stopProgressDialog();
                remind("验证码不能少于4位");
                return;
            }
        }
        String remark = etRemark.getText().toString().trim();
        // informationFeeState is "Y" when the fee radio is set to yes and "N" otherwise, whether
        // or not a fee was typed.
        params = new TakeOrderParams(myWeight, depositStr, msgMoney, freight, carTimes, remark, checkCode, isPublic, rbInformationYes.isChecked() ? "Y" : "N");

        takeOrder();
    }

    private void takeOrder() {
        // The test uses the unrounded deposit. A required deposit above zero hands off to
        // PayDepositActivity, after stopping the progress dialog because no request runs here.
        // Every other case accepts the order directly.
        if (order.isAmount() && deposit > 0) {
            stopProgressDialog();
            PayDepositActivity.start(getActivity(), order, params, PayDepositActivity.CODE_FIRST);
        } else {
            takeOrderZero(params);
        }
    }

    /**
     * 接单
     */
    private void takeOrderZero(TakeOrderParams params) {
        // Every value is sent as a string. Numbers are joined with "", so Java's double text is
        // used, for example 3.0 becomes "3.0".
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("demindId", order.getDemindId());
        map.put("carryWeight", params.getMyWeight() + "");
        map.put("vehicleNum", params.getCarTimes() + "");
        map.put("freight", params.getFreight() + "");
        // 备注
        map.put("remark", params.getRemark());
        map.put("informationFee", params.getMsgMoney() + "");
        // 接单方式
        map.put("vehicleCarrierMode", isPublic.getValue());
        // 信息费状态 Y:设置信息费 N:不设置
        map.put("informationFeeState", params.getInformationFeeState());
        map.put("orderCode", params.getOrderCode());

        // 收款模式 0:经理人 1:司机
        map.put("mode", String.valueOf(收款ModelInt));

        HttpMethods.getInstance().carrierOrderZero(map, new CallBack<BaseResponse<PaySuccessBean>>() {
            @Override
            public void onNext(BaseResponse<PaySuccessBean> response) {

                // On success, a public acceptance goes to PaySuccessActivity and a private one
                // goes to ChoiceCarActivity with the trip count. Both receive the new carrier
                // record id.
                if (response.isOk()) {
                    showShortToast(response.getMsg());

                    if (isPublic == TakeOrderParams.IsPublic.yes) {
                        PaySuccessActivity.start(getActivity(), response.getData().getDemindCarrier().getDemindCarrierId(), "余额支付",
                                params.getDeposit() + "", TakeOrderParams.getTakeOrderSuccessHint(getActivity(), isPublic), isPublic);
                    } else {
                        ChoiceCarActivity.start(getActivity(), response.getData().getDemindCarrier().getDemindCarrierId(), -1, "余额支付",
                                params.getDeposit() + "", TakeOrderParams.getTakeOrderSuccessHint(getActivity(), isPublic), params.getCarTimes());
                    }

                    // Tells listeners that the order list changed, closes the waiting-order detail
                    // screen, and then closes this screen.
                    EventBus.getDefault().post(new OrderChangeResult(true));
                    MActivityManager.getInstance().finishActivity(OrderDetailWaitTakeActivity.class);
                    finish();
                } else {
                    // Code 4121 means the order is no longer valid, so a blocking dialog is shown
                    // instead of a toast.
                    if (response.getCode() == 4121) {
                        orderInvalid();
                    } else {
                        showShortToast(response.getMsg());
                    }
                }

                // Runs after both the success and the failure branch. onError hands the throwable
                // to error() instead.
                stopProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    /**
     * 已失效
     */
    private void orderInvalid() {
        // The dialog cannot be dismissed by canceling. Its OK button returns to MainActivity.
        MyDialog.remindDisenableCancel(getActivity(), getResources().getString(R.string.main_order_invalid)
                , new MyDialog.NormalOkInterface() {
                    @Override
                    public void OkCallBack(Object obj) {
                        MainActivity.start(getActivity());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Adjusts the status bar here, before the layout id is returned.
        changeStateBar();
        return R.layout.main_activity_transport_weight;
    }

    /**
     * Packs the order as the serializable extra that initData requires.
     */
    public static void start(Activity activity, OrderListBean.RowsBean order) {
        Intent intent = new Intent(activity, TransportWeightActivity.class);
        intent.putExtra(ORDER, order);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The help dialog exists only if the title icon was tapped, so it is released only in that
        // case.
        if (dialog != null) {
            dialog.onDestroy();
        }
    }

    /**
     * Recomputes the deposit on every edit of the weight field. The result is proportional to the
     * tons entered and rounded up to a whole amount.
     */
    class WeightTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 若输入的是空
            if (StringUtils.isEmpty(s.toString())) {
                // An empty field resets the weight and the deposit, and the display shows "0.0元"
                // because the double 0 is joined with "元".
                tvDeposit.setText("");
                myWeight = 0;
                deposit = 0;
                depositStr = "0.0";
                tvDeposit.setText(deposit + "元");
                return;
            }

            // Reads the trimmed field text rather than s.
            myWeight = Double.parseDouble(etWeight.getText().toString().trim());

            // 判断指令 是否需要付押金, 不需要的话,不计算,显示0
            if (!order.isAmount()) {
                deposit = 0;
                depositStr = "0.0";
                tvDeposit.setText(deposit + "元");
                return;
            }
            LogUtils.e(TAG, "myWeight=" + myWeight + "  TotalWeight=" + order.getWeight() + "  TotalDeposit" + order.getAmount());
            Double totalWeightValue = Double.parseDouble(order.getWeight());
            // Guards the division below. It warns and returns, leaving the deposit values as they
            // were.
            if (totalWeightValue == 0) {
                showShortToast("运单总吨数错误,请重新进入此页面");
                return;
            }
            Double totalAmount = Double.parseDouble(order.getAmount());
            // Share of the total deposit. For example, 10 of 30 tons with a total amount of 100
            // gives 33.33…
            deposit = myWeight / totalWeightValue * totalAmount;

            // 押金向上取整
            depositStr = Utils.format2(Math.ceil(deposit));
            tvDeposit.setText(depositStr + "元");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
