/*
 * Shows a bottom PopupWindow that asks for the pay password, then sends the deposit payment, the
 * repeated deposit payment or the bank-card withdrawal itself. Each public method passes its
 * title, amount and a PasswordCallBack to show. show inflates pop_pay, checks the input, closes
 * the window and calls that callback with the encrypted password, which starts the request. Server
 * answers reach the caller's PayCallBack or PayCallBack2 unchanged, so checking isOk and toasting
 * messages is left to the caller.
 */
package com.jalrolin.transport.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.home.PaySuccessBean;
import com.jalrolin.transport.bean.home.TakeOrderParams;
import com.jalrolin.transport.utils.UserUtils;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.utils.PassWordUtil;

import java.util.HashMap;

/**
 * 输入支付密码的弹窗，确认后自己发起钱包支付或提现请求
 */
public class PayPop {
    /**
     * Created on the first getInstance call. The class keeps no other state, so one instance
     * serves every screen.
     */
    private static PayPop instance;

    public static PayPop getInstance() {
        if (instance == null) {
            instance = new PayPop();
        }
        return instance;
    }

    /**
     * Used by the requests whose answer carries no data: the repeated deposit and the withdrawal.
     */
    public interface PayCallBack {
        void success(ResponseNoData response);

        void onError(Throwable e);
    }

    /**
     * Used by the first deposit, whose answer carries a PaySuccessBean.
     */
    public interface PayCallBack2 {
        void success(BaseResponse<PaySuccessBean> response);

        void onError(Throwable e);
    }

    /**
     * Receives the password already passed through PassWordUtil.myEncrypt by show, not the typed
     * text.
     */
    private interface PasswordCallBack {
        void pay(String payPassword);
    }

    /**
     * 首次接单，钱包支付保证金
     */
    public void showPayDepositWindow(Activity activity, View anchor, final String deposit, final String token, final String demindId,
                                     final String myWeight, final String msgMoney, final String freight, final String carTimes,
                                     final String remark, final String orderCode, final TakeOrderParams.IsPublic isPublic,
                                     final String informationFeeState, final PayCallBack2 callBack) {
        show(activity, anchor, R.string.pay_pop_title_deposit, deposit, new PasswordCallBack() {
            @Override
            public void pay(String payPassword) {
                // The map is built only when the password is confirmed. It holds the caller's
                // order fields plus payAmount, which is the same deposit shown in the window.
                HashMap<String, String> map = new HashMap<>();
                map.put("token", token);
                map.put("demindId", demindId);
                map.put("carryWeight", myWeight);
                map.put("vehicleNum", carTimes);
                map.put("freight", freight);
                map.put("remark", remark);
                map.put("informationFee", msgMoney);
                map.put("vehicleCarrierMode", isPublic.getValue());
                map.put("informationFeeState", informationFeeState);
                map.put("orderCode", orderCode);
                map.put("payAmount", deposit);
                map.put("payPassword", payPassword);
                HttpMethods.getInstance().carrierOrderZero(map, new CallBack<BaseResponse<PaySuccessBean>>() {
                    @Override
                    public void onNext(BaseResponse<PaySuccessBean> response) {
                        callBack.success(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }
                });
            }
        });
    }

    /**
     * 重新支付保证金（钱包）
     */
    public void showPayDepositWindow2(Activity activity, View anchor, final String token, final String demindId,
                                      final String demindCarrierId, final String amount, final TakeOrderParams.IsPublic isPublic,
                                      final PayCallBack callBack) {
        show(activity, anchor, R.string.pay_pop_title_deposit, amount, new PasswordCallBack() {
            @Override
            public void pay(String payPassword) {
                // The member id is read from UserUtils when the password is confirmed, not when
                // the window opens.
                HttpMethods.getInstance().payBalanceDeposit2(token, UserUtils.getInstance().getUser().getMemberId(),
                        demindCarrierId, null, amount, payPassword, null,
                        isPublic, forward(callBack));
            }
        });
    }

    /**
     * 提现到银行卡
     */
    public void getMoney(Activity activity, View anchor, final String amount, final String cardId, final String token,
                         final PayCallBack callBack) {
        show(activity, anchor, R.string.pay_pop_title_draw, amount, new PasswordCallBack() {
            @Override
            public void pay(String payPassword) {
                HttpMethods.getInstance().drawCash(token, payPassword, amount, cardId, forward(callBack));
            }
        });
    }

    /**
     * Adapts a PayCallBack to a CallBack, so both ResponseNoData requests forward onNext and
     * onError the same way.
     */
    private CallBack<ResponseNoData> forward(final PayCallBack callBack) {
        return new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData response) {
                callBack.success(response);
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }
        };
    }

    private void show(final Activity activity, View anchor, int title, String amount, final PasswordCallBack callBack) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_pay, null);
        ((TextView) view.findViewById(R.id.pay_pop_tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.pay_pop_tv_amount)).setText(activity.getString(R.string.pay_pop_amount, amount));
        final EditText etPassword = view.findViewById(R.id.pay_pop_et_password);
        // Focusable, so the password field can take the keyboard and a back press closes the
        // window.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because older Android versions only close a PopupWindow on
        // outside touch or back when it has one.
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Adjust-resize lets the keyboard push the window up instead of covering its buttons.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.findViewById(R.id.pay_pop_bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        view.findViewById(R.id.pay_pop_bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = etPassword.getText().toString().trim();
                // Blank input shows the hint as a toast and keeps the window open for another try.
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(activity, R.string.pay_pop_hint_password, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Closing the window before the request starts means its confirm button cannot
                // send the same payment a second time.
                window.dismiss();
                callBack.pay(PassWordUtil.myEncrypt(password));
            }
        });
        // Shown at the bottom of the anchor's window; the anchor only supplies that window.
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
