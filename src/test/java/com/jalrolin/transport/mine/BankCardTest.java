/*
 * Exercises the bank-card screens against StandInServer, where the logged-in account already holds
 * a card ending 5678. bind adds cards through the same HttpMethods call the add screen uses, and
 * list opens BankCardActivity in a given mode. row, find, pickBank, ok and showingQuestion reach
 * into the RecyclerView and the dialogs to tap or read what a user would. The tests cover adding,
 * searching, choosing a default, a reload, the retry page, unbinding, choice mode with its 300000
 * limit and the add form's checks. The test object joins EventBus only around the one tap that
 * should post the chosen card.
 */
package com.jalrolin.transport.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.transport.AppTest;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.mine.activity.BankCardActivity;
import com.jalrolin.transport.mine.activity.BankCardAddActivity;
import com.jalrolin.transport.mine.bean.BankCardListBean.DataBean.RowsBean;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BankCardTest extends AppTest {
    /**
     * Set by onCard when choice mode posts the tapped row, and read after the test has
     * unregistered.
     */
    private RowsBean chosen;

    /**
     * Reached only while the choice-mode test has this object registered with EventBus.
     */
    @Subscribe
    public void onCard(RowsBean card) {
        chosen = card;
    }

    /** Binds a card as BankCardAddActivity does. */
    private static void bind(String name, String no) {
        // An array, so the anonymous callback can set the flag that waitFor below polls; it
        // becomes true only when the server's answer is ok.
        final boolean[] done = new boolean[1];
        HttpMethods.getInstance().bindBankCard(SPUtils.getToken(MyApplication.getContext()), name, name, "120101199202023456", no, "B2",
                new CallBack<ResponseNoData>() {
                    @Override
                    public void onNext(ResponseNoData r) {
                        done[0] = r.isOk();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request fails the test here instead of merely leaving the flag
                        // false.
                        throw new AssertionError(e);
                    }
                });
        waitFor(() -> done[0]);
    }

    private static BankCardActivity list(int type) {
        Intent i = new Intent(MyApplication.getContext(), BankCardActivity.class);
        // type picks the mode: 0 lists cards to manage them, while CHOICE_CARD makes a tap hand a
        // card back and close the screen.
        return start(BankCardActivity.class, i.putExtra(BankCardActivity.TYPE, type));
    }

    private static RecyclerView rv(Activity a) {
        return view(a, R.id.util_rv_list);
    }

    /**
     * Presses the positive or negative button of the most recent AlertDialog, then lets the result
     * settle.
     */
    private static void ok(boolean yes) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
    }

    /**
     * Depth-first search, parent before children, returning the first view the predicate accepts,
     * or null if none does.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    /** Picks bank i in the BankListDialog. */
    private static void pickBank(int i) {
        ListView banks = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        // Passes item i's child view with i as both position and id, so row i must already be laid
        // out.
        banks.performItemClick(banks.getChildAt(i), i, i);
    }

    /** No card reaches 300000 pending on the stand-in server: the row's amount is set here. */
    private static void amount(RowsBean card, String value) {
        try {
            java.lang.reflect.Field f = RowsBean.class.getDeclaredField("amount");
            f.setAccessible(true);
            f.set(card, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Counts only an AlertDialog still showing, so an earlier question that has closed does not
     * match.
     */
    private static Dialog showingQuestion() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog && d.isShowing()) return d;
        return null;
    }

    /**
     * i indexes the RecyclerView's children, the rows on screen, not adapter positions.
     */
    private static View row(Activity a, int i, int id) {
        return rv(a).getChildAt(i).findViewById(id);
    }

    @Test
    public void addedCardShowsInTheListFromTheServer() {
        login();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.bt_bank_card);
        Activity list = follow();
        // Opened from the main screen, the list first shows the account's existing card.
        waitFor(() -> texts(rv(list)).contains("6222 **** **** 5678"));
        click(list, R.id.util_tv_right);
        Activity add = follow();
        type(add, R.id.et_name, "李四");
        type(add, R.id.et_idcard_number, "120101199202023456");
        type(add, R.id.et_number, "6217000010001234567");
        click(add, R.id.ll_choice_card_type);
        pickBank(1);
        assertEquals("中国建设银行", ((TextView) view(add, R.id.tv_card_type)).getText().toString());
        click(add, R.id.btn_confirm);
        waitFor(add::isFinishing);
        assertEquals("绑定成功", toast());
        // The list, still open behind the add screen, reloads and shows bank, masked number and
        // holder for the new card as one row.
        waitFor(() -> texts(rv(list)).contains("中国建设银行|6217 **** **** 4567|持卡人：李四"));
    }

    @Test
    public void searchFiltersAndNoMatchShowsTheEmptyPage() {
        login();
        bind("李四", "6217000010001234567");
        BankCardActivity a = list(0);
        // Two rows: the starting card and the one just bound.
        waitFor(() -> rv(a).getChildCount() == 2);
        EditText search = view(a, R.id.bank_card_search_edit);
        search.setText("李四");
        // The search is triggered by the editor's search action, as the keyboard's search key
        // would trigger it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rv(a).getChildCount() == 1);
        assertTrue(texts(rv(a)).contains("6217 **** **** 4567"));
        search.setText("王五");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match the list's parent is hidden and an empty page appears, whose button opens
        // the add screen.
        waitFor(() -> ((View) rv(a).getParent()).getVisibility() == View.GONE);
        find(a.getWindow().getDecorView(), v -> v instanceof Button && "添加银行卡".contentEquals(((Button) v).getText())).performClick();
        assertEquals(BankCardAddActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingADefaultAsksThenTheChosenCardBecomesTheDefault() {
        login();
        bind("李四", "6217000010001234567");
        // Five more cards make the list long enough to scroll.
        for (int i = 0; i < 5; i++) bind("王" + i, "621700001000765432" + i);
        BankCardActivity a = list(0);
        waitFor(() -> rv(a).getChildCount() >= 2);
        int h = rv(a).getChildAt(0).getHeight();
        // Scrolls four rows down and back up, settling after each step; the check after the loop
        // shows the scrolling raised no question.
        for (int dy : new int[]{h, h, h, h, -h, -h, -h, -h}) {
            rv(a).scrollBy(0, dy);
            settle();
        }
        assertNull("recycled rows ask nothing", showingQuestion());
        // Tapping a card opens its panel for that row, and the first row's panel stays closed.
        row(a, 1, R.id.cv_bank_card).performClick();
        settle();
        assertEquals(View.VISIBLE, row(a, 1, R.id.item_bank_card_moren_bank_rel).getVisibility());
        assertEquals(View.GONE, row(a, 0, R.id.item_bank_card_moren_bank_rel).getVisibility());
        RadioButton radio = (RadioButton) row(a, 1, R.id.item_bank_card_moren_bank_setting);
        radio.performClick();
        assertEquals("是否绑定默认银行卡", dialog());
        // Declining the question leaves the radio unchecked.
        ok(false);
        assertFalse(radio.isChecked());
        radio.performClick();
        ok(true);
        // After accepting, the list reloads with the new default first: row 0 is the 4567 card,
        // and the old default now offers 设为默认.
        waitFor(() -> texts(rv(a).getChildAt(0)).contains("4567"));
        assertTrue(texts(rv(a).getChildAt(0)).contains("默认银行卡"));
        assertTrue(texts(rv(a).getChildAt(1)).matches(".*5678.*设为默认.*"));
        assertNull(showingQuestion());

        // With the server down the default request fails, and the radio the user tapped turns
        // unchecked again.
        StandInServer.stop();
        row(a, 1, R.id.item_bank_card_moren_bank_setting).performClick();
        ok(true);
        waitFor(() -> !((RadioButton) row(a, 1, R.id.item_bank_card_moren_bank_setting)).isChecked());
    }

    @Test
    public void afterAReloadOneTapOpensACardsPanel() {
        login();
        BankCardActivity a = list(0);
        // One row: the account's starting card.
        waitFor(() -> rv(a).getChildCount() == 1);
        row(a, 0, R.id.cv_bank_card).performClick();
        waitFor(() -> row(a, 0, R.id.item_bank_card_moren_bank_rel).getVisibility() == View.VISIBLE);
        ((EditText) view(a, R.id.bank_card_search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search with an empty field reloads the full list; afterwards a single tap must still
        // open the card's panel.
        waitFor(() -> rv(a).getChildCount() == 1);
        row(a, 0, R.id.cv_bank_card).performClick();
        waitFor(() -> row(a, 0, R.id.item_bank_card_moren_bank_rel).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aListThatCannotBeReachedShowsTheRetryPage() {
        login();
        StandInServer.stop();
        BankCardActivity a = list(0);
        // The retry text is found right away, before the request fails, and then waited on until
        // it becomes visible.
        View retry = find(a.getWindow().getDecorView(), v -> v instanceof TextView && "加载失败，点击重试".contentEquals(((TextView) v).getText()));
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
    }

    @Test
    public void unbindAsksAndTheServerRefusesACardWithFreightPending() {
        login();
        bind("李四", "6217000010001234567");
        BankCardActivity a = list(0);
        waitFor(() -> rv(a).getChildCount() >= 2);
        // Row 0 is the card ending 5678, which the server refuses to unbind because freight is
        // pending on it; row 1, the new card, unbinds.
        row(a, 0, R.id.item_bank_card_moren_bank_jiechu).performClick();
        assertEquals("是否解绑银行卡", dialog());
        ok(true);
        waitFor(() -> "该卡有待收运费,暂不能解绑".equals(toast()));
        row(a, 1, R.id.item_bank_card_moren_bank_jiechu).performClick();
        ok(true);
        waitFor(() -> "解绑成功".equals(toast()));
        waitFor(() -> rv(a).getChildCount() == 1);
        assertTrue(texts(rv(a)).contains("5678"));
    }

    @Test
    public void choiceModeHandsTheCardOverButRefusesOneWith300000Pending() {
        login();
        BankCardActivity a = list(BankCardActivity.CHOICE_CARD);
        waitFor(() -> rv(a).getChildCount() >= 1);
        // The row's item and the click listener kept in the RecyclerView's tag are used directly,
        // so the amount can be changed between taps.
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv(a).getAdapter();
        RowsBean card = (RowsBean) adapter.getItem(0);
        OnItemClickListener tap = (OnItemClickListener) rv(a).getTag();
        // 300000 sits at the limit and is refused; 299999.99, just below it, is accepted.
        amount(card, "300000");
        adapter.notifyDataSetChanged();
        settle();
        // Rebinding the row shows the warning icon for a card at the limit.
        assertEquals(View.VISIBLE, row(a, 0, R.id.item_bank_card_warning_icon).getVisibility());
        tap.onSimpleItemClick(adapter, rv(a).getChildAt(0), 0);
        assertEquals("该卡待收运费已超过30万，请选择其他银行卡", dialog());
        assertFalse(a.isFinishing());
        amount(card, "299999.99");
        // Registered only around the tap, so no other event reaches onCard.
        EventBus.getDefault().register(this);
        tap.onSimpleItemClick(adapter, rv(a).getChildAt(0), 0);
        EventBus.getDefault().unregister(this);
        // The posted row is the first card, whose id is K1, and handing it over closes the list.
        assertEquals("K1", chosen.getCardId());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theAddFormNamesTheFirstMissingFieldAndShowsTheServersRefusal() {
        login();
        BankCardAddActivity add = start(BankCardAddActivity.class);
        // messages has one more entry than fields: once the three fields are filled, the fourth
        // submit names the missing bank.
        String[] messages = {"请输入持卡人姓名", "请输入身份证号", "请输入银行卡号", "请选择所属银行"};
        int[] fields = {R.id.et_name, R.id.et_idcard_number, R.id.et_number};
        String[] values = {"张三", "110101199001011234", "6222020200112345678"};
        for (int i = 0; i < messages.length; i++) {
            click(add, R.id.btn_confirm);
            assertEquals(messages[i], toast());
            if (i < fields.length) type(add, fields[i], values[i]);
        }
        click(add, R.id.ll_choice_card_type);
        // Bank 0 with this number is a card the account already has, so the server refuses it and
        // the form stays open.
        pickBank(0);
        click(add, R.id.btn_confirm);
        waitFor(() -> "该银行卡已绑定".equals(toast()));
        assertFalse(add.isFinishing());
    }
}
