/*
 * Drives phone registration against StandInServer. askCode opens the register screen from the
 * login link, types a phone number and requests an SMS code. fill then types the code and both
 * passwords, and each test presses submit and checks the result. The first test follows a
 * successful registration through the saved token, the local user table and the role choice into
 * MainActivity. The second walks the form's checks in order and shows that none of them uses up
 * the code. The third tests the phone-number rule and the password digest directly.
 */
package com.jalrolin.transport.login;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrolin.transport.AppTest;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.bean.UserType;
import com.jalrolin.transport.login.activity.ChoiceRoleActivity;
import com.jalrolin.transport.login.activity.LoginActivity;
import com.jalrolin.transport.login.activity.RegisterPhoneActivity;
import com.jalrolin.utils.PassWordUtil;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.SPUtils;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AppTest {
    /**
     * Eleven digits, so the phone check accepts it; dropping its last digit gives the ten-digit
     * number the second test uses to get a rejection.
     */
    private static final String NEW_PHONE = "13900000099";

    /** Opens the register screen from the link on LoginActivity and asks the server for a code. */
    private static RegisterPhoneActivity askCode(String phone) {
        click(start(LoginActivity.class), R.id.tv_register);
        RegisterPhoneActivity a = (RegisterPhoneActivity) follow();
        type(a, R.id.et_phone, phone);
        click(a, R.id.tvGetCheckCode);
        return a;
    }

    /**
     * Leaves the phone field alone, so it keeps whatever askCode or the caller typed last.
     */
    private static void fill(Activity a, String code, String pwd, String pwd2) {
        type(a, R.id.et_check_code, code);
        type(a, R.id.et_pwd_new, pwd);
        type(a, R.id.et_pwd_new2, pwd2);
    }

    @Test
    public void registrationKeepsTheTokenSavesTheUserAndLeadsThroughTheRoleToMain() {
        RegisterPhoneActivity a = askCode(NEW_PHONE);
        // The code exists only once the request has reached the server, so it is read back from
        // there rather than guessed.
        waitFor(() -> StandInServer.smsCode(NEW_PHONE) != null);
        TextView getCode = view(a, R.id.tvGetCheckCode);
        // After a send, the button becomes a countdown starting at 60 seconds and stays disabled
        // while it runs.
        waitFor(() -> getCode.getText().toString().startsWith("60秒"));
        assertFalse(getCode.isEnabled());

        // The issued code with two equal six-character passwords passes every check, so submitting
        // closes the screen.
        fill(a, StandInServer.smsCode(NEW_PHONE), "abc123", "abc123");
        click(a, R.id.bt_et_pwd);
        waitFor(a::isFinishing);
        assertFalse(SPUtils.getToken(a).isEmpty());
        // Opens the app's own user database read-only, so the check cannot alter what registration
        // wrote.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("jalrolin_user.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT password FROM user WHERE name = ?", new String[]{NEW_PHONE})) {
            assertTrue("the account is saved on the device", c.moveToFirst());
            assertEquals("only the password's digest", PassWordUtil.myEncrypt("abc123"), c.getString(0));
        }
        db.close();

        Activity role = follow();
        assertTrue(role instanceof ChoiceRoleActivity);
        View driver = null;
        // The role buttons are not looked up by id here, so the driver choice is found by its
        // label among the touchable views.
        for (View v : role.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "我是司机".equals(((TextView) v).getText().toString())) driver = v;
        }
        // If no view carries that label, driver is still null and this call fails the test with a
        // NullPointerException.
        driver.performClick();
        assertEquals(UserType.driver, MyApplication.getUserType());
        Activity main = follow();
        assertTrue(main instanceof MainActivity);
        LoginTest.assertShowsOpenOrders(main);
    }

    @Test
    public void eachCheckShowsItsMessageAndSendsNothing() {
        // Ten digits fail the phone check before any request is made, so the server holds no code
        // and the button keeps its label.
        RegisterPhoneActivity a = askCode("1390000009");
        assertEquals("请输入正确手机号", toast());
        assertNull(StandInServer.smsCode("1390000009"));
        assertEquals("获取验证码", ((TextView) view(a, R.id.tvGetCheckCode)).getText().toString());

        type(a, R.id.et_phone, NEW_PHONE);
        click(a, R.id.tvGetCheckCode);
        waitFor(() -> StandInServer.smsCode(NEW_PHONE) != null);
        String code = StandInServer.smsCode(NEW_PHONE);
        // Each row is phone, code, password, repeat and the expected dialog text. Every row breaks
        // one rule while the fields checked before it are valid, so the rows pin the order: phone,
        // empty code, empty password, fewer than 6 characters (abc12 has 5), mismatch. Unlike the
        // code button's toast, submit errors appear in a dialog.
        String[][] cases = {
                {"1390000009", code, "abc123", "abc123", "请输入正确的手机号"},
                {NEW_PHONE, "", "abc123", "abc123", "验证码不能为空"},
                {NEW_PHONE, code, "", "abc123", "密码不能为空"},
                {NEW_PHONE, code, "abc12", "abc12", "密码不能少于6位"},
                {NEW_PHONE, code, "abc123", "abc124", "两次密码输入不一致"}};
        for (String[] c : cases) {
            type(a, R.id.et_phone, c[0]);
            fill(a, c[1], c[2], c[3]);
            click(a, R.id.bt_et_pwd);
            assertEquals(c[4], dialog());
        }
        // With every field valid, unchecking the agreement box is the only reason the submit is
        // blocked.
        fill(a, code, "abc123", "abc123");
        ((CheckBox) view(a, R.id.cb_agree)).setChecked(false);
        click(a, R.id.bt_et_pwd);
        assertEquals("请勾选同意大运协议", toast());
        settle();
        assertEquals("nothing was sent: the code is still unused", code, StandInServer.smsCode(NEW_PHONE));

        ((CheckBox) view(a, R.id.cb_agree)).setChecked(true);
        // Picks a six-digit code that surely differs from the issued one: 000000, or 111111 if the
        // server happened to issue 000000.
        fill(a, code.equals("000000") ? "111111" : "000000", "abc123", "abc123");
        click(a, R.id.bt_et_pwd);
        waitFor(() -> "验证码错误".equals(toast()));
        // A wrong code keeps the screen open, stores no token and starts no next screen.
        assertFalse(a.isFinishing());
        assertEquals("", SPUtils.getToken(a));
        assertNull(nextStarted());
    }

    @Test
    public void phoneAndPasswordRules() {
        for (String ok : new String[]{"13800000001", "19912345678"}) assertTrue(ok, PhoneNumUtil.isMobile(ok));
        // Each rejected value breaks one thing: null, empty, ten digits, twelve digits, a second
        // digit of 2, a first digit of 2, a trailing letter.
        for (String bad : new String[]{null, "", "1380000000", "138000000012", "12800000001", "23800000001", "1380000000a"}) {
            assertFalse(bad, PhoneNumUtil.isMobile(bad));
        }
        // The digest must be repeatable, equal a fixed expected string, differ from the input and
        // change when one character changes.
        String digest = PassWordUtil.myEncrypt("123456");
        assertEquals(digest, PassWordUtil.myEncrypt("123456"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", digest);
        assertNotEquals("123456", digest);
        assertNotEquals(digest, PassWordUtil.myEncrypt("123457"));
    }
}
