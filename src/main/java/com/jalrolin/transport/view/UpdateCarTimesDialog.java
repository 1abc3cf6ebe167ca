/*
 * Dialog that shows the current vehicle counts and passes the trimmed number the user types to its
 * Callback.
 */
package com.jalrolin.transport.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolin.transport.R;

/**
 * 修改所需车次的对话框
 */
public class UpdateCarTimesDialog extends Dialog {

    public interface Callback {
        void confirm(String str);
    }

    /**
     * vehicleNum and vehicleNumber are formatted into update_car_times_info in that order.
     */
    public UpdateCarTimesDialog(final Activity activity, String vehicleNum, String vehicleNumber, final Callback callback) {
        super(activity);
        setTitle(R.string.update_car_times_title);
        // The content view must be set before the findViewById calls below, which look up views in
        // it.
        setContentView(R.layout.dialog_update_car_times);
        ((TextView) findViewById(R.id.update_car_times_tv_info))
                .setText(activity.getString(R.string.update_car_times_info, vehicleNum, vehicleNumber));
        final EditText etTimes = findViewById(R.id.update_car_times_et);
        findViewById(R.id.update_car_times_bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.update_car_times_bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String times = etTimes.getText().toString().trim();
                // Blank input is refused with a hint toast. Nothing else is checked, so any
                // non-empty text reaches the callback.
                if (TextUtils.isEmpty(times)) {
                    Toast.makeText(activity, R.string.update_car_times_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog stays open after confirm; dismissing it is left to the callback.
                callback.confirm(times);
            }
        });
    }
}
