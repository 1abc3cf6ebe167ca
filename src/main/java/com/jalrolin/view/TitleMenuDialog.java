/*
 * Builds a popup menu without a title, placed at the top right of the window and 56 dp below the
 * top edge. The menu is a white ListView with one row per entry of titles, and each row may have a
 * left icon from the parallel icons array. A row click first dismisses the dialog, then passes the
 * same arguments on to the caller's listener, if there is one.
 */
package com.jalrolin.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolin.utils.UiUtil;

/**
 * A menu of icon + title rows under the title bar's right corner. Picking a row closes it.
 */
public class TitleMenuDialog extends Dialog {

    public TitleMenuDialog(final Context context, final String[] titles, final int[] icons,
                           final AdapterView.OnItemClickListener listener) {
        super(context);
        // The window feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final int pad = UiUtil.dp2px(context, 12);
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        // The row count comes from titles alone, so a null or shorter icons array just leaves some
        // rows without an icon.
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Object getItem(int position) {
                return titles[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView != null ? (TextView) convertView : new TextView(context);
                tv.setText(titles[position]);
                tv.setTextSize(15);
                tv.setTextColor(Color.DKGRAY);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(pad, pad, pad * 2, pad);
                tv.setCompoundDrawablePadding(pad);
                // An icon is shown only if the array exists, reaches this position and holds a
                // non-zero id. With three titles and icons {a, 0}, only row 0 gets one.
                Drawable icon = icons != null && position < icons.length && icons[position] != 0
                        ? context.getDrawable(icons[position]) : null;
                if (icon != null) {
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to 2
                    // × 12 dp = 24 dp square.
                    icon.setBounds(0, 0, pad * 2, pad * 2);
                }
                tv.setCompoundDrawables(icon, null, null, null);
                return tv;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu is already closing when the listener runs, so the listener can open
                // another screen or dialog over it.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        setContentView(list);
        Window window = getWindow();
        window.setGravity(Gravity.TOP | Gravity.END);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With TOP gravity, y counts down from the top edge, so the menu starts 56 dp below it.
        lp.y = UiUtil.dp2px(context, 56);
        window.setAttributes(lp);
    }
}
