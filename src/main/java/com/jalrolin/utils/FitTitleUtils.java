/*
 * Fills the shared title bar views of a screen. bind sets the colour, title, back button and
 * status-bar padding, and the initTitle overloads add the right-hand text or icon on top of it.
 * The single shared instance keeps the last bound Toolbar and right button. getTitle,
 * getRightButton and setNoStatebar therefore act on whichever screen called initTitle last.
 */
package com.jalrolin.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import com.jalrolin.transport.R;

/**
 * Fills the title bar of a screen (layout utils_include_title: util_toolbar, util_iv_back,
 * util_tv_title, util_tv_right). Under a transparent status bar the bar is padded by its height.
 */
public class FitTitleUtils {
    private static final FitTitleUtils instance = new FitTitleUtils();
    private Toolbar title;
    private TextView rightButton;

    public static FitTitleUtils getInstance() {
        return instance;
    }

    public void initTitle(Activity activity, View rootView, boolean showBack, String text, int colorRes) {
        initTitle(activity, rootView, showBack, text, colorRes, false, "", null);
    }

    public void initTitle(Activity activity, View rootView, boolean showBack, String text, int colorRes,
                          int rightIconRes, View.OnClickListener rightClick) {
        // The icon is set after the text overload because that overload clears the compound
        // drawables. The icon is 24dp square, for example 72 px at density 3.
        initTitle(activity, rootView, showBack, text, colorRes, true, "", rightClick);
        Drawable icon = activity.getResources().getDrawable(rightIconRes);
        int size = (int) (24 * activity.getResources().getDisplayMetrics().density);
        icon.setBounds(0, 0, size, size);
        rightButton.setCompoundDrawables(null, null, icon, null);
    }

    public void initTitle(Activity activity, View rootView, boolean showBack, String text, int colorRes,
                          boolean showRight, String rightText, View.OnClickListener rightClick) {
        // bind hides the right view, so the lines below must run after it to show the view again
        // when showRight is true.
        title = bind(activity, rootView, showBack, text, colorRes);
        rightButton = rootView.findViewById(R.id.util_tv_right);
        rightButton.setText(rightText);
        rightButton.setCompoundDrawables(null, null, null, null);
        rightButton.setOnClickListener(rightClick);
        rightButton.setVisibility(showRight ? View.VISIBLE : View.GONE);
    }

    public View getTitle() {
        return title;
    }

    public View getRightButton() {
        return rightButton;
    }

    /**
     * The last title bar keeps no room for the status bar.
     */
    public void setNoStatebar() {
        // Needs a prior initTitle call, since title stays null until then.
        fitStatusBar(title, 0);
    }

    static Toolbar bind(final Activity activity, View rootView, boolean showBack, String text, int colorRes) {
        Toolbar toolbar = rootView.findViewById(R.id.util_toolbar);
        toolbar.setBackgroundColor(activity.getResources().getColor(colorRes));
        ((TextView) rootView.findViewById(R.id.util_tv_title)).setText(text);
        rootView.findViewById(R.id.util_tv_right).setVisibility(View.GONE);
        View back = rootView.findViewById(R.id.util_iv_back);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Top padding is added only when the window lays out under the status bar. A missing
        // status_bar_height resource gives id 0 and no padding.
        int top = 0;
        if ((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        }
        fitStatusBar(toolbar, top);
        return toolbar;
    }

    /**
     * Pads the bar's top by the status bar (0: none); a bar of fixed height grows by as much.
     */
    private static void fitStatusBar(Toolbar toolbar, int top) {
        // The layout height is saved in the tag on the first call, so later calls start from it
        // and never stack. For example, a 144 px bar with a 72 px status bar becomes 216 px, and a
        // later call with 0 brings it back to 144.
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        if (toolbar.getTag() == null) {
            toolbar.setTag(params.height);
        }
        int height = (Integer) toolbar.getTag();
        // Wrap and match heights are negative, so only a fixed height changes. The padding below
        // applies in every case.
        if (height > 0) {
            params.height = height + top;
            toolbar.setLayoutParams(params);
        }
        toolbar.setPadding(toolbar.getPaddingLeft(), top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
