/*
 * Robolectric tests of the vehicle lists, against the server's seed data: the fleet and system
 * tabs of CarListActivity, the vehicles carrying an order, and the freight summed per vehicle.
 * Each test logs in and starts the screen. It then gets rows through row(), checks their texts
 * joined by '|', and taps row buttons. Each tap is checked by the intent it starts (a dial, the
 * next activity) or the dialog it shows.
 */
package com.jalrolin.transport.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.jalrolin.transport.AppTest;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.base.ShowImageActivity;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.contact.activity.CarListActivity;
import com.jalrolin.transport.myOrder.activity.CarInfoTranActivity;
import com.jalrolin.transport.myOrder.activity.CarryCarListActivity;
import com.jalrolin.transport.myOrder.activity.FreightDetailListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleListsTest extends AppTest {

    /** The row at a position, once the list holds at least n rows and has been laid out. */
    private static View row(Activity a, int n, int position) {
        RecyclerView rv = a.findViewById(R.id.util_rv_list);
        // The adapter may fill only after the server answers, so this waits until at least n items
        // are present.
        waitFor(() -> rv.getAdapter().getItemCount() >= n);
        // The list is measured and laid out by hand at 1080×1920 so its view holders exist;
        // otherwise findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
        settle();
    }

    private static void assertDials(String phone) {
        // nextStarted removes the intent from the queue, so each dial has to be checked right
        // after its tap.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }

    private static Intent withOrder(Class<?> type, String demindId, String demindCarrierId) {
        // The order extra carries only the demand and carrier ids; its other fields keep their
        // defaults.
        OrderListBean.RowsBean order = new OrderListBean.RowsBean();
        order.setDemindId(demindId);
        order.setDemindCarrierId(demindCarrierId);
        return new Intent(MyApplication.getContext(), type).putExtra("order", order);
    }

    @Test
    public void fleetRowsAreTheServersCallTheDriverAndOpenTheVehicle() {
        login();
        CarListActivity a = start(CarListActivity.class);
        View first = row(a, 2, 0);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.util_rv_list)).getAdapter().getItemCount());
        assertTrue(texts(first).startsWith("李四|冀B12345|"));
        // The first fleet driver has no state label but keeps its space, while the second shows
        // the pending state.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_state).getVisibility());
        assertTrue(texts(row(a, 2, 1)).contains("王五|冀B67890|待接受|"));
        tap(first, R.id.iv_call);
        assertDials("13900000001");

        tap(first, R.id.iv_see_info);
        Activity info = follow();
        assertTrue(info instanceof CarInfoTranActivity);
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("冀B12345"));
        assertTrue(texts(info.getWindow().getDecorView()).contains("冀B12345|李四|35吨|13900000001|"));
        click(info, R.id.ll_phone);
        assertDials("13900000001");
        click(info, R.id.iv_car_img);
        Intent zoom = nextStarted();
        assertEquals(ShowImageActivity.class.getName(), zoom.getComponent().getClassName());
    }

    @Test
    public void systemRowsAreTheServersCallAndAdd() {
        login();
        CarListActivity a = start(CarListActivity.class);
        // This waits for the fleet tab to load first. The system tab also has two rows, so after
        // the switch row() alone could not tell the lists apart, and settle() gives the system
        // answer time to replace the fleet rows.
        row(a, 2, 0);
        ((RadioGroup) a.findViewById(R.id.rg_tab)).check(R.id.rb_car_sys);
        settle();
        View first = row(a, 2, 0);
        assertTrue(texts(first).startsWith("王五|冀B67890|邀请中|"));
        View car3 = row(a, 2, 1);
        assertTrue(texts(car3).startsWith("赵六|津A24680|"));
        assertEquals(View.INVISIBLE, car3.findViewById(R.id.tv_state).getVisibility());
        tap(first, R.id.iv_call);
        assertDials("13900000002");

        tap(first, R.id.iv_add);
        // Car 2 is already in the fleet, so the add is refused with a toast; car 3 is not, so the
        // server sends an invitation.
        waitFor(() -> "该车辆已在您的车队中".equals(toast()));
        tap(car3, R.id.iv_add);
        waitFor(() -> "邀请已发送,等待司机同意".equals(toast()));
        // row() lays the list out again on each poll, so the rebound row shows the new inviting
        // state once the list reloads.
        waitFor(() -> texts(row(a, 2, 1)).startsWith("赵六|津A24680|邀请中|"));
    }

    @Test
    public void carryingRowsAreTheOrdersVehiclesAndLocationShowsWhereOneIs() {
        login();
        CarryCarListActivity a = start(CarryCarListActivity.class, withOrder(CarryCarListActivity.class, "D1", "C1"));
        // These are the first and fourth of the order's four vehicle rows: one completed and one
        // in transit.
        View done = row(a, 4, 0), moving = row(a, 4, 3);
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.util_rv_list)).getAdapter().getItemCount());
        assertTrue(texts(done).startsWith("冀B12345|已完成|接单时间|2030-01-06 08:00:00|2030-01-06 15:00:00|"));
        // The location icon is gone for a completed trip and visible for one in transit.
        assertEquals(View.GONE, done.findViewById(R.id.iv_location).getVisibility());
        assertTrue(texts(moving).startsWith("冀B12345|运输中|接单时间|2030-01-10 08:00:00|暂无|"));
        assertEquals(View.VISIBLE, moving.findViewById(R.id.iv_location).getVisibility());
        tap(moving, R.id.iv_location);
        // String.valueOf turns a missing dialog into "null", so the poll does not throw before the
        // location dialog appears.
        waitFor(() -> String.valueOf(dialog()).startsWith("唐山市"));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("冀B12345 当前位置", shadowOf(d).getTitle().toString());
        assertTrue(dialog().startsWith("唐山市丰南区沿海公路\n经度：118.08  纬度：39.35\n"));
    }

    @Test
    public void freightRowsSumEachVehiclesTripsAndDetailListsThem() {
        login();
        FreightDetailListActivity a = start(FreightDetailListActivity.class, withOrder(FreightDetailListActivity.class, "D1", "C1"));
        View first = row(a, 1, 0);
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.util_rv_list)).getAdapter().getItemCount());
        assertTrue(texts(first).startsWith("冀B12345|5225元|95吨|3次|"));
        tap(first, R.id.bt_detail);
        waitFor(() -> String.valueOf(dialog()).startsWith("2030"));
        assertEquals("2030-01-06 08:00:00  32吨  1760元\n2030-01-07 08:00:00  30吨  1650元\n2030-01-08 08:00:00  33吨  1815元", dialog());
    }
}
