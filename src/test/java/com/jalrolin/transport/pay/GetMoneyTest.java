/*
 * Tests the withdrawal screen reached from the home screen against the seeded wallet (9000.00
 * available, 1000.00 locked). open waits until the balance has loaded. chooseCard picks a bank
 * card with a real touch on the card list. The tests then type an amount, confirm through
 * PayDepositTest's password popup, and read the server balance back with balance.
 */
package com.jalrolin.transport.pay;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jalrolin.transport.AppTest;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.mine.activity.GetMoneyActivity;

import org.junit.Test;

import static com.jalrolin.transport.pay.PayDepositTest.balance;
import static com.jalrolin.transport.pay.PayDepositTest.payPop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GetMoneyTest extends AppTest {

    /** Opens the withdrawal from the home screen, once the balance has arrived. */
    private static Activity open() {
        login();
        click(start(MainActivity.class), R.id.bt_get_money);
        Activity a = follow();
        assertTrue(a instanceof GetMoneyActivity);
        // The available amount fills in asynchronously, and waiting for 9000.00 keeps the later
        // checks from racing it.
        waitFor(() -> text(a, R.id.tv_can_use_money).contains("9000.00"));
        return a;
    }

    /** Taps the card row and picks the first card in the card list, as a finger would. */
    private static void chooseCard(Activity a) {
        click(a, R.id.ll_bank_card);
        Activity cards = follow();
        RecyclerView rv = view(cards, R.id.util_rv_list);
        waitFor(() -> rv.getChildCount() > 0);
        View row = rv.getChildAt(0);
        // The touch point is the centre of the first row.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and then an UP 50 ms later at the same point are dispatched to the RecyclerView
        // itself, so the list's own touch handling sees them as a tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        // Picking a card finishes the card list and returns to the withdrawal screen with that
        // card set.
        assertTrue(cards.isFinishing());
    }

    @Test
    public void withdrawingTheAvailableAmountToTheChosenCardLowersTheBalance() {
        Activity a = open();
        assertEquals("当前可用余额为:9000.00元", text(a, R.id.tv_can_use_money));
        assertEquals("锁定金额:1000.00元", text(a, R.id.tv_lock_money));
        chooseCard(a);
        assertEquals("中国工商银行", text(a, R.id.tv_card_type));
        assertEquals("6222 **** **** 5678", text(a, R.id.tv_card_number));
        // Tapping the total copies the whole available amount into the field.
        click(a, R.id.tv_totle_money);
        assertEquals("9000.00", text(a, R.id.et_money));
        type(a, R.id.et_money, "2500");
        click(a, R.id.bt_next);
        payPop("111111");
        waitFor(() -> "提现申请已提交".equals(toast()));
        assertTrue(a.isFinishing());
        // The server balance of 10000.00 (9000 available plus 1000 locked) drops by the 2500
        // withdrawn to 7500.00.
        assertEquals("7500.00", balance());
    }

    @Test
    public void theChecksRefuseWithTheirMessages() {
        Activity a = open();
        type(a, R.id.et_money, "100");
        click(a, R.id.bt_next);
        // The card is checked before the amount, so without a card even a valid amount is refused.
        assertEquals("请选择提现银行卡", toast());
        chooseCard(a);
        // Each case holds an amount and its expected toast: empty, zero, and one cent over the
        // 9000.00 available.
        String[][] cases = {{"", "请输入提现金额"}, {"0", "提现金额不能小于0"}, {"9000.01", "金额已超过可提现金额"}};
        for (String[] c : cases) {
            type(a, R.id.et_money, c[0]);
            click(a, R.id.bt_next);
            // c[0] is passed as the assertion message, so a failure names the amount that broke.
            assertEquals(c[0], c[1], toast());
        }
        type(a, R.id.et_money, "9000");
        click(a, R.id.bt_next);
        payPop("123123");
        waitFor(() -> "支付密码错误".equals(toast()));
        assertFalse(a.isFinishing());
        // A wrong password leaves the full 10000.00 on the server.
        assertEquals("10000.00", balance());
    }
}
