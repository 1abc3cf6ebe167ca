/*
 * Wraps the app's REST endpoints as asynchronous calls that report back through a CallBack. Three
 * Retrofit instances are built from one OkHttpClient.Builder and differ only in base path, giving
 * a member, a common and a version-root ApiService proxy. Most public methods pick one proxy, run
 * the request on the io scheduler, deliver its events on the Android main thread, and route every
 * event through the private subscribe, next, error and complete helpers. next logs the body and
 * treats a ResponseNoData with code 9000 as a lost session by opening LoginActivity; any other
 * response goes to the caller's onNext, and failures reach the caller's onError.
 */
package com.jalrolin.transport.utils.net;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.toast.SmartToast;
import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.bean.OrderSearchParam;
import com.jalrolin.transport.bean.SettingBean;
import com.jalrolin.transport.bean.TokenBean;
import com.jalrolin.transport.bean.UpLoadImageBean;
import com.jalrolin.transport.bean.base.ApkBean;
import com.jalrolin.transport.bean.base.CarLocationBean;
import com.jalrolin.transport.bean.base.CheckPayPasswordBean;
import com.jalrolin.transport.bean.base.DepositBean;
import com.jalrolin.transport.bean.base.LoginBean;
import com.jalrolin.transport.bean.base.MyBaseInfoBean;
import com.jalrolin.transport.bean.base.PayOrderInfo;
import com.jalrolin.transport.bean.base.RealNameBean;
import com.jalrolin.transport.bean.base.RegisterBean;
import com.jalrolin.transport.bean.base.VehicleLocateListBean;
import com.jalrolin.transport.bean.base.WxOrderInfoBean;
import com.jalrolin.transport.bean.home.CarDetailBean;
import com.jalrolin.transport.bean.home.CarListBean;
import com.jalrolin.transport.bean.home.MsgCostBean;
import com.jalrolin.transport.bean.home.MsgCostDetail;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.bean.home.PaySuccessBean;
import com.jalrolin.transport.bean.home.TakeOrderParams;
import com.jalrolin.transport.bean.mine.AccountDetail;
import com.jalrolin.transport.bean.mine.AccountListBean;
import com.jalrolin.transport.bean.mine.BalanceBean;
import com.jalrolin.transport.bean.mine.BankCarListBean;
import com.jalrolin.transport.bean.mine.BankCardTypeBean;
import com.jalrolin.transport.bean.mine.BaseInfoBean;
import com.jalrolin.transport.bean.mine.DrawListBean;
import com.jalrolin.transport.bean.mine.MyCarListBean;
import com.jalrolin.transport.bean.mine.PushDetailBean;
import com.jalrolin.transport.bean.mine.PushListBean;
import com.jalrolin.transport.bean.mine.UnreadCount;
import com.jalrolin.transport.bean.mine.UpdatePortraitBean;
import com.jalrolin.transport.bean.order.BillListBean;
import com.jalrolin.transport.bean.order.FreeCarBean;
import com.jalrolin.transport.bean.order.FreightDetailVehicleBean;
import com.jalrolin.transport.bean.order.FreightDetailVehicleListBean;
import com.jalrolin.transport.bean.order.HistoryLocationBean;
import com.jalrolin.transport.bean.order.OrderCarListBean;
import com.jalrolin.transport.bean.pulishOrder.GoodsListBean;
import com.jalrolin.transport.login.activity.LoginActivity;
import com.jalrolin.utils.MActivityManager;
import com.bigkoo.pickerview.MyRegionBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpMethods {

    /**
     * Connect timeout in seconds for all three clients. Only connectTimeout uses it, so read and
     * write timeouts stay at OkHttp's own defaults.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    /**
     * Proxy whose relative paths resolve under .../transport/api/v12/member/. Most request methods
     * in this class go through it.
     */
    private ApiService api;
    /**
     * Retrofit that created api. It is kept so that its baseUrl can be logged, as
     * getInvitationCarList and printUrl do.
     */
    private Retrofit retrofit;
    /**
     * Proxy whose paths resolve under the common/ folder. uploadImage, getAreaList and getKeFuTell
     * use it.
     */
    private ApiService commonApi;
    /**
     * Kept so that uploadImage and getAreaList can log the common base URL before sending.
     */
    private Retrofit commonRetrofit;
    /**
     * Proxy rooted at the v12/ level, one step above member/ and common/. It serves the
     * pay-password calls, the system car calls, the version check and the portrait update.
     */
    private ApiService apiL;
    private Retrofit retrofitL;

    /**
     * Exposes the member proxy so callers can send requests that have no wrapper here. Such calls
     * get none of this class's thread switching, logging or 9000 handling unless the caller adds
     * them.
     */
    public ApiService getApi() {
        return api;
    }
    /**
     * Exposes the common/ proxy. Direct use skips the helpers in the same way as getApi.
     */
    public ApiService getCommonApi() {
        return commonApi;
    }
    /**
     * Exposes the version-root proxy. A method called through it resolves one folder higher than
     * through getApi.
     */
    public ApiService getApiL() {
        return apiL;
    }

    /***
     * 构造函数
     */
    private HttpMethods() {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect phase is bounded here. A server that accepts the connection and then
        // stalls is limited by OkHttp's default read timeout.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // The interceptor is added before any build() call, so each of the three clients built
        // below carries LogInterceptor.
        builder.addInterceptor(new LogInterceptor());
        // GsonConverterFactory turns bodies into the bean types, and RxJava2CallAdapterFactory
        // lets ApiService methods return Observable. Retrofit rejects a base URL whose path does
        // not end in '/', so the trailing slash after member must stay. Url.ip is joined with a
        // leading '/'.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Url.ip + "/transport/api/v12/member/")
                .build();

        // Retrofit.create returns a dynamic proxy for ApiService. Paths declared on the interface
        // resolve against member/ for this instance.
        api = retrofit.create(ApiService.class);
        //common
        if (commonApi == null) {
            // builder.build() makes a new OkHttpClient on each call. The three Retrofit instances
            // therefore hold separate clients with the same timeout and interceptor, not one
            // shared client with one connection pool.
            commonRetrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(Url.ip + "/transport/api/v12/common/")
                    .build();
            // This is the same ApiService interface as api, but its relative paths now resolve
            // under common/. The same interface method would reach a different URL through each
            // proxy.
            commonApi = commonRetrofit.create(ApiService.class);
        }
        //apiL
        if (apiL == null) {
            // Base path v12/ sits above both member/ and common/, so a path declared on ApiService
            // lands one folder higher here than through api.
            retrofitL = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(Url.ip + "/transport/api/v12/")
                    .build();
            apiL = retrofitL.create(ApiService.class);
        }
    }

    /**
     * Initialization-on-demand holder. The JVM creates INSTANCE the first time getInstance touches
     * this class, and class initialization is serialized, so the three Retrofit setups run once
     * even when several threads call getInstance at the same moment.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    /**
     * 获取单例
     */
    public static HttpMethods getInstance() {
        // The first call pays for building three Retrofit instances. Every later call returns that
        // same object.
        return SingletonHolder.INSTANCE;
    }

    /******
     * 登录
     */
    public void login(String mobile, String password, String deviceId, final CallBack<BaseResponse<LoginBean>> callBack) {
        // The user type is read from MyApplication at call time, so it must be set before login
        // runs. The scheduler chain is written out inline here instead of using switchThread, with
        // the same effect.
        api.login(mobile, password, MyApplication.getUserType().getUerType(), deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LoginBean>>() {
                    // The Disposable is not kept. The request is never cancelled from here, so
                    // callBack can still run after the calling screen has closed.
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscribe();
                    }

                    // Runs on the main thread. next may hold the response back (for a null value
                    // or a ResponseNoData with code 9000), so callBack.onNext is not guaranteed
                    // for every reply.
                    @Override
                    public void onNext(BaseResponse<LoginBean> baseResponse) {
                        next(baseResponse, callBack);
                    }

                    // Network, HTTP and parsing failures arrive here. Rx ends a stream with either
                    // onError or onComplete, never both, so complete() is not logged after a
                    // failure.
                    @Override
                    public void onError(Throwable e) {
                        error(e);
                        callBack.onError(e);
                    }

                    // CallBack has no completion hook. A caller learns that the call ended only
                    // through onNext or onError.
                    @Override
                    public void onComplete() {
                        complete();
                    }
                });
    }

    /******
     * 注册
     */
    public void register(String userType, String mobile, String code, String password, String deviceId, final CallBack<BaseResponse<RegisterBean>> callBack) {
        // Here the caller supplies userType, unlike login, which reads it from MyApplication. The
        // five values are sent positionally in the order received.
        api.register(userType, mobile, code, password, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<RegisterBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscribe();
                    }

                    @Override
                    public void onNext(BaseResponse<RegisterBean> baseResponse) {
                        next(baseResponse, callBack);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure goes straight to callBack without passing through error(),
                        // so no failure line is logged for registration.
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        complete();
                    }
                });
    }

    /******
     * 获取验证码
     */
    public void smsCode(String type, String mobile, final CallBack<BaseResponse<TokenBean>> callBack) {
        // switchThread returns a raw Observable, so the compiler does not check this Observer's
        // generic type against the type ApiService declares. A mismatch would only show at run
        // time, when the response is cast for onNext.
        switchThread(api.smsCode(type, mobile)).subscribe(new Observer<BaseResponse<TokenBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<TokenBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                // error() logs only the message, and callBack receives the original Throwable so
                // the caller can tell failure kinds apart.
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /******
     * 忘记密码_ 下一布
     */
    public void retrieveCheck(String mobile, String smsCode, final CallBack<BaseResponse<TokenBean>> callBack) {
        // Checks mobile and smsCode together in one request. The TokenBean reply is passed to the
        // caller unchanged.
        switchThread(api.retrieveCheck(mobile, smsCode)).subscribe(new Observer<BaseResponse<TokenBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<TokenBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /******
     * 修改密码
     */
    public void retrievePwd(String userPhone, String newPassword, final CallBack<BaseResponse> callBack) {
        // callBack uses a raw BaseResponse, so the Observer declared for BaseResponse<TokenBean>
        // still fits it. The caller gets the payload without a generic type and must cast it to
        // read it.
        switchThread(api.retrievePwd(userPhone, newPassword)).subscribe(new Observer<BaseResponse<TokenBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 发送更换手机号验证码
     *
     * @param newMobile 新手机号
     * @param modfiyTpye 类型 modify
     */
    public void sendChangeSms(String token, String newMobile, String modfiyTpye, boolean showToast, final CallBack<ResponseNoData> callBack) {
        // modfiyTpye is forwarded unchanged as the third request value. The token comes first, as
        // in the other mobile-change calls.
        switchThread(api.sendChangeSms(token, newMobile, modfiyTpye)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                // showToast affects only the failure path. A server refusal that arrives as a
                // normal response carries its message in the body and is not shown as a toast
                // here.
                if (showToast) {
                    showShortToast(e.getMessage());
                }
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 提交手机号验证码
     *
     * @param smsCode 验证码
     */
    public void changeMobileCheck(String token, String smsCode, boolean showToast, final CallBack<BaseResponse<TokenBean>> callBack) {
        // Sends the code the user received after sendChangeSms. The TokenBean reply goes to the
        // caller.
        switchThread(api.changeMobileCheck(token, smsCode)).subscribe(new Observer<BaseResponse<TokenBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<TokenBean> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                // Failures are logged and forwarded. No toast is shown on this path.
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });

    }

    /**
     * 修改手机号码
     */
    public void changeMobile(String token, String verifyCode, String smsCode, String newMobile, boolean showToast,
                             final CallBack<ResponseNoData> callBack) {
        // Sends token, verifyCode, smsCode and newMobile in that order. ApiService.changeMobile
        // must keep the same positional order, because all four values are strings and a swap
        // would still compile.
        switchThread(api.changeMobile(token, verifyCode, smsCode, newMobile)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                // The failure toast is optional here, as in sendChangeSms.
                if (showToast) {
                    showShortToast(e.getMessage());
                }
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });

    }

    /**
     * 获取车辆详情
     */
    //查询甲方所有车辆(派车)
    public void getCarDetail(String token, String memberIdV, String demindId, final CallBack<BaseResponse<List<CarDetailBean>>> callBack) {
        // Logs the token along with both identifiers before the request is sent.
        LogUtils.e("  token="+token+"  memberIdV="+memberIdV+"  demindId="+demindId);

        // The reply is a list. An empty list is still a valid response and reaches callBack.onNext
        // through next.
        switchThread(api.getCarDetail(token, memberIdV, demindId)).subscribe(new Observer<BaseResponse<List<CarDetailBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<CarDetailBean>> carDetailResponse) {
                next(carDetailResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                // Unlike most methods, this one always shows the exception message as a toast on
                // failure. A caller that also shows an error on onError will display two messages.
                showShortToast(e.getMessage());
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 车辆历史轨迹
     */
    public void getCarHistoryRoute(String token, String vehicleId, final CallBack<BaseResponse<List<HistoryLocationBean>>> callBack) {
        // The wrapped ApiService method is getHistoryRoute, whose name differs from this
        // wrapper's. The points come back as a list of HistoryLocationBean.
        switchThread(api.getHistoryRoute(token, vehicleId)).subscribe(new Observer<BaseResponse<List<HistoryLocationBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<HistoryLocationBean>> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 获取车辆详情(2个接口)
     */
    //承运商车辆上或下线 2个接口
    public void getCarDetail2(String token, String vehicleId ,  final CallBack<BaseResponse<List<CarDetailBean>>> callBack) {
        LogUtils.e("token="+token+"  memberId="+vehicleId);
        // Takes only vehicleId and returns the same List<CarDetailBean> shape as getCarDetail, so
        // both results can be handled by the same code.
        switchThread(api.getCarDetail2(token, vehicleId)).subscribe(new Observer<BaseResponse<List<CarDetailBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<CarDetailBean>> carDetailResponse) {
                next(carDetailResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                // The toast is unconditional, as in getCarDetail.
                showShortToast(e.getMessage());
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 获取车辆详情
     */
    public void getCarDetailSys(String token, String carId, final CallBack<BaseResponse<MyCarListBean.CarBean>> callBack) {
        // Goes through apiL, so the path resolves under v12/ rather than member/. The result is a
        // single MyCarListBean.CarBean, not a list, and every failure is shown as a toast.
        switchThread(apiL.getCarDetailSys(token,   carId)).subscribe(new Observer<BaseResponse<MyCarListBean.CarBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<MyCarListBean.CarBean> carDetailResponse) {
                next(carDetailResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                showShortToast(e.getMessage());
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * Every call site is inside an onError, which runs on the main thread because of observeOn.
     */
    private void showShortToast(String message) {
        SmartToast.show(message);
    }

    /**
     * 推送消息分页查询
     */
    public void pushList(String token, int pageNumber, int pageSize, final CallBack<BaseResponse<PushListBean>> callBack) {
        // pageNumber and pageSize are sent as ints. Whether the first page is 0 or 1 is decided by
        // the server and the caller, not here.
        switchThread(api.pushList(token, pageNumber, pageSize)).subscribe(new Observer<BaseResponse<PushListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<PushListBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 消息详情
     */
    public void pushDetail(String token, String pushId, final CallBack<BaseResponse<PushDetailBean>> callBack) {
        // The reply is a single PushDetailBean, delivered on the main thread like every other
        // result.
        switchThread(api.pushDetail(token, pushId)).subscribe(new Observer<BaseResponse<PushDetailBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<PushDetailBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }


    public void uploadImage(String token, List<MultipartBody.Part> file, final CallBack<BaseResponse<UpLoadImageBean>> callBack) {
        // Logs the common base URL because this upload, unlike most requests, goes through
        // commonApi.
        LogUtils.e("baseUrl:" + commonRetrofit.baseUrl().toString());
        // The list of MultipartBody.Part is passed exactly as the caller built it. This method
        // adds no parts and sets no content types.
        switchThread(commonApi.uploadImage(token, file)).subscribe(new Observer<BaseResponse<UpLoadImageBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<UpLoadImageBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    public void getAreaList(String provinceId, final CallBack<BaseResponse<List<MyRegionBean>>> callBack) {
        // Also uses commonApi, hence the base-URL log.
        LogUtils.e("baseUrl==" + commonRetrofit.baseUrl().toString());
        // No token is sent, so this call can run before login. Regions come back as MyRegionBean
        // from the picker library.
        switchThread(commonApi.getAreaList(provinceId)).subscribe(new Observer<BaseResponse<List<MyRegionBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<MyRegionBean>> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    public void getBalance(String token, final CallBack<BaseResponse<BalanceBean>> callBack) {
        // Only the token is sent. The BalanceBean reply is passed on without change.
        switchThread(api.getBalance(token)).subscribe(new Observer<BaseResponse<BalanceBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<BalanceBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    // 检查支付密码
    public void checkPayPsw(String token, final CallBack<ResponseNoData> callBack) {
        // The scheduler chain is built inline instead of through switchThread, with the same
        // effect. The call goes through apiL at the v12/ root.
        apiL.checkPayPsw(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }
    // 设置支付密码
    public void setPayPwd(String token, String payPassword, final CallBack<ResponseNoData> callBack) {
        // The fixed "A" fills the second request value, and callers cannot change it.
        // setPayPassword sends the same inputs to a different ApiService method.
        apiL.setPayPwd(token,"A", payPassword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //会员企业实名认证
    public void submitCompanyRealname(String certType, String certName, String certNo, String telephone,
                                      String contactName, String certFile, String token, String fixedTelephone,
                                      String transportFile, final CallBack<ResponseNoData> callBack) {
        // The token is the seventh argument here, not the first. The call copies the wrapper's
        // parameter order, so reordering one signature without the other would put values into the
        // wrong request fields.
        switchThread(api.submitCompanyRealname(certType, certName, certNo, telephone, contactName, certFile, token, fixedTelephone, transportFile)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //会员个人实名认证
    public void submitPersonalRealname(String certType, String certNo, String telephone, String contactName, String idcardpositiveFile,
                                       String idcardreverseFile, String transportFile, String token,
                                       final CallBack<ResponseNoData> callBack) {
        // The token comes last. Both ID-card values and transportFile are plain strings, not
        // multipart parts.
        switchThread(api.submitPersonalRealname(certType, certNo, telephone, contactName, idcardpositiveFile, idcardreverseFile, transportFile, token)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 经理人待接运单列
     */
    public void carrierOrderList(String token, String carrierId, OrderSearchParam searchParam, String pageNumber, String pageSize, final CallBack<BaseResponse<OrderListBean>> callBack) {
        // Logs the token and the paging values. Paging is passed as Strings here, while most list
        // calls use ints.
        LogUtils.e("经理人待接运单列表"+token+"   "+pageNumber+"   "+pageSize);
        // Unpacks searchParam into separate fields: goods id, start and end of the load window,
        // and the province and city codes of the start and end addresses. getGoods,
        // getStartAddress and getEndAddress are dereferenced directly, so a null from any of them
        // throws on the caller's thread before a request is made.
        switchThread(api.carrierOrderList(token, carrierId, searchParam.getGoods().getGoodsId(), searchParam.getLoadStarttime(), searchParam.getLoadEndtime()
                , searchParam.getStartAddress().getProviceCode(), searchParam.getStartAddress().getCityCode(), searchParam.getEndAddress().getProviceCode(), searchParam.getEndAddress().getCityCode(), pageNumber, pageSize)).subscribe(new Observer<BaseResponse<OrderListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderListBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //经理 获取个人实名信息
    public void getRealName(String token, final CallBack<BaseResponse<MyBaseInfoBean>> callBack) {
        LogUtils.e("经理人待接运单列表"+token);
        // Returns MyBaseInfoBean through the member proxy. getMyRealName below uses a different
        // endpoint and returns RealNameBean.
        switchThread(api.getRealName(token)).subscribe(new Observer<BaseResponse<MyBaseInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<MyBaseInfoBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * Sends fifteen values: the token, then the order fields listed below in call order, with
     * isPublic replaced by its string value.
     */
    public void payFreight(String token, String id, String brokerId, String leaderId, String vehicleId, String shipAddress, String shipAddressCode,
                           String receiveAddress, String receiveAddressCode, String goodsId,
                           String startTime, String endTime, String freight, TakeOrderParams.IsPublic isPublic, String remark, final CallBack<BaseResponse<PaySuccessBean>> callBack) {


//        id（经纪人待接运单ID ）
//        brokerId(经纪人ID)
//        leaderId(经理人ID)
//        vehicleId(车辆ID)
//        shipAddress  发货地
//        receiveAddress 收货地
//        goodsId（货物ID）
//        startTime   加载时间-始发时间
//        endTime加载时间-终点时间
//        freight 运费
//        isPublic  是否公客
//        remark  运单备注
//        shipAddressCode 发货地
//        receiveAddressCode 收货地
        String value = isPublic.getValue();

        // isPublic must be non-null, because its getValue() is read above. That string is what the
        // server receives, and it is logged here.
        LogUtils.e("isPublic "+value);

        // Arguments match ApiService.payFreight by position. Each address code follows its
        // address, which differs from the order of the list above, so keep the two aligned when
        // editing.
        switchThread(api.payFreight(token, id, brokerId, leaderId, vehicleId,
                shipAddress, shipAddressCode, receiveAddress, receiveAddressCode,
                goodsId, startTime, endTime, freight,
                value, remark)).subscribe(new Observer<BaseResponse<PaySuccessBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<PaySuccessBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 甲方支付保证金
     * token	登录令牌 String
     * memberId	甲方会员ID String
     * demindCarrierId	承运商ID  String
     * demindVehicleId	车辆ID  String
     * payAmount	保证金  String
     * payPassword	支付密码 md5加密后的数据  String
     * remark	订单备注  非必传 String
     */
    public void payBalanceDeposit2(String token, String memberId, String demindCarrierId, String demindVehicleId,
                                   String payAmount, String payPassword, String remark, TakeOrderParams.IsPublic isPublic,
                                   final CallBack<ResponseNoData> callBack) {
        // isPublic is converted inline with getValue() and must be non-null. payPassword is sent
        // exactly as given, and no hashing happens in this method.
        switchThread(api.payDeposit2(token, memberId, demindCarrierId, demindVehicleId, payAmount, payPassword, remark, isPublic.getValue())).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //经理人 查看自己司机列表
    public void getMyCarList(String token, String memberIdV, String demindId, final CallBack<BaseResponse<List<MyCarListBean.CarBean>>> callBack) {
        // Returns a plain list of CarBean from the member proxy. getSysCarList below returns a
        // paged MyCarListBean from apiL.
        switchThread(api.getMyCarList(token, memberIdV, demindId)).subscribe(new Observer<BaseResponse<List<MyCarListBean.CarBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<MyCarListBean.CarBean>> listResponse) {
                next(listResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //经理人 查看自己司机列表
    public void getSysCarList(String token, int pageNum, int pageSize, final CallBack<BaseResponse<MyCarListBean>> callBack) {
        // pageNum and pageSize are ints. The MyCarListBean wrapper holds the page that is
        // returned.
        switchThread(apiL.getSysCarList(token, pageNum, pageSize)).subscribe(new Observer<BaseResponse<MyCarListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<MyCarListBean> listResponse) {
                next(listResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 经理人-上线司机-车辆列表
     */
    public void getInvitationCarList(String token, String demindId, String pageNumber,String pageSize, final CallBack<BaseResponse<List<CarDetailBean>>> callBack) {
        // The logged path is a literal joined to the member base URL. It does not follow
        // ApiService if the real endpoint path changes.
        LogUtils.e(retrofit.baseUrl()+"demindCarrier/getCarrierInviteVehiclePage.html");
        // pageNumber and pageSize are Strings in this method.
        switchThread(api.getInvitationCarList(token, demindId, pageNumber,pageSize)).subscribe(new Observer<BaseResponse<List<CarDetailBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<CarDetailBean>> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     *发出邀请
     AppToken //会员登录令牌  String
     demindId	//经理人ID String
     vehicleId	//车辆ID String
     */
    public void invitationCar(String token, String demindId, String vehicleId, final CallBack<ResponseNoData> callBack) {
        // printUrl only writes a log line. The real request URL comes from ApiService.
        printUrl(retrofit,"demindCarrier/carrierAppointVehicle");
        switchThread(api.invitationCar(token, demindId, vehicleId)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * Joins the base URL, method and ".html" for logging only. With a base ending in member/ and
     * the method "demindCarrier/carrierAppointVehicle", the logged line ends in
     * member/demindCarrier/carrierAppointVehicle.html. A method starting with '/' would log a
     * double slash.
     */
    private void printUrl(Retrofit retrofit, String method) {
        String baseUrl = retrofit.baseUrl().toString();
        LogUtils.e(baseUrl+method+".html");
    }

    /**
     * 经理人-保证金对账列表
     * pageNumber：页码
     * pageSize：每页条数
     * demindId：经理人ID
     * auditStatus：审核状态
     */
    public void getReceiptAudit(String pageNumber, String pageSize, String token, String demindId, String demindCarrierId, String auditStatus, final CallBack<BaseResponse<BillListBean>> callBack) {
        // The wrapper takes paging first and the token third, but passes demindId,
        // demindCarrierId, auditStatus, pageNumber, pageSize and then token to ApiService. Callers
        // follow the wrapper's order, not the service's.
        switchThread(api.getReceiptAudit(  demindId, demindCarrierId,auditStatus, pageNumber, pageSize,token)).subscribe(new Observer<BaseResponse<BillListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<BillListBean> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 对账详情
     */
    public void getReceiptDetail(String token, String receiptId, final CallBack<BaseResponse<BillListBean.RowsBean>> callBack) {
        LogUtils.e("receiptId="+receiptId);
        // Returns one BillListBean.RowsBean, the same row type that the getReceiptAudit page
        // holds, so the list and the detail share one model.
        switchThread(api.getReceiptDetail(token, receiptId)).subscribe(new Observer<BaseResponse<BillListBean.RowsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<BillListBean.RowsBean> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 经理人-车辆列表
     * vehicleName：//车辆名称String
     * assignStatus ：//分配状态 String UNASSIGNED 待分配 ASSIGNED已分配
     */
    public void getOrderVehiclesList(String token , String demindId , String vehicleName , String assignStatus, final CallBack<BaseResponse<CarListBean>> callBack) {
        LogUtils.e("token:"+token+"    demindCarrierId"+demindId);
        // vehicleName and assignStatus are forwarded unchanged. Whether an empty or null value
        // matches everything is decided by the server.
        switchThread(api.getOrderVehiclesList(token, demindId,vehicleName,assignStatus)).subscribe(new Observer<BaseResponse<CarListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<CarListBean> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 经理人-邀请车辆列表
     */

    public void getInviteVehicleList(String token , String demindId , String vehicleName , String assignStatus, final CallBack<BaseResponse<List<CarListBean.RowsBean>>> callBack) {
        LogUtils.e("token:"+token+"    demindCarrierId"+demindId);
        // Takes the same four inputs as getOrderVehiclesList but returns a bare
        // List<CarListBean.RowsBean> instead of the paged CarListBean.
        switchThread(api.getInviteVehicleList(token, demindId,vehicleName,assignStatus)).subscribe(new Observer<BaseResponse<List<CarListBean.RowsBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<CarListBean.RowsBean>> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 经理人查询自己待接单
     */
    public void getMyOrderList(String token, String memberIdV, String demindId,OrderSearchParam searchParam, int num , int size, final CallBack<BaseResponse<OrderListBean>> callBack) {
        // Unpacks searchParam the same way as carrierOrderList and has the same non-null
        // requirement on goods and both addresses. Paging is int here.
        switchThread(api.getMyOrderList(token, memberIdV, demindId,searchParam.getGoods().getGoodsId(),searchParam.getLoadStarttime(),searchParam.getLoadEndtime()
                ,searchParam.getStartAddress().getProviceCode(),searchParam.getStartAddress().getCityCode(),searchParam.getEndAddress().getProviceCode(),searchParam.getEndAddress().getCityCode(),num,size)).subscribe(new Observer<BaseResponse<OrderListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderListBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 经理人查询自己待接单  TYPE
     */
    public void getWorkTogetherOrderList(String token, String memberIdV,  OrderSearchParam searchParam, int num , int size, String orderType,  final CallBack<BaseResponse<OrderListBean>> callBack) {
        // Calls ApiService.getWorkTorgetherOrderList. orderType goes last, after paging, and
        // unlike getMyOrderList no demindId is sent.
        switchThread(api.getWorkTorgetherOrderList(token, memberIdV, searchParam.getGoods().getGoodsId(), searchParam.getLoadStarttime(), searchParam.getLoadEndtime()
                , searchParam.getStartAddress().getProviceCode(), searchParam.getStartAddress().getCityCode(), searchParam.getEndAddress().getProviceCode()
                , searchParam.getEndAddress().getCityCode(), num, size, orderType)).subscribe(new Observer<BaseResponse<OrderListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderListBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     *经理人查询自己待支付
     */
    public void getMyOrderListNotPay(String token, String memberIdV,  OrderSearchParam searchParam, int num , int size, final CallBack<BaseResponse<OrderListBean>> callBack) {
        // Unpacks searchParam the same way, sending neither demindId nor orderType. The same null
        // dereferences apply.
        switchThread(api.getMyOrderListNotPay(token, memberIdV,searchParam.getGoods().getGoodsId(),searchParam.getLoadStarttime(),searchParam.getLoadEndtime()
                ,searchParam.getStartAddress().getProviceCode(),searchParam.getStartAddress().getCityCode(),searchParam.getEndAddress().getProviceCode(),searchParam.getEndAddress().getCityCode(),num,size)).subscribe(new Observer<BaseResponse<OrderListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderListBean> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     *甲方新增车辆
     */
    public void addCar(String token, String vehicleName, final CallBack<ResponseNoData> callBack) {

        // Sends only vehicleName with the token. The reply carries no data, so the caller learns
        // the result only from the response code.
        switchThread(api.addCar(token, vehicleName)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 经理人 获取更换车辆列表
     */
    public void getFreeCarList(String token, String memberId , final CallBack<BaseResponse<List<FreeCarBean>>> callBack) {
        LogUtils.e("token:"+token+"   demindCarrierId:"+memberId);
        // The reply is a flat list. An empty list still reaches onNext and is not treated as an
        // error.
        switchThread(api.getFreeCarList(token, memberId)).subscribe(new Observer<BaseResponse<List<FreeCarBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<FreeCarBean>> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 经理人 修该车辆
     */
    public void changCar(String token, String vehicleIdN, String vehicleIdO, String demindIdN, String demindIdO, final CallBack<ResponseNoData> callBack) {
        LogUtils.e("token:"+token+"   memberId:"+vehicleIdN+"   plateNumber:"+vehicleIdO+"   demindId:"+demindIdN+"  DemindVehicleId"+demindIdO);
        // The four ids are sent by position exactly as received. Because they are all Strings,
        // exchanging two arguments at a call site would compile and still send them to the wrong
        // fields.
        switchThread(api.changCar(token, vehicleIdN, vehicleIdO, demindIdN, demindIdO)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     *删除车辆
     */
    public void deleteCar(String token, String vehicleIds, final CallBack<ResponseNoData> callBack) {

        // vehicleIds is a single string. Any joining of several ids must be done by the caller
        // before this call.
        switchThread(api.deleteCar(token, vehicleIds)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    public void getBillList(String token, String memberIdV,  String beginBillDate,  String endBillDate,  String ruleType, int num , int size, final CallBack<BaseResponse<BillListBean>> callBack) {
        // One of two getBillList overloads. This one filters by date range and ruleType and
        // returns BillListBean, while the three-argument one returns AccountListBean. Java picks
        // between them by the argument list.
        switchThread(api.getBillList(token, memberIdV,beginBillDate,endBillDate,ruleType,num,size)).subscribe(new Observer<BaseResponse<BillListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<BillListBean> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 财务-运费补贴管理列表
     */
    public void getMsgCostList(String token,String memberId, final CallBack<BaseResponse<List<MsgCostBean>>> callBack) {
        // Only the token and memberId are sent. The result is a list of MsgCostBean.
        switchThread(api.getMsgCostList(token, memberId)).subscribe(new Observer<BaseResponse<List<MsgCostBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<MsgCostBean>> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    public void getMsgCostDetail(String token, String msgCostId, final CallBack<BaseResponse<MsgCostDetail>> callBack) {
        // msgCostId selects one entry. The reply is a single MsgCostDetail.
        switchThread(api.getMsgCostDetail(token, msgCostId)).subscribe(new Observer<BaseResponse<MsgCostDetail>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<MsgCostDetail> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /*车辆同意或拒绝*/
    public void agreeOrRefuse(String app_token, String id,String openDemindId,String status, final CallBack<ResponseNoData> callBack) {
        // status carries the decision as a string. Its accepted values are set by the server, and
        // this method does not check them.
        switchThread(api.agreeOrRefuse(app_token, id,openDemindId,status)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //设置密码
    public void setPayPassword(String token, String payPassword, final CallBack<ResponseNoData> callBack) {
        // Same inputs and fixed "A" as setPayPwd, but this calls ApiService.setPayPassword and
        // uses switchThread.
        switchThread(apiL.setPayPassword(token,"A", payPassword)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //修改密码
    public void changePayPassword(String token, String payPassword, String oldPaypassword, final CallBack<ResponseNoData> callBack) {
        LogUtils.e("token="+token);
        // The new password comes before the old one, both here and in the request. Exchanging them
        // at the call site would send the new value as the old one.
        switchThread(apiL.changePayPassword(token,"A", payPassword,oldPaypassword)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //忘记密码
    public void forgetPayPassword(String token, String loginMobile,String smsCode, String payPsw, final CallBack<ResponseNoData> callBack) {
        LogUtils.e("token="+token+"   mobile="+loginMobile);
        // Sends the token, the fixed "A", loginMobile, smsCode and payPsw in that order.
        switchThread(apiL.forgetPayPassword(token,"A", loginMobile,smsCode,payPsw)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //检验支付密码
    public void checkPayPassword(String token,  final CallBack<BaseResponse<CheckPayPasswordBean>> callBack) {
        // Unlike checkPayPsw, which returns only a ResponseNoData status, this returns a
        // CheckPayPasswordBean payload.
        switchThread(apiL.checkPayPassword(token)).subscribe(new Observer<BaseResponse<CheckPayPasswordBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<CheckPayPasswordBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //查询经理人所有车辆位置
    public void getLocationList(String token,  String demindCarrierId, final CallBack<BaseResponse<CarLocationBean>> callBack) {
        LogUtils.e("token="+token+"  demindCarrierId="+demindCarrierId);
        // Positions of all cars for one carrier come back together in a single CarLocationBean.
        switchThread(api.getLocationList(token, demindCarrierId)).subscribe(new Observer<BaseResponse<CarLocationBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<CarLocationBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //会员 账单明细
    public void getBillList(String app_token, int pageNum , int pageSize, final CallBack<BaseResponse<AccountListBean>> callBack) {
        // The paging-only overload of getBillList. Its rows are AccountListBean, not BillListBean.
        switchThread(api.getBillList(app_token, pageNum,pageSize)).subscribe(new Observer<BaseResponse<AccountListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<AccountListBean> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    // 3.	我的提现列表
    public void getDrawList(String app_token, int pageNum , int pageSize, final CallBack<BaseResponse<DrawListBean>> callBack) {
        // Paged by int pageNum and pageSize. The DrawListBean wrapper holds the page.
        switchThread(api.getDrawList(app_token, pageNum,pageSize)).subscribe(new Observer<BaseResponse<DrawListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<DrawListBean> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    // 4.	我的银行卡
    public void getBankCarList(String app_token, int pageNum , int pageSize, final CallBack<BaseResponse<BankCarListBean>> callBack) {
        // Paged in the same way. ApiService names the method getBankCarList, matching this
        // wrapper.
        switchThread(api.getBankCarList(app_token, pageNum,pageSize)).subscribe(new Observer<BaseResponse<BankCarListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<BankCarListBean> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //5.	获取银行卡类型列表
    public void getCardTypeList(String app_token, final CallBack<BaseResponse<List<BankCardTypeBean.RowsBean>>> callBack) {
        // No paging is used. Every card type arrives in one list of BankCardTypeBean.RowsBean.
        switchThread(api.getCardTypeList(app_token)).subscribe(new Observer<BaseResponse<List<BankCardTypeBean.RowsBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<BankCardTypeBean.RowsBean>> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //	6-- 绑定银行卡
    public void bindBankCard(String app_token, String trueName , String bankcardusername , String idcard, String bankcard, String bankId, final CallBack<ResponseNoData> callBack) {
        // Six strings are sent in this order: token, trueName, bankcardusername, idcard, bankcard
        // and bankId. None of them is checked here.
        switchThread(api.bindBankCard(app_token, trueName,bankcardusername,idcard,bankcard,bankId)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //7.	解绑银行卡
    public void unbindBankCard(String app_token, String cardId , final CallBack<ResponseNoData> callBack) {
        // Only the token and cardId are sent. The reply carries no data.
        switchThread(api.unbindBankCard(app_token, cardId)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //8.	申请提现至银行卡
    public void drawCash(String app_token, String payPsw , String amount ,String cardId, final CallBack<ResponseNoData> callBack) {
        // amount is a String, so no numeric check or rounding happens on the client. payPsw is
        // forwarded as given.
        switchThread(api.drawCash(app_token, payPsw,amount,cardId)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    // 9.	会员个人信息
    public void getBaseinfo(String app_token,  final CallBack<BaseResponse<BaseInfoBean>> callBack) {
        // The reply is a single BaseInfoBean for the logged-in member.
        switchThread(api.getBaseinfo(app_token)).subscribe(new Observer<BaseResponse<BaseInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<BaseInfoBean> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //更新会员信息
    public void updateBaseInfo(String token, String membername, String sex, String qq, final CallBack<ResponseNoData> callBack) {
        // Logs the token on its own.
        LogUtils.e(token);
        // All three profile fields go out together in one request.
        switchThread(api.updateBaseInfo(token, membername,sex,qq)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //11.	获取实名信息
    public void getMyRealName(String app_token,  final CallBack<BaseResponse<RealNameBean>> callBack) {
        // Returns RealNameBean, unlike getRealName, which returns MyBaseInfoBean from a different
        // endpoint.
        switchThread(api.getMyRealName(app_token)).subscribe(new Observer<BaseResponse<RealNameBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<RealNameBean> responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //单车定位(司机位置)
    public void getSingleLocation(String token,  String demindVehicleId, final CallBack<BaseResponse<VehicleLocateListBean>> callBack) {
        LogUtils.e("token="+token+"  memberId="+demindVehicleId);
        // The single position comes back as a VehicleLocateListBean.
        switchThread(api.getSingleLocation(token, demindVehicleId)).subscribe(new Observer<BaseResponse<VehicleLocateListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<VehicleLocateListBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }


    //获取经理人所有上线车辆列表
    public void getOrderCarList(String token,  String demindCarrierId, final CallBack<BaseResponse<List<OrderCarListBean>>> callBack) {
        LogUtils.e("token="+token+"  demindCarrierId="+demindCarrierId);
        // Logs both inputs. The result is a list of OrderCarListBean, and it may be empty.
        switchThread(api.getOrderCarList(token, demindCarrierId)).subscribe(new Observer<BaseResponse<List<OrderCarListBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<OrderCarListBean>> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //3.提交更新密码
    public void updatePwd(String token, String password_old, String password, final CallBack<ResponseNoData> callBack) {
        // The old password comes first and the new one second, the reverse of changePayPassword.
        switchThread(api.updatePwd(token, password_old,password)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData responseNoData) {
                next(responseNoData, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }


    //我的托运单
    public void searchMyOrder(String token, String memberIdV, String demindId,String startTime,String endTime,int pageNum,int pageSize, final CallBack<BaseResponse<OrderListBean>> callBack) {
        // The date range is sent as two strings and paging as ints.
        switchThread(api.searchMyOrder(token, memberIdV, demindId,startTime,endTime,pageNum,pageSize)).subscribe(new Observer<BaseResponse<OrderListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderListBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //我的托运单搜索
    public void searchWaitOrder(String token, String memberIdV,String demindId ,String demindCarrierId,String waybillNumber,int pageNum,int pageSize,String type, final CallBack<BaseResponse<OrderListBean>> callBack) {
        // Sends the three ids with waybillNumber and int paging, seven values in all.
        switchThread(api.searchWaitOrder(token, memberIdV, demindId,demindCarrierId,waybillNumber,pageNum,pageSize)).subscribe(new Observer<BaseResponse<OrderListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderListBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //版本查询
    public void queryNewAppVersion(final CallBack<BaseResponse<ApkBean>> callBack) {
        LogUtils.e("token="+MyApplication.userType.getUerType());
        // Reads MyApplication.userType directly rather than through getUserType(), so that field
        // must be set before this runs. No login token is sent.
        switchThread(apiL.queryNewAppVersion(  MyApplication.userType.getUerType()   )).subscribe(new Observer<BaseResponse<ApkBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<ApkBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    // 客服电话
    public void getKeFuTell(final CallBack<BaseResponse<SettingBean>> callBack) {
        // Uses commonApi.settingTelGet and needs no token, so it works before login.
        switchThread(commonApi.settingTelGet()).subscribe(new Observer<BaseResponse<SettingBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<SettingBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    public void getBalanceDrawDetail(String token, String demindId, final CallBack<BaseResponse<AccountDetail>> callBack) {

    }

    public void getPushCunt(String token, final CallBack<BaseResponse<UnreadCount>> callBack) {
        // Calls ApiService.pushCount. The UnreadCount result is passed on unchanged.
        switchThread(api.pushCount(token)).subscribe(new Observer<BaseResponse<UnreadCount>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<UnreadCount> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    public void aliPay(String token, String demindId, String carryWeight, String freight, String informationFee, String vehicleNum,
                       String remark, String deposit, String orderCode,  TakeOrderParams.IsPublic isPublicFlag, String informationFeeState
            , final CallBack<BaseResponse<PayOrderInfo>> callBack) {
        // Adds fixed literals around the caller's values: "C" and "A" after the token, and "F"
        // before deposit. isPublicFlag is converted with getValue() and must be non-null. Every
        // value is a string, so the positions must match ApiService.aliPay exactly.
        switchThread(api.aliPay(token,"C","A", demindId,
                carryWeight, freight, informationFee, vehicleNum, remark,
                "F", deposit, orderCode,  isPublicFlag.getValue(),
                informationFeeState)).subscribe(new Observer<BaseResponse<PayOrderInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<PayOrderInfo> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 新增托运单(支付宝) 平台币方式
     */
    public void aliPay2(String token, String demindId,String demindCarrierId,  String deposit, TakeOrderParams.IsPublic isPublicFlag,  final CallBack<BaseResponse<PayOrderInfo>> callBack) {
        // Sends "C" and "A" after the token, and "S" before deposit. Compared with aliPay, "S"
        // takes the place of "F", and the freight and weight fields are not sent.
        switchThread(api.aliPay2(token, "C","A",demindId,
                demindCarrierId,"S",  deposit,isPublicFlag.getValue())).subscribe(new Observer<BaseResponse<PayOrderInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<PayOrderInfo> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    public void wxPayDeposit(String token, String demindId,
                             String carryWeight, String vehicleNum, String freight,
                             String informationFee, String remark, String deposit,
                             String orderCode,
                             TakeOrderParams.IsPublic isPublic, String informationFeeState,
                             final CallBack<BaseResponse<WxOrderInfoBean>> callBack) {
        LogUtils.e("token="+token);
        // Sends "D" and "A" after the token, and "F" and "A" before deposit. This signature lists
        // carryWeight and vehicleNum before freight, unlike aliPay, so a caller switching between
        // the two must reorder its arguments.
        switchThread(api.wxPayDeposit(token, "D","A", demindId,
                carryWeight, vehicleNum,
                freight, informationFee, remark,
                "F","A",
                deposit, orderCode, isPublic.getValue(),
                informationFeeState)).subscribe(new Observer<BaseResponse<WxOrderInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<WxOrderInfoBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //微信定金(平台币)
    public void wxPayDeposit2(String token, String demindId,String demindCarrierId,
                             String deposit,
                             TakeOrderParams.IsPublic isPublic,
                             final CallBack<BaseResponse<WxOrderInfoBean>> callBack) {
        // Sends "D" and "A", then the two ids, then "S" and "A" before deposit. This is the
        // counterpart of aliPay2 with an extra "A".
        switchThread(api.wxPayDeposit2(token, "D","A",
                demindId,
                demindCarrierId,
                "S",
                "A",
                deposit,
                isPublic.getValue())).subscribe(new Observer<BaseResponse<WxOrderInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<WxOrderInfoBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    public void wxRecharge(String token,  String payAmount, String remark  ,String companyId,
                           final CallBack<BaseResponse<WxOrderInfoBean>> callBack) {
        LogUtils.e("token="+token);
        // A fixed "A" is appended after companyId. This wrapper takes payAmount, remark and
        // companyId, while aliRecharge takes companyId first, so the two are not interchangeable
        // at a call site.
        switchThread(api.wxRechargePay(token, payAmount, remark ,companyId,"A")).subscribe(new Observer<BaseResponse<WxOrderInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<WxOrderInfoBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    public void aliRecharge(String token, String companyId, String payAmount, String remark, final CallBack<BaseResponse<PayOrderInfo>> callBack) {
        // No fixed literal is added here, unlike wxRecharge.
        switchThread(api.aliRecharge(token, companyId, payAmount, remark )).subscribe(new Observer<BaseResponse<PayOrderInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<PayOrderInfo> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    public void getDeposit(String token,  String companyId,String orderId, final CallBack<BaseResponse<DepositBean>> callBack) {
        // companyId and orderId are sent with the token. The reply is a DepositBean.
        switchThread(api.getDeposit(token,companyId,orderId)).subscribe(new Observer<BaseResponse<DepositBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<DepositBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }


    //承运商与托运商对接
    public void carrierVerification(String token, String orderId, String demindCarrierId,
                                    final CallBack<ResponseNoData> callBack) {
        // orderId and demindCarrierId are sent with the token. The result carries no data.
        switchThread(api.carrierVerification(token, orderId, demindCarrierId)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //会员微信充值明细
    public void getBalanceRechargeDetail(String token, String id, final CallBack<BaseResponse<AccountDetail>> callBack) {
        // The reply is an AccountDetail, the same model used by getDepositAccount and
        // getInformationAccount.
        switchThread(api.getBalanceRechargeDetail(token, id)).subscribe(new Observer<BaseResponse<AccountDetail>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<AccountDetail> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //押金提现
    public void getDepositAccount(String token, String id, final CallBack<BaseResponse<AccountDetail>> callBack) {
        // id selects one record. The reply uses the AccountDetail model.
        switchThread(api.getDepositAccount(token, id)).subscribe(new Observer<BaseResponse<AccountDetail>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<AccountDetail> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //信息费提现
    public void getInformationAccount(String token, String id, final CallBack<BaseResponse<AccountDetail>> callBack) {
        // The wrapped ApiService method is getInfomationAccount, spelled differently from this
        // wrapper.
        switchThread(api.getInfomationAccount(token, id)).subscribe(new Observer<BaseResponse<AccountDetail>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<AccountDetail> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //信息费账户明细
    public void getInformationOrder(String token, String id, final CallBack<BaseResponse<OrderListBean.RowsBean>> callBack) {
        // Returns an OrderListBean.RowsBean, the same row type as the order lists, as do the two
        // deposit detail calls below.
        switchThread(api.getInformationOrder(token, id)).subscribe(new Observer<BaseResponse<OrderListBean.RowsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderListBean.RowsBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //押金返还详情
    public void getDepositBackOrder(String token, String id, final CallBack<BaseResponse<OrderListBean.RowsBean>> callBack) {
        // id selects the record. The reply is an OrderListBean.RowsBean.
        switchThread(api.getDepositBackOrder(token, id)).subscribe(new Observer<BaseResponse<OrderListBean.RowsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderListBean.RowsBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //押金支付详情
    public void getDepositPayOrder(String token, String id, final CallBack<BaseResponse<OrderListBean.RowsBean>> callBack) {
        // Same shape as getDepositBackOrder, but sent to a different endpoint.
        switchThread(api.getDepositPayOrder(token, id)).subscribe(new Observer<BaseResponse<OrderListBean.RowsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderListBean.RowsBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //更新头像
    public void updatePortrait(String token,String imageUrl, final CallBack<BaseResponse<UpdatePortraitBean>> callBack) {
        // The image is given as a URL string, not as file parts. The call goes through apiL.
        switchThread(apiL.updatePortrait(token,imageUrl)).subscribe(new Observer<BaseResponse<UpdatePortraitBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<UpdatePortraitBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }


    public void getGoodsList(String token, boolean isAll, final CallBack<BaseResponse<List<GoodsListBean>>> callBack) {
        // Only the token reaches ApiService. The goods come back as a List<GoodsListBean>.
        switchThread(api.getGoodsList(token)).subscribe(new Observer<BaseResponse<List<GoodsListBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<GoodsListBean>> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    // 待接单详情
    public void getWaitTakeOrderDetail(String token, String orderId, final CallBack<BaseResponse<OrderListBean.RowsBean>> callBack) {
        // orderId selects the order. The detail uses the row type of the order lists.
        switchThread(api.getWaitTakeOrderDetail(token, orderId)).subscribe(new Observer<BaseResponse<OrderListBean.RowsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderListBean.RowsBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    // 修改车辆车牌号
    public void updateVehicleNum(String token,String vehicleId,String plateNumber, final CallBack<ResponseNoData> callBack) {
        // vehicleId and plateNumber are sent with the token. The reply carries no data.
        switchThread(api.updateVehicleNum(token,vehicleId,plateNumber)).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    // 经理人获取详情
    public void getMyOrderDetail(String token, String demindCarrierId, String sts, final CallBack<BaseResponse<OrderListBean.RowsBean>> callBack) {
        // Logs a literal marker before the request.
        LogUtils.e("demindCarrier/selectCarrierStsDetails111111111111111111111111111111111111");
        // sts is forwarded unchanged with demindCarrierId.
        switchThread(api.getMyOrderDetail(token, demindCarrierId,sts)).subscribe(new Observer<BaseResponse<OrderListBean.RowsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderListBean.RowsBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    // 经理人未支付获取详情
    public void getMyOrderDetailNotPay(String token, String demindId, String carrierId, final CallBack<BaseResponse<OrderListBean.RowsBean>> callBack) {
        // demindId comes before carrierId, matching ApiService by position.
        switchThread(api.getMyOrderDetailNotPay(token, demindId,carrierId)).subscribe(new Observer<BaseResponse<OrderListBean.RowsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderListBean.RowsBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //甲经理待接单支付新(娥未付款)  运费＝0
    public void carrierOrderZero(HashMap<String, String> map, final CallBack<BaseResponse<PaySuccessBean>> callBack) {
        // Logs the whole map and then passes it on unchanged. Keys and values are whatever the
        // caller put in, and a missing key is not detected here.
        LogUtils.e(map.toString());
        switchThread(api.carrierOrderZero(map)).subscribe(new Observer<BaseResponse<PaySuccessBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<PaySuccessBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //平台运费详情
    public void getCarrierVehicleFreight(String token, String demindId,String startProvince, String endProvince, final CallBack<BaseResponse<FreightDetailVehicleListBean>> callBack) {
        LogUtils.e(token+"   "+demindId);
        // The start and end provinces are sent as strings alongside demindId.
        switchThread(api.getCarrierVehicleFreight(token, demindId, startProvince, endProvince)).subscribe(new Observer<BaseResponse<FreightDetailVehicleListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<FreightDetailVehicleListBean> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //下方运费详情
    public void getFreightDetailsVehicle(String token, String orderId,String startDate, final CallBack<BaseResponse<List<FreightDetailVehicleBean>>> callBack) {
        // orderId and startDate are forwarded unchanged. The reply is a list of
        // FreightDetailVehicleBean.
        switchThread(api.getFreightDetailsVehicle(token, orderId, startDate)).subscribe(new Observer<BaseResponse<List<FreightDetailVehicleBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<FreightDetailVehicleBean>> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //退出登录
    public void logout(String token,  final CallBack<BaseResponse<String>> callBack) {
        // Only the server is told about the logout. This method clears no local login state, so
        // that is left to the callBack handler.
        switchThread(api.logout(token)).subscribe(new Observer<BaseResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<String> baseResponse) {
                next(baseResponse, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }


    /**************************************************以下是私有方法**********************************************************************************/

    /**
     * 线程切换
     */
    private Observable switchThread(Observable observable) {
        // subscribeOn puts the HTTP call on the io pool, and observeOn moves onNext, onError and
        // onComplete to the main thread so observers can touch views. onSubscribe still runs on
        // the thread that calls subscribe. The raw Observable parameter and return type remove
        // generic checking.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 请求开始时的回调
     */
    private void subscribe() {
        // Logs a constant start marker at error level at the start of each request.
        LogUtils.e("\u5f00\u59cb\u8bf7\u6c42\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606");
    }

    /***
     * 请求结果处理
     * @param response  返回结果
     * @param callback  处理结果回调
     */
    private void next(Object response, @NonNull CallBack callback) {
        // A null response is dropped without calling callback.onNext. RxJava 2 never emits null
        // items, so this guard matters only if next is called from somewhere else with null.
        if (response == null) {
            return;
        }
        // Pretty-prints the response with fastjson for the debug log. This runs for each response
        // on the main thread, so a large body adds serialization time there.
        LogUtils.d("请求结果：\n" + JSON.toJSONString(response, true));
        // Only ResponseNoData instances are checked for the session code. Any other response goes
        // straight to callback.onNext.
        if (response instanceof ResponseNoData) {
            ResponseNoData res = (ResponseNoData) response;
            // Code 9000 means the session is handled here. Every other code, including failure
            // codes, is passed on, so callers must check the code themselves.
            if (res.getCode() == 9000) {//返回登录页
                SmartToast.show(res.getMsg());
                Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
                // The application context is not an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getContext().startActivity(intent);
                // Runs after startActivity, with LoginActivity.class as the argument.
                MActivityManager.getInstance().finishOtherActivity(LoginActivity.class);

                // Returning here keeps the 9000 response from the callback. The caller's success
                // path does not run, and onError is not called either.
                return;
            }
        }
        // The unchecked call through the raw CallBack hands the response to the caller's generic
        // onNext.
        callback.onNext(response);
    }

    /***
     * 请求失败异常处理
     */
    private void error(Throwable e) {
        // Logs only the localized message, with no stack trace. For some exceptions that message
        // is null, and the log then shows "null".
        LogUtils.e("请求失败：" + e.getLocalizedMessage());
    }

    /**
     * 请求完成回调
     */
    private void complete() {
        // Logs a constant completion marker at info level. It runs only when a stream ends
        // normally, never after onError.
        LogUtils.i("\u8bf7\u6c42\u5b8c\u6210\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606");
    }
}
