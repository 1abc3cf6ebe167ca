/*
 * Takes a deposit payment for a transport order through WeChat Pay, Alipay or the wallet balance,
 * then sends the user to the next screen. The start methods pass an order and a type code, plus a
 * TakeOrderParams when the code is CODE_FIRST. initData reads these extras, sets the deposit and
 * vehicle count, and fetches the balance. The row listeners keep exactly one payment flag true,
 * and the pay button sends control to the first-order or repay variant of that method. Each
 * success path ends in paySuccess and each failure path in payFaildRemind, which reads the shared
 * payResult. WeChat results come back later as a BaseResp event handled by wxPayCallback.
 */
package com.jalrolin.transport.home.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.base.MyWebViewActivity;
import com.jalrolin.transport.bean.base.PayOrderInfo;
import com.jalrolin.transport.bean.base.WxOrderInfoBean;
import com.jalrolin.transport.bean.eventBus.OrderChangeResult;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.bean.home.PaySuccessBean;
import com.jalrolin.transport.bean.home.TakeOrderParams;
import com.jalrolin.transport.bean.mine.BalanceBean;
import com.jalrolin.transport.myOrder.activity.OrderDetailDealingActivity;
import com.jalrolin.transport.utils.AliPay.AfterPayOrderResult;
import com.jalrolin.transport.utils.AliPay.AliPayUtil;
import com.jalrolin.transport.utils.AliPay.PayCallBack;
import com.jalrolin.transport.utils.WxPayUtil;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.CheckPayPasswordUtil;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.transport.view.PayPop;
import com.jalrolin.utils.FitTitleWhiteText;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.MActivityManager;
import com.jalrolin.view.MyDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付保证金页面
 */
public class PayDepositActivity extends MyBaseActivity {

    /**
     * 调用类型：首次创建订单
     */
    public static final int CODE_FIRST = 1001;

    /**
     * Intent extra keys written by the start methods and read back in initData.
     */
    private static final String ORDER = "order";
    private static final String TYPE_CODE = "type_code";
    private static final String CARRY_WEIGHT = "carry_weight";
    private static final String TAKE_ORDERP_PARAMS = "take_orderp_params";
    private static final String DEPOSIT = "deposit";
    // 预下定单接口返回的下单id,抢单和增派车辆时使用
    private ResponseNoData payResult;
    /**
     * Carrier record id from the first-order WeChat and Alipay responses; wxPayCallback and the
     * Alipay success callback need it because on the first payment the order bean does not hold it
     * yet. Repay paths use order.getDemindCarrierId() instead.
     */
    private String demindCarrierId;
    // 用于区分进入的状态
    // 1001 表示新建发布订单
    private int typeCode;
    // 需要调用首次创建订单接口传入的实体类,以及重新支付订单ID传入
    private TakeOrderParams takeOrderParams;
    /**
     * Needed in both modes: first-order requests take only its demind id, while repay takes its
     * carrier mode, deposit, vehicle count and ids from it.
     */
    private OrderListBean.RowsBean order;
    /**
     * Passed to ChoiceCarActivity when the order is not public; read from
     * takeOrderParams.getCarTimes() or parsed from order.getVehicleNum().
     */
    private int vehicleTimes;

    // 公立或自立
    private TakeOrderParams.IsPublic isPublic = TakeOrderParams.IsPublic.yes;

    // 页面的UI
    private RelativeLayout rlWeChatPay;
    private RelativeLayout rlWalletPay;
    private RelativeLayout rlWeAliPay;
    private CheckBox cbWeChatPay;
    private CheckBox cbWeWalletPay;
    private CheckBox cbAliPay;

    private TextView tvNoEnoughMoney;
    private Button btPay;
    private TextView tvMoney;
    private TextView tvAgreement;

    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;

