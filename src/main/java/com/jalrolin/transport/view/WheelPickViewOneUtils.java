/*
 * Builds a one-column NumberPicker dialog over a list of strings and reports the chosen index, not
 * the string, when the user confirms.
 */
package com.jalrolin.transport.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 单列滚轮选择
 */
public class WheelPickViewOneUtils {
    private final AlertDialog dialog;

    public interface PickCallBack {
        void areaData(int index);
    }

    public WheelPickViewOneUtils(Activity activity, List<String> items, final PickCallBack callBack) {
        final NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(0);
        // items must not be empty, since NumberPicker rejects a negative max value. With three
        // items the range is 0 to 2.
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[0]));
        picker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dialog = new AlertDialog.Builder(activity)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.areaData(picker.getValue());
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
