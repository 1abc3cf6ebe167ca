/*
 * Fetches the current user's real-name record with the stored token and routes its audit state to
 * callbacks. check builds on getRealName: the request result goes to a RealNameCallBack, whose
 * handler inspects the state string and picks one outcome. A failed request only shows a toast, so
 * neither callback fires then.
 */
package com.jalrolin.transport.utils.net;

import android.app.Activity;
import android.widget.Toast;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.transport.bean.base.RealNameBean;
import com.jalrolin.transport.login.activity.ApproveStateActivity;
import com.jalrolin.utils.SPUtils;

/**
 * The user's real-name data and its audit state, read from the server.
 */
public class CheckApproveStateUtil {

    public interface StateCallBack {
        void approveOk(boolean isApproveSuccess);

        void inApprove();
    }

    public interface RealNameCallBack {
        void info(BaseResponse<RealNameBean> response);
    }

    /**
     * State "A" is under review and a rejected one ("N") opens its audit state; otherwise approveOk
     * tells whether it passed ("Y").
     */
    public static void check(Activity activity, final StateCallBack callBack) {
        getRealName(activity, new RealNameCallBack() {
            @Override
            public void info(BaseResponse<RealNameBean> response) {
                // A response with null data yields a null state, which falls through to
                // approveOk(false).
                String state = response.getData() == null ? null : response.getData().getCheckApproveState();
                if ("A".equals(state)) {
                    callBack.inApprove();
                } else if ("N".equals(state)) {
                    // The rejected state calls nothing on the StateCallBack; the caller hears no
                    // result while the audit screen opens.
                    ApproveStateActivity.start(activity, 1001);
                } else {
                    // Any state other than A or N, such as null or an unknown code, reports false
                    // unless it is exactly Y.
                    callBack.approveOk("Y".equals(state));
                }
            }
        });
    }

    public static void getRealName(final Activity activity, final RealNameCallBack callBack) {
        HttpMethods.getInstance().getMyRealName(SPUtils.getToken(activity), new CallBack<BaseResponse<RealNameBean>>() {
            @Override
            public void onNext(BaseResponse<RealNameBean> response) {
                callBack.info(response);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(activity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