    // 保证金金额
    private double deposit = 0;
    /**
     * Withdrawable balance from getBalance. It stays 0 until that response arrives, so with a
     * deposit of 50 a wallet tap made before then fails canPay and shows the low-balance toast.
     */
    private double balance = 0;
    // 是否已经支付完成
    private boolean isAlreadyPay = false;
    /**
     * Mirror the three check boxes; initPayMode keeps exactly one of them true. Wallet starts true
     * to match cbWeWalletPay.setChecked(true) in initData.
     */
    private boolean mWeChatPay = false;
    private boolean mAliPay = false;
    private boolean mWalletPay = true;


    /**
     * Repay entry: no TakeOrderParams is passed, so call it only with a type code other than
     * CODE_FIRST, because the CODE_FIRST branch of initData reads that extra.
     */
    public static void start(Activity activity, OrderListBean.RowsBean order,int typeCode) {
        Intent intent = new Intent(activity, PayDepositActivity.class);
        intent.putExtra(ORDER, order);
        intent.putExtra(TYPE_CODE, typeCode);
        activity.startActivity(intent);
    }

    /**
     * First-order entry: the amounts come from takeOrderParams, but order must also be non-null
     * because every pay request reads order.getDemindId().
     */
    public static void start(Activity activity, OrderListBean.RowsBean order, TakeOrderParams takeOrderParams, int typeCode) {
        Intent intent = new Intent(activity, PayDepositActivity.class);
        intent.putExtra(ORDER, order);
        intent.putExtra(TYPE_CODE, typeCode);
        intent.putExtra(TAKE_ORDERP_PARAMS, takeOrderParams);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // 填充标题
        new FitTitleWhiteText(getRootView(), getActivity())
                .initTitle("立即支付", R.color.utils_transparent, true);

        tvAgreement = findViewById(R.id.tv_agreement);

        rlWeChatPay = (RelativeLayout) findViewById(R.id.rl_we_chat_pay);
        cbWeChatPay = (CheckBox) findViewById(R.id.cb_we_chat_pay);
        rlWalletPay = (RelativeLayout) findViewById(R.id.rl_wallet_pay);
        cbWeWalletPay = (CheckBox) findViewById(R.id.cb_we_wallet_pay);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);

        btPay = (Button) findViewById(R.id.bt_pay);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvNoEnoughMoney = (TextView) findViewById(R.id.tv_no_enough_money);

