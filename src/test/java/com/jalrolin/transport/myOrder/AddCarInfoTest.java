/*
 * Tests the add-vehicle form a carrier fills for a receipt. open starts it for demand D1 and
 * carrier C1 and waits until the bank-card field has been filled from the server. pickPhotos
 * answers the multi-select picker with file Uris in a ClipData. pickTime sets a date and then a
 * time through the two dialogs a time row opens. The main test goes from the receipts list through
 * the paper-info screen and back, then checks what the server stored. The others cover the form's
 * checks in order, the card limit, an unknown plate, the photo grid and mode 1 hiding the card
 * row.
 */
package com.jalrolin.transport.myOrder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrolin.transport.AppTest;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.bean.order.BillListBean;
import com.jalrolin.transport.myOrder.activity.AddCarInfoAcitivity;
import com.jalrolin.transport.myOrder.activity.AddPaperInfoAcitiviy;
import com.jalrolin.transport.myOrder.activity.BillListActivityYang;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddCarInfoTest extends AppTest {

    /**
     * The extras are the ones the receipts list passes, with mode as a string; waiting for the
     * card field means the card lookup is done before a test types.
     */
    static AddCarInfoAcitivity open(String mode) {
        login();
        AddCarInfoAcitivity a = start(AddCarInfoAcitivity.class, new Intent(MyApplication.getContext(), AddCarInfoAcitivity.class)
                .putExtra("demindId", "D1").putExtra("demindCarrierId", "C1").putExtra("yunfei", "60").putExtra("mode", mode));
        waitFor(() -> ((TextView) view(a, R.id.add_car_info_bank_card_edit)).length() > 0);
        return a;
    }

    /** Picks the photos as the system picker answers: a file Uri per small PNG. */
    static void pickPhotos(Activity a, int count) throws Exception {
        click(a, R.id.add_car_info_paper_img);
        // The picker intent must allow multiple selection.
        Intent pick = nextStarted();
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The first PNG creates the ClipData and each later one is added to it. With count 0 the
        // result carries a null ClipData.
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File png = png("receipt" + i + ".png");
            if (clip == null) {
                clip = ClipData.newRawUri("", Uri.fromFile(png));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(png)));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, data);
        settle();
    }

    /**
     * line is the row to tap. The date is always 2030 in month 0, which is January, and minutes
     * are always 0, so day 11 and hour 8 give 2030-01-11 08:00.
     */
    static void pickTime(Activity a, int line, int day, int hour) {
        click(a, line);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 0, day);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void aVehicleAndItsReceiptReachTheServerAndBothScreensClose() throws Exception {
        ActivityController<BillListActivityYang> list = BillListTest.openList("C1");
        click(list.get(), R.id.bt_add_car_info);
        // The list is paused and stopped, as it would be while the form covers it, so its later
        // return can be seen.
        list.pause().stop();
        AddCarInfoAcitivity car = (AddCarInfoAcitivity) follow();
        waitFor(() -> ((TextView) view(car, R.id.add_car_info_bank_card_edit)).length() > 0);
        assertEquals("6222 **** **** 5678", ((TextView) view(car, R.id.add_car_info_bank_card_edit)).getText().toString());
        // Typed in lower case; the paper screen shows 冀B12345, so the plate is upper-cased.
        type(car, R.id.et_plant_number, "冀b12345");
        pickTime(car, R.id.add_car_info_start_time_line, 11, 8);
        pickTime(car, R.id.add_car_info_end_time_line, 11, 15);
        type(car, R.id.add_car_info_unload_wdit, "30");
        pickPhotos(car, 2);
        click(car, R.id.add_car_info_next_btn);
        waitFor(() -> shadowOf(car).peekNextStartedActivity() != null);
        AddPaperInfoAcitiviy paper = (AddPaperInfoAcitiviy) follow();
        // texts joins the screen's texts with '|'; everything before the driver name is cut, and
        // so is the submit label, leaving only the field values to compare.
        assertEquals("李四|13900000001|冀B12345|2030-01-11 08:00:00|2030-01-11 15:00:00|30|6222 **** **** 5678|张三|110101199001011234|",
                texts(view(paper, R.id.add_paper_info_driver_name).getRootView()).replaceAll("^.*?李四", "李四").replace("提交|", ""));
        click(paper, R.id.add_paper_info_ok_btn);
        waitFor(() -> paper.isFinishing() && car.isFinishing());
        // Tab 1 held one receipt; with the vehicle added it holds two, and the new one is last.
        RecyclerArrayAdapter<?> waiting = (RecyclerArrayAdapter<?>) BillListTest.list(list.get(), 1).getRecyclerView().getAdapter();
        waitFor(() -> waiting.getCount() == 2);
        BillListBean.RowsBean added = (BillListBean.RowsBean) waiting.getItem(1);
        assertEquals("冀B12345", added.getPlateNumber());
        assertEquals("30", added.getWeight());
        // The two picked photos are stored as two comma-separated file references.
        assertEquals(2, added.getReceiptFile().split(",").length);
    }

    @Test
    public void nextIsRefusedUntilTheFormIsCompleteAndTheCardStaysUnder300000() throws Exception {
        AddCarInfoAcitivity a = open("0");
        assertEquals(View.VISIBLE, view(a, R.id.add_car_info_bank_card_rel).getVisibility());
        // Each step gives the field to fill after the toast that asks for it. The end time is
        // first one minute before the start, which triggers the order check, then equal to the
        // start, which is accepted.
        Object[][] steps = {{R.id.et_plant_number, "冀B12345", "请输入车牌号码"}, {R.id.add_car_info_start_time_edit, "2030-01-11 10:00", "请选择开始时间"},
                {R.id.add_car_info_end_time_edit, "2030-01-11 09:59", "请选择结束时间"}, {R.id.add_car_info_end_time_edit, "2030-01-11 10:00", "结束时间不能小于开始时间"},
                {R.id.add_car_info_unload_wdit, "5000", "请输入卸货吨数"}};
        for (Object[] step : steps) {
            click(a, R.id.add_car_info_next_btn);
            assertEquals(step[2], toast());
            type(a, (Integer) step[0], (String) step[1]);
        }
        click(a, R.id.add_car_info_next_btn);
        assertEquals("请选择小票照片", toast());
        pickPhotos(a, 1);
        click(a, R.id.add_car_info_next_btn);
        // With every field valid, the card check comes last and answers with a dialog.
        assertEquals("该卡待收运费已超过30万，请选择其他银行卡", dialog());
        assertNull("nothing is uploaded", nextStarted());
    }

    @Test
    public void aPlateWithNoVehicleTellsTheUser() throws Exception {
        AddCarInfoAcitivity a = open("0");
        // A plate the server has no vehicle for; the times are typed directly instead of picked.
        type(a, R.id.et_plant_number, "冀B99999");
        type(a, R.id.add_car_info_start_time_edit, "2030-01-11 08:00");
        type(a, R.id.add_car_info_end_time_edit, "2030-01-11 15:00");
        type(a, R.id.add_car_info_unload_wdit, "30");
        pickPhotos(a, 1);
        click(a, R.id.add_car_info_next_btn);
        waitFor(() -> "未找到该车牌的车辆".equals(toast()));
    }

    @Test
    public void bothPickedPhotosShowAndTappingOneOpensThePickerAgain() throws Exception {
        AddCarInfoAcitivity a = open("0");
        pickPhotos(a, 2);
        RecyclerView photos = ((EasyRecyclerView) view(a, R.id.add_chengyun_img_rv)).getRecyclerView();
        waitFor(() -> photos.getChildCount() == 2);
        // The grid must be tall enough that the second photo's bottom lies inside it.
        assertTrue("the second photo is not cut off", photos.getChildAt(1).getBottom() <= photos.getHeight());
        photos.getChildAt(1).performClick();
        Intent pick = nextStarted();
        assertTrue("the picker opens", pick != null && pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
    }

    @Test
    public void modeOneHidesTheCardRow() {
        assertEquals(View.GONE, view(open("1"), R.id.add_car_info_bank_card_rel).getVisibility());
    }
}
