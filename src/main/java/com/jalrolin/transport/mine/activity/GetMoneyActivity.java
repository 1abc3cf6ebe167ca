/*
 * Lets the user withdraw funds to a chosen bank card. initData fetches the balance into the
 * balance field and fills the three amount labels. A card is stored through the EventBus
 * subscriber getCard after the bank-card row opens BankCardActivity in its card-choice mode.
 * Tapping next runs check, which needs both card and balance to be set and validates the typed
 * amount against the withdrawable amount. It then has CheckPayPasswordUtil confirm the pay
 * password before PayPop submits the request, and an ok response closes the screen.
 */
package com.jalrolin.transport.mine.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.mine.BalanceBean;
import com.jalrolin.transport.mine.bean.BankCardListBean;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.CheckPayPasswordUtil;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.transport.view.PayPop;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.filter.EditDoubleInputFilter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GetMoneyActivity extends MyBaseActivity implements View.OnClickListener {

    private EditText etMoney;
    private TextView tvTotleMoney, tvCardType, tvCardNumber, tvCanUseMoney, tvLockMoney;
    private Button btNext;
    /**
     * Null until getBalance gets an ok response; check and the total-amount tap both depend on it.
     */
    private BalanceBean balance;

    private LinearLayout llBankCard;
    private TextView tvBalance;
    private ImageView ivBankLogo;
    /**
     * Set only by getCard; check stops with a toast while it is still null.
     */
    private BankCardListBean.DataBean.RowsBean card;

    @Override
    protected void initView() {
        initNormalTitle("提现");
        btNext = (Button) findViewById(R.id.bt_next);
        tvTotleMoney = (TextView) findViewById(R.id.tv_totle_money);
        etMoney = (EditText) findViewById(R.id.et_money);
        // Restricts etMoney to decimal input through EditDoubleInputFilter, with an upper bound of
        // 99999999.
        EditDoubleInputFilter.getInstance().setFilter(etMoney, 99999999, "金额");
        llBankCard = (LinearLayout) findViewById(R.id.ll_bank_card);
        ivBankLogo = (ImageView) findViewById(R.id.iv_bank_logo);
        tvCardType = (TextView) findViewById(R.id.tv_card_type);
        tvCardNumber = (TextView) findViewById(R.id.tv_card_number);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvCanUseMoney = (TextView) findViewById(R.id.tv_can_use_money);
        tvLockMoney = (TextView) findViewById(R.id.tv_lock_money);
    }

    @Override
    protected void initData() {
        getBalance();
    }

    private void getBalance() {
        HttpMethods.getInstance().getBalance(getToken(), new CallBack<BaseResponse<BalanceBean>>() {
            @Override
            public void onNext(BaseResponse<BalanceBean> balanceBaseResponse) {
                // Fields and labels are updated only on an ok response; otherwise balance keeps
                // its previous value, possibly null.
                if (balanceBaseResponse.isOk()) {

                    balance = balanceBaseResponse.getData();
                    // The drawable amount, not the total, is what check compares against and what
                    // tapping the total copies into the input.
                    tvCanUseMoney.setText("当前可用余额为:" + balance.getDrawAmounts() + "元");
                    tvTotleMoney.setText("总金额:" + balance.getBalance() + "元");
                    tvLockMoney.setText("锁定金额:" + balance.getLockAmounts() + "元");
                }
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    private void check() {


        // Order of guards: card, then balance, then input; the first failure shows its toast and
        // returns without any request.
        if (card == null) {
            showShortToast("请选择提现银行卡");
            return;
        }
        if (balance == null) {
            showShortToast("未获取到余额数据，请检查网络");
            return;
        }
        String trim = etMoney.getText().toString().trim();
        if (StringUtils.isEmpty(trim)) {
            showShortToast("请输入提现金额");
            return;
        }
        // Example: input "150.5" with a drawable amount of "100" parses to 150.5, which is greater
        // than 100, so the over-limit toast shows and nothing is sent.
        double money = Double.parseDouble(trim);
        // Rejects zero as well as negative values.
        if (money <= 0) {
            showShortToast("提现金额不能小于0");
            return;
        }
        if (money > Double.parseDouble(balance.getDrawAmounts())) {
            showShortToast("金额已超过可提现金额");
            return;
        }
        // The withdrawal is sent only from the pay-password success callback, and the field text
        // is read again at that point.
        CheckPayPasswordUtil.check(getActivity(), getToken(), new CheckPayPasswordUtil.CheckCallBack() {
            @Override
            public void success() {
                String trim = etMoney.getText().toString().trim();

                PayPop.getInstance().getMoney(getActivity(), btNext, trim, card.getCardId(), getToken(), new PayPop.PayCallBack() {
                    @Override
                    public void success(ResponseNoData baseResponse) {
                        // The server message is shown in every case, but only an ok response
                        // finishes the activity.
                        showShortToast(baseResponse.getMsg());
                        if (baseResponse.isOk()) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
            }
        });
    }


    @Override
    protected void initListener() {
        llBankCard.setOnClickListener(this);
        btNext.setOnClickListener(this);
        tvTotleMoney.setOnClickListener(this);
    }


    @Override
    protected int getLayoutId() {

        // Calls setImgTransparent each time the layout id is requested, before returning the id.
        setImgTransparent();

        return R.layout.main_activity_get_money;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_totle_money:

                if (balance != null) {
                    // Fills the input with the full withdrawable amount; the tap does nothing
                    // until balance has loaded.
                    etMoney.setText(balance.getDrawAmounts());
                }

                break;
            case R.id.ll_bank_card:
                // Opens the card list in its choice mode; the selected card comes back through
                // getCard.
                BankCardActivity.start(getActivity(), BankCardActivity.CHOICE_CARD);
                break;
            case R.id.bt_next:
                check();
                break;
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GetMoneyActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Runs on the main thread, so it can update views directly. A null event is ignored. It shows
     * the bank name, a masked card number, and the bank icon loaded as a circle from the server's
     * /app/ path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCard(BankCardListBean.DataBean.RowsBean bean) {
        if (bean != null) {
            card = bean;
            tvCardType.setText(bean.getBankTypeName());
            tvCardNumber.setText(StringUtils.getHideBankCardNum(bean.getBankNo()));
            GlideUtil.showCircleLogo(getActivity(), Url.ip + "/app/" + bean.getBankTypeIcon(), ivBankLogo);

        }
    }
}
