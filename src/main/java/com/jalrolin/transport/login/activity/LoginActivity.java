/*
 * Signs a user in by phone and password, then saves the returned user and opens the main screen.
 * login checks the input first and then sends the phone, the encrypted password and the push
 * registration id. The register link opens phone registration instead.
 */
package com.jalrolin.transport.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.partpush.PushUtils;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.bean.base.LoginBean;
import com.jalrolin.transport.utils.UserUtils;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.utils.PassWordUtil;
import com.jalrolin.utils.PhoneNumUtil;

public class LoginActivity extends MyBaseActivity {
    private EditText etPhone, etPwd;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        initNormalTitle("登录");
        etPhone = findViewById(R.id.et_phone);
        etPwd = findViewById(R.id.et_pwd);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RegisterPhoneActivity.class));
            }
        });
    }

    private void login() {
        // Both fields are trimmed, so spaces alone count as empty and a padded number still
        // validates.
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // The phone is checked before the password, so only the first problem is reported.
        if (!PhoneNumUtil.isMobile(phone)) {
            remind("请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            remind("密码不能为空");
            return;
        }
        startProgressDialog();
        // The password goes through PassWordUtil.myEncrypt before it is sent, together with this
        // device's push registration id.
        HttpMethods.getInstance().login(phone, PassWordUtil.myEncrypt(pwd), PushUtils.getRegistrationID(getApplicationContext()),
                new CallBack<BaseResponse<LoginBean>>() {
                    @Override
                    public void onNext(BaseResponse<LoginBean> response) {
                        // Closed before either branch of an answer is handled.
                        stopProgressDialog();
                        if (response.isOk()) {
                            // The user is saved before the main screen starts, and finish keeps
                            // Back from returning to login.
                            UserUtils.getInstance().save(response.getData());
                            MainActivity.start(getActivity());
                            finish();
                        } else {
                            showShortToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
    }
}
