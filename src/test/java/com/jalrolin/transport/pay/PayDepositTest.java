/*
 * Tests paying an order's deposit by wallet, Alipay and WeChat, both from an order detail and from
 * the carrying-weight screen of a new order. Static helpers are also used by other tests: call
 * turns a CallBack request into a blocking result, balance and carrierOrder read server state
 * through it, and payPop types into the latest PopupWindow. weigh and takeAndPay walk the first
 * home order up to its payment. While a test has registered it on EventBus, the instance's
 * subscriber collects OrderChangeResult posts in posted.
 */
package com.jalrolin.transport.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.transport.AppTest;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.bean.eventBus.OrderChangeResult;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.bean.home.PaySuccessBean;
import com.jalrolin.transport.bean.mine.BalanceBean;
import com.jalrolin.transport.home.activity.ChoiceCarActivity;
import com.jalrolin.transport.home.activity.PayDepositActivity;
import com.jalrolin.transport.home.activity.TransportWeightActivity;
import com.jalrolin.transport.myOrder.activity.OrderDetailDealingActivity;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.utils.PassWordUtil;
import com.jalrolin.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayDepositTest extends AppTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void on(OrderChangeResult r) {
        posted.add(r);
    }

    static String token() {
        return SPUtils.getToken(MyApplication.getContext());
    }

    /**
     * request receives a CallBack that stores each result. The method then waits until at least
     * one has arrived and returns the first, ignoring any later ones.
     */
    static <T> T call(Consumer<CallBack<T>> request) {
        final List<T> got = new ArrayList<>();
        request.accept(new CallBack<T>() {
            @Override
            public void onNext(T t) {
                got.add(t);
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        // The list is written from the callback, so polling whether it is empty is what tells the
        // reply has come.
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * Returns the wallet balance as the server formats it, for example 10000.00.
     */
    static String balance() {
        BaseResponse<BalanceBean> r = call(cb -> HttpMethods.getInstance().getBalance(token(), cb));
        return r.getData().getBalance();
    }

    /** Types the pay password into the PayPop and confirms it. */
    static void payPop(String password) {
        // The popup may open only after an asynchronous step, so the wait needs the latest window
        // to exist and be showing. Otherwise an older window or null could be read.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) pop.getContentView().findViewById(R.id.pay_pop_et_password)).setText(password);
        pop.getContentView().findViewById(R.id.pay_pop_bt_confirm).performClick();
        settle();
    }

    static OrderListBean.RowsBean carrierOrder(String id) {
        // Re-reads the order from the server with kind "T", so tests see its deposit state as it
        // is after paying.
        BaseResponse<OrderListBean.RowsBean> r = call(cb -> HttpMethods.getInstance().getMyOrderDetail(token(), id, "T", cb));
        return r.getData();
    }

    static PayDepositActivity repay(String id) {
        // Opens the pay screen directly with the freshly read order and type code 1002, skipping
        // the detail screen.
        return start(PayDepositActivity.class, new Intent(MyApplication.getContext(), PayDepositActivity.class)
                .putExtra("order", carrierOrder(id)).putExtra("type_code", 1002));
    }

    /** The carrying weight of the home list's first order (D1: 600 of 1000 t left, deposit 2000), by its 我要接单. */
    static TransportWeightActivity weigh() {
        login();
        // The fourth bottom button of the first home order leads to the carrying-weight screen.
        tapFirstHomeOrder(R.id.u_order_bottom_btn_four);
        return (TransportWeightActivity) follow();
    }

    /** Takes 100 t there and pays its deposit (200) by wallet. */
    static void takeAndPay(TransportWeightActivity weigh) {
        type(weigh, R.id.et_weight, "100");
        click(weigh, R.id.bt_next);
        Activity pay = follow();
        // A 2000 deposit over 1000 t is 2 per ton, so 100 t costs 200.0. This screen prints one
        // decimal, while the detail path prints ￥200.
        assertEquals("￥200.0", text(pay, R.id.tv_money));
        walletPay(pay);
        payPop("111111");
    }

    /** Taps pay by wallet once the balance has arrived: until then the wallet counts as empty and a tap only toasts 余额不足. */
    static void walletPay(Activity pay) {
        // Toasts are counted before and after each tap. A refused tap adds a toast and the loop
        // taps again; the first tap that adds none is taken as the one that opened the password
        // popup.
        waitFor(() -> {
            int toasts = ShadowToast.shownToastCount();
            view(pay, R.id.bt_pay).performClick();
            return ShadowToast.shownToastCount() == toasts;
        });
    }

    static boolean progressShowing() {
        // The progress is taken to be the most recent Dialog. A null means no dialog has been
        // shown yet.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    @Test
    public void walletRepaymentFromTheOrderDetailTakesTheDepositFromTheWallet() {
        login();
        // Registering lets on collect the OrderChangeResult that the payment posts.
        EventBus.getDefault().register(this);
        OrderDetailDealingActivity detail = start(OrderDetailDealingActivity.class,
                new Intent(MyApplication.getContext(), OrderDetailDealingActivity.class).putExtra("order", carrierOrder("C3")));
        Button pay = null;
        // The deposit button is found by its text among the touchables. If none matches, pay stays
        // null and the visibility check throws.
        for (View v : detail.getRootView().getTouchables()) {
            if (v instanceof Button && "支付押金".contentEquals(((Button) v).getText())) pay = (Button) v;
        }
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        Activity payActivity = follow();
        assertEquals("￥200", ((TextView) view(payActivity, R.id.tv_money)).getText().toString());
        walletPay(payActivity);
        // Once the balance has loaded, the low-balance warning stays hidden.
        assertEquals(View.GONE, view(payActivity, R.id.tv_no_enough_money).getVisibility());
        payPop("111111");
        waitFor(() -> "余额支付成功".equals(toast()));
        // 10000.00 minus the 200 deposit.
        assertEquals("9800.00", balance());
        // Success finishes both the pay screen and the detail it came from, posts one order change
        // and starts ChoiceCarActivity.
        assertTrue(payActivity.isFinishing() && detail.isFinishing());
        assertEquals(1, posted.size());
        assertEquals(ChoiceCarActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Y", carrierOrder("C3").getDepositState());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void walletRefusals() {
        login();
        // a wrong password: the server's message, nothing paid
        PayDepositActivity a = repay("C3");
        walletPay(a);
        payPop("123123");
        waitFor(() -> "支付密码错误".equals(toast()));
        // The refused password leaves the balance at 10000.00 and keeps the pay screen open.
        assertEquals("10000.00", balance());
        assertFalse(a.isFinishing());
        // not enough money: the warning, and no password asked
        ResponseNoData drawn = call(cb -> HttpMethods.getInstance().drawCash(token(), PassWordUtil.myEncrypt("111111"), "8900", "K1", cb));
        assertTrue(drawn.isOk());
        PayDepositActivity poor = repay("C3");
        waitFor(() -> view(poor, R.id.tv_no_enough_money).getVisibility() == View.VISIBLE);
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(poor, R.id.bt_pay);
        assertEquals("余额不足,请充值", toast());
        // The latest popup is the same object before and after the tap, which shows that no
        // password popup opened.
        assertTrue(before == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void firstPaymentFromTheCarryingWeightTakesTheDepositFromTheWallet() {
        TransportWeightActivity weigh = weigh();
        takeAndPay(weigh);
        waitFor(() -> "余额支付成功".equals(toast()));
        assertTrue(weigh.isFinishing());
        assertEquals("9800.00", balance());
        // The weight screen passes the new carrier order's id to the screen it starts, and reading
        // that order back shows its deposit paid.
        assertEquals("Y", carrierOrder(nextStarted().getStringExtra("demindCarrierId")).getDepositState());
    }

    /** The 600 t left of D1 are taken by another request. */
    static void takeTheRest() {
        // carrierOrderZero is sent directly for D1's remaining 600 t at freight 60, so nothing is
        // left when the screen's own 100 t request arrives.
        HashMap<String, String> rest = new HashMap<>();
        rest.put("token", token());
        rest.put("demindId", "D1");
        rest.put("carryWeight", "600");
        rest.put("freight", "60");
        BaseResponse<PaySuccessBean> taken = call(cb -> HttpMethods.getInstance().carrierOrderZero(rest, cb));
        assertTrue(taken.isOk());
    }

    @Test
    public void aBalanceEqualToTheDepositPaysIt() {
        login();
        // 9000 available minus 8800 leaves exactly the 200 deposit, and an equal balance still
        // pays.
        ResponseNoData drawn = call(cb -> HttpMethods.getInstance().drawCash(token(), PassWordUtil.myEncrypt("111111"), "8800", "K1", cb));
        assertTrue(drawn.isOk());
        PayDepositActivity a = repay("C3");
        walletPay(a);
        payPop("111111");
        waitFor(() -> "余额支付成功".equals(toast()));
        assertEquals("Y", carrierOrder("C3").getDepositState());
    }

    @Test
    public void anOrderTakenUpMeanwhileShowsTheInvalidDialogAndGoesHome() {
        TransportWeightActivity weigh = weigh();
        // the 600 t left are taken while the screen is open
        takeTheRest();
        takeAndPay(weigh);
        // Now that D1 is fully taken, the server refuses the 100 t and the screen shows the 订单已失效
        // dialog.
        waitFor(() -> "订单已失效".equals(dialog()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("com.jalrolin.transport.base.MainActivity", nextStarted().getComponent().getClassName());
        // Confirming the dialog goes to MainActivity, and the refused order took no money: the
        // balance stays at 10000.00.
        assertEquals("10000.00", balance());
    }

    @Test
    public void alipayAndWechatStayUnpaidAndARefusedPrepayClosesTheProgress() {
        login();
        PayDepositActivity a = repay("C3");
        view(a, R.id.rl_we_ali_pay).performClick();
        // After Alipay is chosen, its checkbox is no longer clickable on its own.
        assertFalse(view(a, R.id.cb_ali_pay).isClickable());
        view(a, R.id.bt_pay).performClick();
        // The prepay request shows a progress dialog, and the 支付订单已创建,未支付 toast comes with it
        // closing.
        assertTrue(progressShowing());
        waitFor(() -> "支付订单已创建,未支付".equals(toast()));
        assertFalse(progressShowing());
        // Any toast beyond this count marks the WeChat failure path as having run.
        int toasts = ShadowToast.shownToastCount();
        // WeChat is not installed: the SDK refuses the request, the failure path runs
        view(a, R.id.rl_we_chat_pay).performClick();
        click(a, R.id.bt_pay);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(a.isFinishing());
        // Neither attempt paid anything: no screen was started and C3's deposit is still N.
        assertNull(nextStarted());
        assertEquals("N", carrierOrder("C3").getDepositState());
        // C1's deposit is paid already: the server refuses the prepay
        a = repay("C1");
        view(a, R.id.rl_we_ali_pay).performClick();
        view(a, R.id.bt_pay).performClick();
        assertTrue(progressShowing());
        waitFor(() -> "押金已支付".equals(toast()));
        assertFalse(progressShowing());
    }

    @Test
    public void aRefusedFirstAlipayPrepayClosesTheProgress() {
        TransportWeightActivity weigh = weigh();
        type(weigh, R.id.et_weight, "100");
        click(weigh, R.id.bt_next);
        Activity pay = follow();
        // The rest of D1 is taken after the pay screen has opened, so the first Alipay prepay is
        // refused with 该订单已失效 and its progress closes.
        takeTheRest();
        view(pay, R.id.rl_we_ali_pay).performClick();
        view(pay, R.id.bt_pay).performClick();
        assertTrue(progressShowing());
        waitFor(() -> "该订单已失效".equals(toast()));
        assertFalse(progressShowing());
    }
}
