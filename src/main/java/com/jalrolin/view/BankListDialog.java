/*
 * Shows a dialog with no title that holds a ListView of the given items and is four fifths of the
 * screen wide. An anonymous adapter builds each row in code as an icon followed by a label. It
 * hands the item and those two views to the subclass's bindData, which fills them. Taps on a row
 * go to the listener passed in. The adapter reads the list on every getCount and getView.
 */
package com.jalrolin.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolin.utils.UiUtil;

import java.util.List;

/**
 * A list of banks, each row an icon and a name that the subclass fills in bindData.
 */
public abstract class BankListDialog extends Dialog {

    public BankListDialog(final Context context, final List<?> list, AdapterView.OnItemClickListener listener) {
        super(context);
        // requestWindowFeature must come before setContentView, or the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final int pad = UiUtil.dp2px(context, 12);
        final int iconSize = UiUtil.dp2px(context, 32);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the item id that the click listener receives.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row comes back as convertView, and only bindData runs on it again.
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(context);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(pad, pad, pad, pad);
                    row.addView(new ImageView(context), new LinearLayout.LayoutParams(iconSize, iconSize));
                    TextView tv = new TextView(context);
                    tv.setTextSize(15);
                    tv.setTextColor(Color.DKGRAY);
                    tv.setPadding(pad, 0, 0, 0);
                    row.addView(tv);
                }
                // bindData depends on child 0 being the ImageView and child 1 the TextView, which
                // is the order the rows are built in. Because rows are recycled, bindData must set
                // every property it changes.
                bindData(list.get(position), (ImageView) row.getChildAt(0), (TextView) row.getChildAt(1));
                return row;
            }
        });
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        // On a 1080 px wide screen, 1080 * 4 / 5 makes the dialog 864 px wide, and its height
        // follows the list.
        getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * data is the list element at the row's position.
     */
    protected abstract void bindData(Object data, ImageView dialogIcon, TextView dialogText);
}
