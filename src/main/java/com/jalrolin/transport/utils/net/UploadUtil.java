/*
 * Sends image parts with the token through HttpMethods.uploadImage and hands the stored file id to
 * the UploadCallback. A refused answer, an ok answer without data, or a network error goes to
 * fail. fail closes the progress dialog of a MyBaseActivity and toasts the message.
 */
package com.jalrolin.transport.utils.net;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.transport.bean.UpLoadImageBean;
import com.jalrolin.transport.bean.myInterface.UploadCallback;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Uploads images; the stored file's id goes to the callback. A failure is shown and the progress dialog closed.
 */
public class UploadUtil {

    public static void upload(final Activity activity, String token, List<MultipartBody.Part> parts, final UploadCallback callback) {
        HttpMethods.getInstance().uploadImage(token, parts, new CallBack<BaseResponse<UpLoadImageBean>>() {
            @Override
            public void onNext(BaseResponse<UpLoadImageBean> response) {
                if (response.isOk() && response.getData() != null) {
                    // On success the progress dialog is left open; closing it is up to the
                    // callback.
                    callback.success(response.getData().getFileId());
                } else {
                    fail(activity, response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null message makes fail fall back to its fixed upload-failed text.
                fail(activity, null);
            }
        });
    }

    private static void fail(Activity activity, String msg) {
        if (activity instanceof MyBaseActivity) {
            ((MyBaseActivity) activity).stopProgressDialog();
        }
        Toast.makeText(activity, TextUtils.isEmpty(msg) ? "图片上传失败" : msg, Toast.LENGTH_SHORT).show();
    }
}
