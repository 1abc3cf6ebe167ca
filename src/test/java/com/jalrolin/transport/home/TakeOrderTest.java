/*
 * Robolectric tests of taking an order. They cover the path from the home list through the order
 * detail and its agreement dialog to TransportWeightActivity and on to payment. They also cover
 * that screen's checks of weight, freight, service fee, trip count and check code, and the
 * server's answers for an account under review and for an order that is no longer valid. The
 * private row(id) logs in and fetches an order through HttpMethods, so a test can start a screen
 * directly with a real order as the extra. Reading carryWeight again at the end of a test shows
 * what the server now holds for the order.
 */
package com.jalrolin.transport.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.transport.AppTest;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.bean.OrderSearchParam;
import com.jalrolin.transport.bean.eventBus.OrderDetailChange;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.home.activity.ChoiceCarActivity;
import com.jalrolin.transport.home.activity.OrderDetailWaitTakeActivity;
import com.jalrolin.transport.home.activity.TransportWeightActivity;
import com.jalrolin.transport.home.adapter.HomeOrderAdapter;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TakeOrderTest extends AppTest {

    @Test
    public void anOrderTakenFromTheListOpensThePaymentOfItsDeposit() {
        login();
        MainActivity main = start(MainActivity.class);
        RecyclerView rv = view(main, R.id.util_rv_list);
        HomeOrderAdapter adapter = (HomeOrderAdapter) rv.getAdapter();
        // The list must hold both open orders and have laid out a row before the row's buttons can
        // be tapped.
        waitFor(() -> adapter.getData().size() == 2 && rv.getChildCount() > 0);
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertTrue(texts(row).contains("唐山钢铁集团|"));
        row.findViewById(R.id.u_order_bottom_btn_four).performClick();
        // The fourth button opens the weight screen directly. nextStarted takes that intent off
        // the queue, so the next follow() waits for the detail screen.
        assertEquals(TransportWeightActivity.class.getName(), nextStarted().getComponent().getClassName());
        row.findViewById(R.id.u_order_bottom_btn_three).performClick();
        OrderDetailWaitTakeActivity detail = (OrderDetailWaitTakeActivity) follow();
        assertEquals("未承运", ((TextView) view(detail, R.id.tv_order_state)).getText().toString());
        ((ViewGroup) view(detail, R.id.ll_buttom_bar)).getChildAt(0).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("同意并继续"));
        button(ShadowDialog.getLatestDialog(), "同意并继续").performClick();
        TransportWeightActivity weigh = (TransportWeightActivity) follow();
        type(weigh, R.id.et_weight, "100");
        // Typing alone recomputes the deposit: 100 tons shows 200.00元.
        assertEquals("200.00元", text(weigh, R.id.tv_deposit));
        click(weigh, R.id.bt_next);
        // The latest dialog is the weight screen's progress dialog, and it is already closed once
        // the payment screen is requested.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // its progress closes for the payment screen
        assertEquals("￥200.0", text(follow(), R.id.tv_money));
    }

    @Test
    public void typeBShowsTheModeAndTheDepositAndChecksWeightAndFreightBeforeSending() {
        TransportWeightActivity a = weigh(row("D1"));
        // D1 is an order of type B: the collection-mode line is shown, while the trips line and
        // the check-code line are hidden.
        assertEquals(View.VISIBLE, view(a, R.id.line_shoukuan_moshi).getVisibility());
        assertEquals(View.GONE, view(a, R.id.main_transport_xf_cc_zdcl_line).getVisibility());
        assertEquals(View.GONE, view(a, R.id.ll_order_check_code).getVisibility());
        type(a, R.id.et_weight, "0.3");
        assertEquals("1.00元", text(a, R.id.tv_deposit));
        // An empty weight shows the deposit as "0.0元", a different format from the "1.00元" shown
        // for 0.3 tons.
        type(a, R.id.et_weight, "");
        assertEquals("0.0元", text(a, R.id.tv_deposit));
        click(a, R.id.bt_next);
        assertEquals("请填写有效承运吨数", toast());
        // D1 has 600 tons left, so 601 fails with that figure in the message, and 600 passes on to
        // the freight check.
        type(a, R.id.et_weight, "601");
        click(a, R.id.bt_next);
        assertEquals("承运吨数不能大于剩余吨数600.0吨", dialog());
        type(a, R.id.et_weight, "600");
        type(a, R.id.et_freight, "61");
        click(a, R.id.bt_next);
        assertEquals("运费不能大于货主运费", dialog());
        type(a, R.id.et_freight, "0");
        click(a, R.id.bt_next);
        assertEquals("请输入有效运费", dialog());
        // None of the failed checks started a screen, and the order's carried weight on the server
        // is still 400.
        assertNull(nextStarted());
        assertEquals("400", row("D1").getCarryWeight());
    }

    @Test
    public void untickingTheAgreementStopsTheOrder() {
        TransportWeightActivity a = weigh(row("D1"));
        type(a, R.id.et_weight, "100");
        click(a, R.id.cb_agree);
        click(a, R.id.bt_next);
        assertEquals("请勾选押金协议及声明", dialog());
        assertNull(nextStarted());
    }

    @Test
    public void typeAAsksForTripsFeeAndCodeAndSendsTheCode() {
        // D2 is an order of type A: the trips and check-code lines are shown, the collection-mode
        // line is hidden, and the deposit stays 0.0 whatever weight is typed.
        TransportWeightActivity a = weigh(row("D2"));
        assertEquals(View.VISIBLE, view(a, R.id.main_transport_xf_cc_zdcl_line).getVisibility());
        assertEquals(View.GONE, view(a, R.id.line_shoukuan_moshi).getVisibility());
        assertEquals(View.VISIBLE, view(a, R.id.ll_order_check_code).getVisibility());
        type(a, R.id.et_weight, "10");
        assertEquals("0.0元", text(a, R.id.tv_deposit));
        // Choosing the information-fee option makes the service fee required, so it is checked
        // first.
        click(a, R.id.rb_information_yes);
        click(a, R.id.bt_next);
        assertEquals("请输入有效服务费", dialog());
        type(a, R.id.et_msg_money, "20");
        click(a, R.id.bt_next);
        assertEquals("请输入有效车次数", dialog());
        type(a, R.id.et_car_times, "2");
        click(a, R.id.bt_next);
        assertEquals("请输入验证码", dialog());
        type(a, R.id.et_check_code, "668");
        click(a, R.id.bt_next);
        // A three-digit code is refused on the screen; the four-digit 1234 reaches the server,
        // which rejects it with a toast, not a dialog.
        assertEquals("验证码不能少于4位", dialog());
        type(a, R.id.et_check_code, "1234");
        click(a, R.id.bt_next);
        waitFor(() -> "验证码错误".equals(toast()));
        type(a, R.id.et_check_code, "6688");
        click(a, R.id.rb_yes);
        click(a, R.id.bt_next);
        // With the correct code 6688 the send succeeds, the weight screen finishes and the vehicle
        // choice opens. The server then reports 74 as D2's carried weight.
        waitFor(a::isFinishing);
        assertEquals(ChoiceCarActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("74", row("D2").getCarryWeight());
    }

    @Test
    public void anAccountUnderReviewIsToldSoAndGetsNoContract() {
        // The order is fetched as the seed user first, because row() logs in; the next login
        // switches to the account under review.
        OrderListBean.RowsBean o = row("D1");
        login("13800000015");
        OrderDetailWaitTakeActivity detail = start(OrderDetailWaitTakeActivity.class,
                new Intent(MyApplication.getContext(), OrderDetailWaitTakeActivity.class).putExtra("order", o));
        ((ViewGroup) view(detail, R.id.ll_buttom_bar)).getChildAt(0).performClick();
        waitFor(() -> "您的资料正在审核中,该功能暂时不能使用".equals(toast()));
        String d = dialog();
        // The server's toast replaces the agreement dialog, so either no dialog appeared or it is
        // not the agreement.
        assertTrue(d == null || !d.contains("同意并继续"));
        assertNull(nextStarted());
    }

    @Test
    public void anOrderNoLongerValidShowsTheInvalidDialogWhoseOkOpensMain() {
        OrderListBean.RowsBean o = row("D2");
        // The screen gets D2's fields, so it asks for trips and a code as for type A, but the send
        // names D3, which the server treats as no longer valid.
        o.setDemindId("D3");
        TransportWeightActivity a = weigh(o);
        type(a, R.id.et_weight, "10");
        type(a, R.id.et_car_times, "1");
        type(a, R.id.et_check_code, "6688");
        click(a, R.id.bt_next);
        waitFor(() -> "订单已失效".equals(dialog()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static TransportWeightActivity weigh(OrderListBean.RowsBean order) {
        return start(TransportWeightActivity.class,
                new Intent(MyApplication.getContext(), TransportWeightActivity.class).putExtra("order", order));
    }

    /** The order as the home list gets it from the server (logs in first). */
    private static OrderListBean.RowsBean row(String id) {
        login();
        final List<?>[] rows = new List<?>[1];
        // The request asks for the first page of 10 orders, with an empty search and the token
        // saved by login().
        HttpMethods.getInstance().carrierOrderList(SPUtils.getToken(MyApplication.getContext()), "M1", new OrderSearchParam(), "1", "10",
                new CallBack<BaseResponse<OrderListBean>>() {
                    @Override
                    public void onNext(BaseResponse<OrderListBean> response) {
                        rows[0] = response.getData().getRows();
                    }

                    @Override
                    public void onError(Throwable e) {
                        throw new AssertionError(e);
                    }
                });
        waitFor(() -> rows[0] != null);
        for (Object r : rows[0]) {
            // Only the first page is searched; an id not on it fails the test with that id as the
            // message.
            if (((OrderListBean.RowsBean) r).getDemindId().equals(id)) return (OrderListBean.RowsBean) r;
        }
        throw new AssertionError(id);
    }

    @Test
    public void aDetailOpenedByIdIgnoresTapsUntilItHasAnOrderAndReloadsOnAChangeOfIt() {
        login();
        // The screen gets only an id, not an order, and the server answers that D3 is invalid, so
        // the screen never receives an order.
        Activity d = start(OrderDetailWaitTakeActivity.class,
                new Intent(MyApplication.getContext(), OrderDetailWaitTakeActivity.class).putExtra("DEMIND_ID", "D3"));
        waitFor(() -> "该订单已失效".equals(toast()));
        // The call and location taps come before any order exists; the test passes only if they
        // are ignored without throwing.
        click(d, R.id.iv_pulisher_call);
        click(d, R.id.iv_receiver_location);
        // The toast is cleared so the wait below can only pass on a new toast, which shows the
        // event for D3 started a reload.
        ShadowToast.reset();
        OrderDetailChange change = new OrderDetailChange();
        change.demindId = "D3";
        EventBus.getDefault().post(change);
        waitFor(() -> "该订单已失效".equals(toast()));
    }

    private static View button(Dialog d, String label) {
        ArrayList<View> out = new ArrayList<>();
        // findViewsWithText matches on the shown text; if no view carries the label, get(0) throws
        // and the test fails.
        d.getWindow().getDecorView().findViewsWithText(out, label, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }
}
