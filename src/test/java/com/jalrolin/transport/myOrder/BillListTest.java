/*
 * Tests the receipt screens for a carrier's share of demand D1. openList builds
 * BillListActivityYang with the extras the in-transit row passes, list reaches the
 * EasyRecyclerView inside one tab's fragment, and rows waits until that tab has laid out rows.
 * AddCarInfoTest reuses all three. The tests cover the tabs and detail page, the unpaid-rows list
 * of BillListActivity, an edited receipt reaching the server and the list reloading on return, the
 * edit form's required fields, a detail opened without an owner type, and an empty tab that fills
 * again after a vehicle is added directly through RxHttp.
 */
package com.jalrolin.transport.myOrder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.transport.AppTest;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MyApplication;
import com.google.gson.Gson;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.bean.order.BillListBean;
import com.jalrolin.transport.myOrder.activity.BillListActivity;
import com.jalrolin.transport.myOrder.adapter.BillAdapter;
import com.jalrolin.transport.myOrder.activity.BillDetailActivity;
import com.jalrolin.transport.myOrder.activity.BillListActivityYang;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.transport.utils.rxhttp.RxBaseM;
import com.jalrolin.utils.SPUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import rxhttp.wrapper.param.RxHttp;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillListTest extends AppTest {

    /** The receipts screen as the in-transit row "承运情况" opens it. */
    static ActivityController<BillListActivityYang> openList(String carrierId) {
        login();
        // Built through a controller rather than start, so callers can pause, stop and restart it.
        ActivityController<BillListActivityYang> c = Robolectric.buildActivity(BillListActivityYang.class,
                new Intent(MyApplication.getContext(), BillListActivityYang.class).putExtra("demind_id", "D1")
                        .putExtra("demindCarrierId", carrierId).putExtra("title", "承运情况").putExtra("carguoOwnerType", "B")
                        .putExtra("yunfei", "60").putExtra("mode", "0")).setup();
        settle();
        return c;
    }

    static EasyRecyclerView list(Activity a, int tab) {
        // tab indexes getFragments(), so it relies on the tab fragments being listed in tab order.
        return ((BillListActivityYang) a).getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.main_fr_all_bill_rv);
    }

    static RecyclerView rows(Activity a, int tab) {
        RecyclerView rv = list(a, tab).getRecyclerView();
        // Waits for laid-out children, not just adapter data, so callers can tap or read them.
        waitFor(() -> rv.getChildCount() > 0);
        return rv;
    }

    @Test
    public void tabsListTheReceiptsByStateAndARowOpensItsDetail() {
        BillListActivityYang a = openList("C1").get();
        assertEquals(View.VISIBLE, view(a, R.id.bt_add_car_info).getVisibility());
        // Tab 0 for carrier C1 shows the receipt from 2030-01-06; the 'B' radio switches to tab 2.
        assertTrue(texts(rows(a, 0)).contains("|冀B12345|张三|2030-01-06 08:00:00|"));
        click(a, R.id.rb_bill_b);
        assertTrue(texts(rows(a, 2)).contains("2030-01-08 08:00:00"));
        rows(a, 0).getChildAt(0).performClick();
        BillDetailActivity d = (BillDetailActivity) follow();
        waitFor(() -> texts(d.getWindow().getDecorView()).contains("冀B12345"));
        String shown = texts(d.getWindow().getDecorView());
        // The paid receipt's detail lists weights, times, state and card, and offers no edit
        // action.
        assertTrue(shown, shown.contains("|1760|32|2030-01-06 08:30:00|32|2030-01-06 15:00:00|待付款||6222 **** **** 5678|"));
        assertFalse("paid receipts are not editable", shown.contains("编辑"));
    }

    @Test
    public void theUnpaidRowsListShowsTheReceiptsOfEveryState() {
        login();
        // Only the two ids are set on the order passed to the screen.
        OrderListBean.RowsBean order = new Gson().fromJson("{demindId:D1,demindCarrierId:C1}", OrderListBean.RowsBean.class);
        BillListActivity a = start(BillListActivity.class, new Intent(MyApplication.getContext(), BillListActivity.class).putExtra("order", order));
        BillAdapter bills = (BillAdapter) ((RecyclerView) view(a, R.id.util_rv_list)).getAdapter();
        waitFor(() -> bills.getData().size() == 3);
        // Three receipts, whose state texts appear in this order.
        assertEquals("待付款 待审核 审核中", bills.getData().get(0).getAuditStateDesc() + " " + bills.getData().get(1).getAuditStateDesc()
                + " " + bills.getData().get(2).getAuditStateDesc());
    }

    @Test
    public void anEditedReceiptIsUploadedKeptByTheServerAndTheListReloads() throws Exception {
        ActivityController<BillListActivityYang> c = openList("C1");
        // Tab 1 holds a receipt that can still be edited, so its detail shows 编辑.
        click(c.get(), R.id.rb_bill_a);
        rows(c.get(), 1).getChildAt(0).performClick();
        // Stopping the list while the detail is in front lets restart().resume() below replay the
        // return to it.
        c.pause().stop();
        BillDetailActivity d = (BillDetailActivity) follow();
        waitFor(() -> texts(d.getWindow().getDecorView()).contains("编辑"));
        click(d, R.id.util_tv_right);
        type(d, R.id.tv_weight_end, "29");
        click(d, R.id.tv_time_end_line);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so with the time below the unload time becomes 2030-01-07 16:30:00,
        // which the server check expects.
        date.updateDate(2030, 0, 7);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(16, 30);
        time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click(d, R.id.iv_bill_end);
        File png = png("end.png");
        // The picker opened by the image tap is answered with one file Uri set as the intent's
        // data.
        shadowOf(d).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        click(d, R.id.btn_bill_detail_ok);
        waitFor(d::isFinishing);
        assertEquals("修改成功,请等待审核", toast());
        c.restart().resume();
        // Returning to the list must start a refresh at once, and that refresh must end.
        assertTrue("the list reloads", list(c.get(), 1).getSwipeToRefresh().isRefreshing());
        waitFor(() -> !list(c.get(), 1).getSwipeToRefresh().isRefreshing());

        BillListBean.RowsBean[] kept = new BillListBean.RowsBean[1];
        // Reads receipt V2 back from the server to show the edit was kept there, not just
        // displayed.
        HttpMethods.getInstance().getReceiptDetail(SPUtils.getToken(d), "V2", new CallBack<BaseResponse<BillListBean.RowsBean>>() {
            @Override
            public void onNext(BaseResponse<BillListBean.RowsBean> response) {
                kept[0] = response.getData();
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> kept[0] != null);
        assertEquals("29", kept[0].getWeight());
        assertEquals("2030-01-07 16:30:00", kept[0].getArrivalTime());
        // The uploaded photo is kept under the server's upload path with its .png extension.
        assertTrue(kept[0].getReceiptPhoto(), kept[0].getReceiptPhoto().matches("data/attach/upload/.*\\.png"));
    }

    @Test
    public void anEditNeedsBothTimesAndTheWeight() {
        login();
        BillDetailActivity d = start(BillDetailActivity.class, new Intent(MyApplication.getContext(), BillDetailActivity.class)
                .putExtra("receipt_id", "V2").putExtra("carguoOwnerType", "B"));
        click(d, R.id.util_tv_right);
        // Each case gives a field's resource id name and the toast shown when only that field is
        // empty; the field is restored before the next case, so exactly one is empty each time.
        String[][] cases = {{"tv_time_start", "请选择出厂时间"}, {"tv_time_end", "请选择卸货时间"}, {"tv_weight_end", "请输入卸货吨数"}};
        for (String[] k : cases) {
            TextView field = view(d, d.getResources().getIdentifier(k[0], "id", d.getPackageName()));
            CharSequence before = field.getText();
            field.setText("");
            click(d, R.id.btn_bill_detail_ok);
            assertEquals(k[1], toast());
            field.setText(before);
        }
        assertFalse(d.isFinishing());
    }

    @Test
    public void aReceiptOpenedWithoutAnOwnerTypeShowsItsDetailAndClosesTheProgress() {
        login();
        BillDetailActivity d = start(BillDetailActivity.class, new Intent(MyApplication.getContext(), BillDetailActivity.class)
                .putExtra("receipt_id", "V2"));
        // Without carguoOwnerType the detail still loads V2, including the remark text.
        waitFor(() -> texts(d.getWindow().getDecorView()).contains("|卸货吨数与磅单不符|"));
        // The latest dialog is the progress one, and it must be closed once the detail shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void afterAnEmptyAnswerALaterAnswerWithRowsShowsTheListAgain() {
        // Carrier C3 has no receipts yet, so tab 1 shows the empty page with a refresh button and
        // the spinner stopped.
        BillListActivityYang a = openList("C3").get();
        click(a, R.id.rb_bill_a);
        View tab = a.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> tab.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) tab.findViewById(R.id.tv_empty_des)).getText().toString());
        assertEquals("刷新", ((TextView) tab.findViewById(R.id.bt_add)).getText().toString());
        assertFalse("the spinner stops", list(a, 1).getSwipeToRefresh().isRefreshing());

        // Adds a vehicle for C3 straight through RxHttp and blocks until the server answers, so
        // the next refresh returns one row.
        RxBaseM added = RxHttp.postForm("/member/demindCarrier/addVehicle.html").add("mobile", "13900000001")
                .add("demindCarrierId", "C3").add("demindId", "D1").add("startMoveTime", "2030-01-11 08:00:00")
                .add("stopMoveTime", "2030-01-11 15:00:00").add("weight", "30").add("receiptFile", "F4").add("cardId", "K1")
                .asObject(RxBaseM.class).blockingFirst();
        assertTrue(added.getMsg(), added.isOk());
        // The empty page's button reloads; the list becomes visible again and the empty page
        // hides.
        tab.findViewById(R.id.bt_add).performClick();
        rows(a, 1);
        assertEquals(1, ((RecyclerArrayAdapter<?>) list(a, 1).getRecyclerView().getAdapter()).getCount());
        assertEquals(View.VISIBLE, list(a, 1).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.empty_layout).getVisibility());
        assertFalse(list(a, 1).getSwipeToRefresh().isRefreshing());

        // A refresh that fails with the server stopped must still stop the spinner.
        StandInServer.stop();
        list(a, 1).setRefreshing(true, true);
        waitFor(() -> !list(a, 1).getSwipeToRefresh().isRefreshing());
    }
}
