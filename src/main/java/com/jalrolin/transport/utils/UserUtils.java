package com.jalrolin.transport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.bean.base.LoginBean;
import com.jalrolin.utils.SPUtils;

/**
 * The signed-in user: the token through SPUtils, the other fields in the same preferences file.
 */
public class UserUtils {
    private static final String FILE = "jalrolin";
    private static final String USER = "user";
    private static final UserUtils INSTANCE = new UserUtils();

    public static UserUtils getInstance() {
        return INSTANCE;
    }

    public void save(LoginBean user) {
        Context context = MyApplication.getContext();
        SPUtils.putToken(context, user.getToken());
        prefs(context).edit().putString(USER, new Gson().toJson(user)).apply();
    }

    /** The saved user, with the token getToken() reads; change it and call saveUser(). */
    public LoginBean getUser() {
        Context context = MyApplication.getContext();
        LoginBean user = new Gson().fromJson(prefs(context).getString(USER, "{}"), LoginBean.class);
        return user.setToken(SPUtils.getToken(context));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
