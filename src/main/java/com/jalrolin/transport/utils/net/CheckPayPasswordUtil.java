/*
 * Asks the server, with the token, whether a pay password exists, then runs the caller's
 * CheckCallBack, shows the server's refusal message, or opens a dialog to set one. The dialog
 * encrypts the typed digits with PassWordUtil.myEncrypt and sends them with the same token. When
 * the server accepts, it runs the same callback. Network failures in either request only show a
 * fixed toast, and the callback never runs on failure.
 */
package com.jalrolin.transport.utils.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.utils.PassWordUtil;
import com.jalrolin.transport.bean.base.CheckPayPasswordBean;

/**
 * Goes on (success()) once the user has a pay password; when none is set yet, lets the user set one first.
 */
public class CheckPayPasswordUtil {

    public interface CheckCallBack {
        void success();
    }

    /**
     * The callback runs only when the answer is ok and its data says a password is set. An ok
     * answer with null data counts as no password and opens the set dialog.
     */
    public static void check(final Activity activity, final String token, final CheckCallBack callBack) {
        HttpMethods.getInstance().checkPayPassword(token, new CallBack<BaseResponse<CheckPayPasswordBean>>() {
            @Override
            public void onNext(BaseResponse<CheckPayPasswordBean> response) {
                if (!response.isOk()) {
                    toast(activity, response.getMsg());
                } else if (response.getData() != null && response.getData().isSet()) {
                    callBack.success();
                } else {
                    showSetDialog(activity, token, callBack);
                }
            }

            @Override
            public void onError(Throwable e) {
                toast(activity, "网络连接失败，请稍后再试");
            }
        });
    }

    private static void showSetDialog(final Activity activity, final String token, final CheckCallBack callBack) {
        final EditText et = new EditText(activity);
        // Number class with the password variation shows a digit keypad and hides the typed
        // characters.
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        et.setHint("请输入支付密码");
        new AlertDialog.Builder(activity)
                .setTitle("请先设置支付密码")
                .setView(et)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pwd = et.getText().toString().trim();
                        // AlertDialog buttons close the dialog after this listener returns, so
                        // empty input shows a toast and the user has to start the check again.
                        if (TextUtils.isEmpty(pwd)) {
                            toast(activity, "请输入支付密码");
                            return;
                        }
                        HttpMethods.getInstance().setPayPassword(token, PassWordUtil.myEncrypt(pwd), new CallBack<ResponseNoData>() {
                            @Override
                            public void onNext(ResponseNoData response) {
                                // The server's message is toasted on both outcomes; toast drops it
                                // when it is empty.
                                toast(activity, response.getMsg());
                                if (response.isOk()) {
                                    callBack.success();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                toast(activity, "网络连接失败，请稍后再试");
                            }
                        });
                    }
                })
                .show();
    }

    private static void toast(Activity activity, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
