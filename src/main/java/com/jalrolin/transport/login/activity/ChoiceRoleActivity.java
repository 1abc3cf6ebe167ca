/*
 * Builds one button per UserType value at run time. Tapping a button stores that role in a static
 * field and opens the main screen.
 */
package com.jalrolin.transport.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.bean.UserType;

/** One button per role; the chosen one becomes MyApplication.userType. */
public class ChoiceRoleActivity extends MyBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChoiceRoleActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_role;
    }

    @Override
    protected void initView() {
        initNormalTitle("选择身份");
        // The layout root must be a LinearLayout or this cast throws; the buttons go after
        // whatever the layout already holds.
        LinearLayout root = (LinearLayout) getRootView();
        for (final UserType type : UserType.values()) {
            Button button = new Button(this);
            // Only manager gets its own label; every other value is labelled as a driver.
            button.setText(type == UserType.manager ? "我是经理人" : "我是司机");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the main screen starts, so the choice is in place when it opens.
                    MyApplication.userType = type;
                    MainActivity.start(getActivity());
                    finish();
                }
            });
            root.addView(button);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