        rlWeAliPay = (RelativeLayout) findViewById(R.id.rl_we_ali_pay);
        iv3 = (ImageView) findViewById(R.id.iv3);
        cbAliPay = (CheckBox) findViewById(R.id.cb_ali_pay);
    }

    @Override
    protected void initData() {
        // The boxes are made non-clickable so they do not consume taps. A tap then reaches the row
        // listener, and only initPayMode changes the checked state.
        cbWeChatPay.setClickable(false);
        cbWeWalletPay.setClickable(false);
        cbAliPay.setClickable(false);
        cbWeWalletPay.setChecked(true);

        // A missing extra gives 0, which takes the repay branch below.
        typeCode = getIntent().getIntExtra(TYPE_CODE, 0);
        order = (OrderListBean.RowsBean) getIntent().getSerializableExtra(ORDER);


        // Example: a TakeOrderParams deposit of "200" parses to 200.0 and is shown as "￥200.0". A
        // null or non-numeric string makes Double.parseDouble throw.
        if (typeCode == CODE_FIRST) {
            takeOrderParams = (TakeOrderParams) getIntent().getSerializableExtra(TAKE_ORDERP_PARAMS);

            // isPublic goes to every pay request and decides where paySuccess navigates.
            isPublic = takeOrderParams.getIsPublic();

            deposit = Double.parseDouble(takeOrderParams.getDeposit());
            tvMoney.setText("￥" + deposit);

            vehicleTimes = takeOrderParams.getCarTimes();
        } else {
            // In the repay branch the label shows the raw order string, while deposit holds the
            // parsed value used by canPay, walletPay2 and paySuccess.
            isPublic = order.getVehicleCarrierMode();
            tvMoney.setText("￥" + order.getDeposit());
            deposit = Double.parseDouble(order.getDeposit());
            vehicleTimes = Integer.parseInt(order.getVehicleNum());
        }

        // The balance is fetched once when the page opens, so canPay compares against that
        // snapshot.
        getBalance();
    }

    private void getBalance() {
        // On an OK response the drawable amount is parsed into balance, and the low-balance notice
        // is shown if it is below the deposit. A non-OK response only shows its message, and
        // balance stays 0.
        HttpMethods.getInstance().getBalance(getToken(), new CallBack<BaseResponse<BalanceBean>>() {
            @Override
            public void onNext(BaseResponse<BalanceBean> response) {
                stopProgressDialog();
                if (response.isOk()) {
                    balance = Double.parseDouble(response.getData().getDrawAmounts());
                    if (!canPay())
                        tvNoEnoughMoney.setVisibility(View.VISIBLE);
                } else showShortToast(response.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    private boolean canPay() {
        // A balance equal to the deposit is enough. For example, a balance of 100.0 with a deposit
        // of 100.0 returns true.
        return balance >= deposit;
    }

    @Override
    protected void initListener() {
        // 微信支付
        rlWeChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPayMode(rlWeChatPay);
            }
        });
        rlWalletPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPayMode(rlWalletPay);
            }
        });
        rlWeAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPayMode(rlWeAliPay);
            }
        });

        // The checks run in flag order: WeChat, then Alipay, then wallet. typeCode picks the
        // variant: CODE_FIRST sends the full TakeOrderParams, and any other code pays for the
        // order's existing carrier record. Wallet payment needs canPay to pass before the password
        // check.
        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWeChatPay) {
                    if (typeCode == CODE_FIRST) {
                        wxPay1();
                    } else {
                        // 重复支付时要传入当前页传入的实体类
                        wxPay2();
                    }
                } else if (mAliPay) {
                    if (typeCode == CODE_FIRST) {
                        aliPay1();
                    } else {
                        aliPay2();
                    }
                } else if (mWalletPay) {
                    if (canPay()) {
                        // 检查支付密码
                        checkPayPassword();
                    }else showShortToast("余额不足,请充值");
                }
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement page address is built on Url.ip.
                MyWebViewActivity.start(getActivity(),  "押金协议",Url.ip + "/example/contract.html?type=S");
            }
        });

    }


    private void payRemind() {
        String message = "平台已向您钱包充值，此次请使用余额支付，感谢配合！如有疑问，请联系客服为您详细解答。";
        remind(message);
    }


    /**
     * 首次创建订单调用微信
     */
    private void wxPay1() {
        // The dialog cannot be cancelled, so the user cannot leave while the request is in flight.
        // onNext stops it on both the OK and the failed branch.
        startProgressDialogNoCancel();
        // Numeric fields are turned into strings with "" +. The argument order here differs from
        // aliPay (weight, car times, freight, then message fee), so keep each call matched to its
        // own HttpMethods signature.
        HttpMethods.getInstance().wxPayDeposit(getToken(), order.getDemindId(),
                "" + takeOrderParams.getMyWeight(),
                "" + takeOrderParams.getCarTimes(),
                "" + takeOrderParams.getFreight(),
                "" + takeOrderParams.getMsgMoney(),
                takeOrderParams.getRemark(),
                "" + takeOrderParams.getDeposit(),
                takeOrderParams.getOrderCode(),
                isPublic,
                takeOrderParams.getInformationFeeState(),
                new CallBack<BaseResponse<WxOrderInfoBean>>() {
                    @Override
                    public void onNext(BaseResponse<WxOrderInfoBean> baseResponse) {
                        // Stored before the OK check because payFaildRemind, reached later from
                        // wxPayCallback, reads its code and message.
                        payResult = baseResponse;
                        if (baseResponse.isOk()) {
                            // Saved now because the WeChat result arrives separately in
                            // wxPayCallback, which passes this id to paySuccess.
                            demindCarrierId = baseResponse.getData().getDemindCarrier().getDemindCarrierId();
                            // This only launches WeChat. The outcome is not known here, so the
                            // dialog is stopped right after the launch.
                            WxPayUtil.getInstance().payV2(baseResponse.getData());
                        } else {
                            showShortToast(baseResponse.getMsg());
                        }

                        stopProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * 重新支付保证金调用微信
     */
    private void wxPay2() {
        startProgressDialogNoCancel();
        // Repay sends the order's own carrier id and deposit string unchanged. No demindCarrierId
        // is saved because wxPayCallback reads it from order.
        HttpMethods.getInstance().wxPayDeposit2(getToken(), order.getDemindId(),
                order.getDemindCarrierId(),
                order.getDeposit(),
                isPublic,
                new CallBack<BaseResponse<WxOrderInfoBean>>() {
                    @Override
                    public void onNext(BaseResponse<WxOrderInfoBean> baseResponse) {
                        payResult = baseResponse;
                        if (baseResponse.isOk()) {
                            WxPayUtil.getInstance().payV2(baseResponse.getData());
                        } else {
                            showShortToast(baseResponse.getMsg());
                        }
                        stopProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
    }


    /**
     * 首次创建订单调用支付宝支付
     */
    private void aliPay1() {
        // Unlike the WeChat path, the progress dialog stays up until an Alipay callback fires or
        // the request fails.
        startProgressDialogNoCancel();
        HttpMethods.getInstance().aliPay(getToken(), order.getDemindId(),
                "" + takeOrderParams.getMyWeight(),
                "" + takeOrderParams.getFreight(),
                "" + takeOrderParams.getMsgMoney(),
                "" + takeOrderParams.getCarTimes(),
                takeOrderParams.getRemark(),
                "" + takeOrderParams.getDeposit(),
                takeOrderParams.getOrderCode(),
                isPublic,
                takeOrderParams.getInformationFeeState(),
                new CallBack<BaseResponse<PayOrderInfo>>() {
                    @Override
                    public void onNext(BaseResponse<PayOrderInfo> response) {
                        payResult = response;
                        if (response.isOk()) {
                            // Kept in the field so the success callback below can pass it to
                            // paySuccess.
                            demindCarrierId = response.getData().getDemindCarrier().getDemindCarrierId();
                            // The server-signed order string from getResponse() is handed to the
                            // Alipay SDK. Both faild and error stop the dialog and go to
                            // payFaildRemind, which uses the payResult set above.
                            AliPayUtil.getInstance().payV2(getActivity(), response.getData().getResponse(), new PayCallBack() {
                                @Override
                                public void success(AfterPayOrderResult afterPayOrderResult) {
                                    stopProgressDialog();
                                    // 跳转成功界面
                                    paySuccess("支付宝", demindCarrierId);
                                }

                                @Override
                                public void faild() {
                                    stopProgressDialog();
                                    payFaildRemind();
                                }

                                @Override
                                public void error() {
                                    stopProgressDialog();
                                    payFaildRemind();
                                }
                            });
                        } else {
                            stopProgressDialog();
                            showShortToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });

    }

    /**
     * 重新支付保证金调用支付宝支付
     */
    private void aliPay2() {
        startProgressDialogNoCancel();
        // Same flow as aliPay1, but it pays for an existing carrier record, so the id comes from
        // order.
        HttpMethods.getInstance().aliPay2(getToken(), order.getDemindId(),
                order.getDemindCarrierId(),
                order.getDeposit(),
                isPublic,
                new CallBack<BaseResponse<PayOrderInfo>>() {
                    @Override
                    public void onNext(BaseResponse<PayOrderInfo> response) {
                        payResult = response;
                        if (response.isOk()) {
                            AliPayUtil.getInstance().payV2(getActivity(), response.getData().getResponse(), new PayCallBack() {
                                @Override
                                public void success(AfterPayOrderResult afterPayOrderResult) {
                                    stopProgressDialog();
                                    // 跳转成功界面
                                    paySuccess("支付宝", order.getDemindCarrierId());
                                }

                                @Override
                                public void faild() {
                                    stopProgressDialog();
                                    payFaildRemind();
                                }

                                @Override
                                public void error() {
                                    stopProgressDialog();
                                    payFaildRemind();
                                }
                            });
                        } else {
                            stopProgressDialog();
                            showShortToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
    }


    // 校验支付密码后进行钱包支付
    private void checkPayPassword() {
        // Only the success callback is handled, so a wrong or cancelled password leaves the page
        // unchanged and sends no payment.
        CheckPayPasswordUtil.check(getActivity(), getToken(), new CheckPayPasswordUtil.CheckCallBack() {
            @Override
            public void success() {
                if (typeCode == CODE_FIRST) {
                    walletPay1();
                } else {
                    // walletPay2 sends "" + deposit, the parsed double, so an order deposit of
                    // "100" goes out as "100.0", while wxPay2 and aliPay2 send order.getDeposit()
                    // as it is.
                    walletPay2();
                }
            }
        });
    }

    private void walletPay1() {
        // This call dereferences order, so the first-order wallet path also needs a non-null
        // order.
        LogUtils.e(TAG, order.toString());

        // 钱包支付
        PayPop.getInstance().showPayDepositWindow(
                getActivity(),
                rlWalletPay,
                "" + takeOrderParams.getDeposit(),
                getToken(),
                order.getDemindId(),
                "" + takeOrderParams.getMyWeight(),
                "" + takeOrderParams.getMsgMoney(),
                "" + takeOrderParams.getFreight(),
                "" + takeOrderParams.getCarTimes(),
                takeOrderParams.getRemark(),
                takeOrderParams.getOrderCode(),
                isPublic,
                takeOrderParams.getInformationFeeState(),
                new PayPop.PayCallBack2() {
                    @Override
                    public void success(BaseResponse<PaySuccessBean> response) {
                        // Assigned first because payFaildRemind reads payResult rather than this
                        // argument.
                        payResult = response;
                        if (response.isOk()) {
                            // The carrier id comes from this response, because on a first payment
                            // the record is created by this call.
                            paySuccess("余额", response.getData().getDemindCarrier().getDemindCarrierId());
                            isAlreadyPay = true;
                        } else {
                            // Code 4121 leads to the order-invalid dialog in payFaildRemind. Any
                            // other failure only shows the server message.
                            if (payResult.getCode() == 4121) {
                                payFaildRemind();
                            } else {
                                showShortToast(response.getMsg());
                            }
                        }
                        LogUtils.e(TAG, response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
    }


    // 再次补充保证金钱包支付
    private void walletPay2() {
        // 钱包支付
        PayPop.getInstance().showPayDepositWindow2(
                getActivity(),
                rlWalletPay,
                getToken(),
                order.getDemindId(),
                order.getDemindCarrierId(),
                "" + deposit,
                isPublic,
                new PayPop.PayCallBack() {
                    @Override
                    public void success(ResponseNoData response) {
                        // Same handling as walletPay1. The OK branch uses the order's existing
                        // carrier id.
                        payResult = response;
                        if (response.isOk()) {
                            paySuccess("余额", order.getDemindCarrierId());
                            isAlreadyPay = true;
                        } else {
                            if (payResult.getCode() == 4121) {
                                payFaildRemind();
                            } else {
                                showShortToast(response.getMsg());
                            }
                        }
                        LogUtils.e(TAG, response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
    }

    // 跳转到首页
    @Override
    public void remindOkCallBack() {
        // The base behaviour runs first, then MainActivity is opened.
        super.remindOkCallBack();
        MainActivity.start(getActivity());
    }

    /**
     * Steps run in this order: toast, close this page and the earlier order pages, post
     * OrderChangeResult so order lists refresh, then open the next page. Example: way "余额" shows
     * "余额支付成功" and passes the label "余额支付" with deposit 200.0 as "200.0".
     */
    private void paySuccess(String way, String demindCarrierId) {
        showShortToast(way + "支付成功");
        // 关闭已经打开的界面
        closeBefor();
        // 更新订单信息
        EventBus.getDefault().post(new OrderChangeResult(true));

        // A public order goes to PaySuccessActivity. Otherwise ChoiceCarActivity opens with -1 and
        // vehicleTimes so vehicles can be chosen for the carrier record.
        if (isPublic == TakeOrderParams.IsPublic.yes) {
            PaySuccessActivity.start(getActivity(),
                    demindCarrierId,
                    way + "支付",
                    "" + deposit,
                    TakeOrderParams.getTakeOrderSuccessHint(getActivity(), isPublic), isPublic);
        } else {
            ChoiceCarActivity.start(getActivity(),
                    demindCarrierId,
                    -1,
                    way + "支付",
                    "" + deposit,
                    TakeOrderParams.getTakeOrderSuccessHint(getActivity(), isPublic),
                    vehicleTimes);
        }
    }

    /**
     * 支付成功之后,要将该界面以及之前的点单界面关闭
     */
    private void closeBefor() {
        // The list covers the screens of both entry routes, the new-order weight page and the
        // order detail pages, as well as this page itself.
        MActivityManager.getInstance().finishActivity(PayDepositActivity.class);
        MActivityManager.getInstance().finishActivity(TransportWeightActivity.class);
        MActivityManager.getInstance().finishActivity(OrderDetailWaitTakeActivity.class);
        MActivityManager.getInstance().finishActivity(OrderDetailDealingActivity.class);
    }


    /**
     * All boxes and flags are cleared first, then only the one matching the row id is set. An id
     * outside the three cases would leave every flag false, and the pay button would then do
     * nothing.
     */
    private void initPayMode(RelativeLayout rl) {
        cbWeChatPay.setChecked(false);
        cbAliPay.setChecked(false);
        cbWeWalletPay.setChecked(false);
        mWeChatPay = false;
        mAliPay = false;
        mWalletPay = false;
        switch (rl.getId()) {
            case R.id.rl_we_ali_pay:
                cbAliPay.setChecked(true);
                mAliPay = true;
                break;
            case R.id.rl_we_chat_pay:
                cbWeChatPay.setChecked(true);
                mWeChatPay = true;
                break;
            case R.id.rl_wallet_pay:
                cbWeWalletPay.setChecked(true);
                mWalletPay = true;
                break;
        }
    }


    @Override
    public boolean getStateBarIsDark() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // Called here so the transparent image setting happens while the layout is being chosen.
        setImgTransparent();
        return R.layout.main_activity_pay_deposit;
    }


    private void payFaildRemind() {

        // 4121 is treated as an expired order: a non-cancellable dialog opens, its OK returns to
        // MainActivity, and the early return skips the messages below.
        if (payResult.getCode() == 4121) {
            // 提示订单已失效
            MyDialog.remindDisenableCancel(getActivity(), getResources().getString(R.string.main_order_invalid), new MyDialog.NormalOkInterface() {
                @Override
                public void OkCallBack(Object resultBean) {
                    // 返回首页
                    MainActivity.start(getActivity());
                }
            });
            return;
        }

        // On a first payment the order already exists, so the lists are refreshed and the user is
        // told they can still pay within 30 minutes. On repay only the server message is shown.
        if (typeCode == CODE_FIRST) {
            EventBus.getDefault().post(new OrderChangeResult(true));
            remindDisCancle("您可在30分钟内到“运单-承运中”完成支付操作");
        } else {
            showShortToast(payResult.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayCallback(BaseResp baseResp) {
        LogUtils.e(TAG, "errCode=" + baseResp.errCode + "   errStr=" + baseResp.errStr + "   transaction=" + baseResp.transaction + "   openId=" + baseResp.openId);

        if (baseResp.errCode == 0) {
            if (typeCode == CODE_FIRST) {
                paySuccess("微信", demindCarrierId);
            } else
                paySuccess("微信", order.getDemindCarrierId());
        } else {
            payFaildRemind();
        }
    }
}
