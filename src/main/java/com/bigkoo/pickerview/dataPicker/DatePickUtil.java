/*
 * Shows a date picker and then a time picker, and hands the chosen moment to a ResultHandler as
 * text such as "2024-03-05 14:07".
 */
package com.bigkoo.pickerview.dataPicker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期后再选择时间，结果格式 yyyy-MM-dd HH:mm
 */
public class DatePickUtil {

    /**
     * Both dialogs start at the moment held in now, taken when this method is called, so the time
     * picker offers that hour and minute and not the time the date was picked.
     */
    public static void startDatePicker(final Activity activity, final ResultHandler handler) {
        final Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // DatePicker months count from zero, so month + 1 turns March's 2 into
                        // "03". Locale.US keeps the digits ASCII.
                        handler.handle(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
