/*
 * Robolectric tests of login through the LoginActivity form, and of the app's reaction to an
 * answer with code 9000. loginWith fills the phone and password fields, taps login and lets
 * answers settle. assertShowsOpenOrders checks that the home list holds exactly the open orders D1
 * and D2, in that order.
 */
package com.jalrolin.transport.login;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.jalrolin.transport.AppTest;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.home.adapter.HomeOrderAdapter;
import com.jalrolin.transport.login.activity.ChoiceRoleActivity;
import com.jalrolin.transport.login.activity.LoginActivity;
import com.jalrolin.utils.SPUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    private static LoginActivity loginWith(String phone, String password) {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_pwd, password);
        click(a, R.id.bt_login);
        return a;
    }

    /** MainActivity lists the open orders D1 and D2 from the server; D3 (no longer valid) and D4 (fully taken) not. */
    static void assertShowsOpenOrders(Activity main) {
        RecyclerView list = view(main, R.id.util_rv_list);
        // The rows arrive only after the server answers, so this waits until the list has laid out
        // at least one row.
        waitFor(() -> list.getChildCount() > 0);
        List<String> ids = new ArrayList<>();
        for (OrderListBean.RowsBean row : ((HomeOrderAdapter) list.getAdapter()).getData()) ids.add(row.getDemindId());
        assertEquals(Arrays.asList("D1", "D2"), ids);
        assertTrue(texts(list.getChildAt(0)).contains("钢材:|1000吨|"));
    }

    @Test
    public void goodLoginKeepsTheTokenAndOpensMainWithTheServersOrders() {
        LoginActivity a = loginWith(PHONE, PASSWORD);
        waitFor(a::isFinishing);
        String token = SPUtils.getToken(a);
        assertFalse(token.isEmpty());
        Activity main = follow();
        assertTrue(main instanceof MainActivity);
        // MainActivity must carry the same token that login stored.
        assertEquals(token, ((MainActivity) main).getToken());
        assertShowsOpenOrders(main);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndABadPhoneSendsNothing() {
        LoginActivity a = loginWith(PHONE, "654321");
        // The server's own message arrives as a toast, the screen stays open and no token is
        // stored.
        waitFor(() -> "手机号或密码错误".equals(toast()));
        assertFalse(a.isFinishing());
        assertNull(nextStarted());
        assertEquals("", SPUtils.getToken(a));

        // A ten-digit phone number and an empty password are refused on the screen with a dialog.
        // After settle() no screen has started and the token is still empty, so no successful
        // answer came back.
        a = loginWith("1380000000", PASSWORD);
        assertEquals("请输入正确手机号", dialog());
        a = loginWith(PHONE, "");
        assertEquals("密码不能为空", dialog());
        settle();
        assertNull(nextStarted());
        assertEquals("", SPUtils.getToken(a));
    }

    @Test
    public void anAnswerWithCode9000OpensLoginAndClosesTheOtherScreens() {
        login();
        // The valid token from login() is replaced, so the request that MainActivity makes on
        // start carries a stale token and gets code 9000 back.
        SPUtils.putToken(MyApplication.getContext(), "stale");
        Activity other = start(ChoiceRoleActivity.class);
        MainActivity main = start(MainActivity.class);
        waitFor(main::isFinishing);
        // The 9000 answer finishes every open screen, not just the one that asked, then opens
        // LoginActivity with the toast.
        assertTrue(other.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", toast());
    }
}
