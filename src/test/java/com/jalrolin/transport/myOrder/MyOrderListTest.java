/*
 * Drives the order list screen under Robolectric and checks its rows and detail screens against
 * the orders the test server holds for the logged-in user. The helpers follow one pattern: tap a
 * view, take the activity that tap started with follow, then assert on what it shows. details
 * opens a row's detail screen, rows flattens a detail ListView into one string, tab switches the
 * list tab and waits for its row, and trips opens the trip-change dialog. Every test logs in
 * before starting any screen.
 */
package com.jalrolin.transport.myOrder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolin.transport.AppTest;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.myOrder.activity.MyOrderListActivity;
import com.jalrolin.transport.myOrder.activity.OrderDetailCompleteActivity;
import com.jalrolin.transport.myOrder.activity.OrderDetailDealingActivity;
import com.jalrolin.transport.myOrder.activity.OrderDetailWaitPayActivity;
import com.jalrolin.transport.myOrder.adapter.OrderListInTranAdapter;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyOrderListTest extends AppTest {

    /**
     * All three tabs are looked up through this one util_rv_list id, so after a tab switch the
     * same lookup reads the new tab's rows.
     */
    private static RecyclerView rv(Activity a) {
        return view(a, R.id.util_rv_list);
    }

    /** Opens row i's details ("查看详情") and checks the detail screen and its state text. */
    private static Activity details(Activity list, int i, Class<?> screen, String state) {
        // getChildAt counts laid-out child views rather than adapter positions, so i only reaches
        // rows that are on screen.
        rv(list).getChildAt(i).findViewById(R.id.u_order_bottom_btn_three).performClick();
        // The state label then confirms that this order's state chose the matching detail screen
        // class.
        Activity d = follow();
        assertTrue(screen.isInstance(d));
        assertEquals(state, ((TextView) view(d, R.id.tv_order_state)).getText().toString());
        return d;
    }

    /**
     * Each row is built with getView(i, null, lv), so it is inflated fresh from the adapter rather
     * than read from the ListView's children, and rows off screen count too. The result is every
     * row's text joined in adapter order.
     */
    private static String rows(Activity d, int id) {
        ListView lv = view(d, id);
        ListAdapter a = lv.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) sb.append(texts(a.getView(i, null, lv)));
        return sb.toString();
    }

    /**
     * The wait needs exactly one row that contains row, so rows left over from the previous tab
     * can't end it early. The complete and wait-pay tabs used here each hold one order.
     */
    private static void tab(Activity list, int id, String row) {
        view(list, id).performClick();
        waitFor(() -> rv(list).getChildCount() == 1 && texts(rv(list).getChildAt(0)).contains(row));
    }

    /** Taps "调整车次" on the first row and checks the counts the dialog shows. */
    private static Dialog trips(Activity list, String info) {
        // The text check makes sure the tap hits the trip-change action on this row before the
        // dialog is read.
        Button four = rv(list).getChildAt(0).findViewById(R.id.u_order_bottom_btn_four);
        assertEquals("调整车次", four.getText().toString());
        four.performClick();
        // getLatestDialog returns the most recently shown dialog, so the click must have shown it
        // by the time this line runs.
        Dialog d = ShadowDialog.getLatestDialog();
        // info gives the required trips and the carried trips; for example, "6次" required and "0次"
        // carried.
        assertEquals(info, ((TextView) d.findViewById(R.id.update_car_times_tv_info)).getText().toString());
        return d;
    }

    @Test
    public void eachListShowsTheServersRowsAndOpensItsDetails() {
        login();
        MainActivity main = start(MainActivity.class);
        // Entering from the home button covers the navigation from MainActivity as well as the
        // list itself.
        click(main, R.id.bt_my_order);
        Activity list = follow();
        assertTrue(list instanceof MyOrderListActivity);
        // The in-transit tab opens first with two orders. The expected text lists row 0's shipper,
        // loading time, places, goods, total tonnage and carried tonnage, each followed by |.
        waitFor(() -> rv(list).getChildCount() == 2);
        assertTrue(texts(rv(list).getChildAt(0)).startsWith("唐山钢铁集团|装货时间:2030-01-01|12-31|唐山钢铁厂|河北省|天津港务集团|天津市|钢材:|1000吨|95吨|"));
        // Each tab's first row opens a different screen: in transit opens Dealing, complete opens
        // Complete, and wait-pay opens WaitPay, each with its own state label.
        Activity d = details(list, 0, OrderDetailDealingActivity.class, "承运中");
        assertTrue(rows(d, R.id.lv_manager_detail).startsWith("承运吨数|300吨|"));
        // The 500 t total and 32 t carried identify the complete tab's order.
        tab(list, R.id.rb_complete, "煤炭:|500吨|32吨|");
        d = details(list, 0, OrderDetailCompleteActivity.class, "已完成");
        assertTrue(rows(d, R.id.lv_manager_detail).startsWith("承运吨数|64吨|"));
        tab(list, R.id.rb_wait_pay, "钢材:|1000吨|0吨|");
        d = details(list, 0, OrderDetailWaitPayActivity.class, "待支付");
        assertTrue(rows(d, R.id.lv_manager_detail).startsWith("承运吨数|100吨|"));
        // The wait-pay detail also shows the shipper's name taken from the order.
        assertEquals("唐山钢铁集团", ((TextView) view(d, R.id.tv_company_name)).getText().toString());
    }

    @Test
    public void theTripChangeReachesTheServerAndTheListReloads() {
        login("13800000002"); // the second seed user, whose order in transit is of owner type A
        Activity list = start(MyOrderListActivity.class);
        waitFor(() -> rv(list).getChildCount() == 1);
        assertTrue(texts(rv(list).getChildAt(0)).contains("矿粉:|200吨|"));
        // Before the change the order needs 6 trips and has carried 0.
        Dialog dialog = trips(list, "所需车次：6次　承运车次：0次");
        // Confirming with an empty field is refused with a toast asking for the required trips.
        dialog.findViewById(R.id.update_car_times_bt_confirm).performClick();
        assertEquals("请输入所需车次", toast());
        ((TextView) dialog.findViewById(R.id.update_car_times_et)).setText("8");
        dialog.findViewById(R.id.update_car_times_bt_confirm).performClick();
        // The adapter's data is read instead of the row views, so the wait ends only when the
        // reload has replaced the order with the server's vehicleNum of 8.
        OrderListInTranAdapter rows = (OrderListInTranAdapter) rv(list).getAdapter();
        waitFor(() -> "8".equals(rows.getData().get(0).getVehicleNum()));
        // Reopening the dialog shows that the reloaded order feeds it: 8 required, still 0
        // carried.
        trips(list, "所需车次：8次　承运车次：0次");
    }

    @Test
    public void detailListsFollowOwnerTypeFeeArrivalTimeAndDeposit() {
        login();
        Activity list = start(MyOrderListActivity.class);
        waitFor(() -> rv(list).getChildCount() == 2);
        Activity b = details(list, 0, OrderDetailDealingActivity.class, "承运中");
        // The in-transit order's goods list ends with a total-deposit row of 2000.
        assertEquals("货物类型|钢材|货物总吨数|1000吨|已运吨数|95吨|单价/带票|60元/吨|总押金|2000元|", rows(b, R.id.lv_goods_detail));
        // The manager remark is empty, so nothing appears between its two separators.
        assertEquals("承运吨数|300吨|承运车次|3次|单价/带票|55元/吨|经理人备注||", rows(b, R.id.lv_manager_detail));
        assertEquals("运输时间|2030-01-01 —— 12-31|运单编号|YD20300001|装货方备注|过磅后装车|", rows(b, R.id.lv_other_goods_detail));
        tab(list, R.id.rb_complete, "煤炭:");
        Activity a = details(list, 0, OrderDetailCompleteActivity.class, "已完成");
        assertEquals("货物类型|煤炭|货物总吨数|500吨|已运吨数|32吨|单价/带票|45元/吨|", rows(a, R.id.lv_goods_detail));
        // The completed order's manager list adds required trips, a designated-vehicle flag and a
        // per-trip service fee, none of which the in-transit order shows.
        assertEquals("承运吨数|64吨|所需车次|2次|指定车辆|否|承运车次|1次|单价/带票|45元/吨|服务费|20元/车次|经理人备注||",
                rows(a, R.id.lv_manager_detail));
        // Only the completed order gets an unloading-time row between the transport time and the
        // waybill number.
        assertEquals("运输时间|2030-01-01 —— 12-31|卸货时间|2030-06-30 18:00:00|运单编号|YD20300002|装货方备注||",
                rows(a, R.id.lv_other_goods_detail));
    }

    @Test
    public void aDetailOpenedByIdIgnoresTapsUntilItHasAnOrderAndAnOrderWithoutWeightsStillShowsItsPlaces() {
        login();
        // Only an id is passed, with no order. The server does not know C9, so the screen toasts
        // 运单不存在 and is left without an order.
        Intent byId = new Intent(MyApplication.getContext(), OrderDetailDealingActivity.class).putExtra("demind_carrier_id", "C9");
        Activity d = start(OrderDetailDealingActivity.class, byId);
        waitFor(() -> "运单不存在".equals(toast()));
        // With no order loaded, these call and location taps must return without throwing.
        click(d, R.id.iv_pulisher_call);
        click(d, R.id.iv_receiver_location);

        // Gson builds an order that carries only its id and owner type B, with no weight fields at
        // all.
        OrderListBean.RowsBean order = new Gson().fromJson("{\"demindCarrierId\":\"C1\",\"carguoOwnerType\":\"B\"}", OrderListBean.RowsBean.class);
        Activity listed = start(OrderDetailDealingActivity.class, new Intent(byId).putExtra("order", order));
        // The publisher's name appearing shows that the screen still filled in its details without
        // any weights.
        waitFor(() -> "王经理".equals(text(listed, R.id.tv_pulish_name)));
    }
}
