/*
 * Fetches the customer service number from the server and opens the phone dialer with it; the
 * whole flow lives in one static method, with a toast for every failure path.
 */
package com.jalrolin.transport.utils;

import android.app.Activity;
import android.widget.Toast;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.transport.bean.SettingBean;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.utils.PhoneNumUtil;

/**
 * Calls customer service: the number comes from the server, then the dialer opens.
 */
public class CallServiceCustomerUtils {

    /**
     * The activity is held until the reply arrives; it is used to open the dialer and to show
     * toasts.
     */
    public static void callKeFuTel(final Activity activity) {
        HttpMethods.getInstance().getKeFuTell(new CallBack<BaseResponse<SettingBean>>() {
            @Override
            public void onNext(BaseResponse<SettingBean> response) {
                // Dials only when the status is ok and data is present. For example, an ok reply
                // with null data falls to the toast branch and shows the server message.
                if (response.isOk() && response.getData() != null) {
                    PhoneNumUtil.toPhone(activity, response.getData().getTelephone());
                } else {
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure shows a fixed message instead of the server's.
                Toast.makeText(activity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
