/*
 * Lists the vehicles invited to one order and lets the user invite one more vehicle from the
 * fleet. start() puts the order under the inherited ORDER key along with an in-progress flag, and
 * the inherited order field supplies the demindId for every request here. initView passes that
 * flag to the title together with the 邀请 action. Pressing 邀请 runs a fixed sequence: chooseCar
 * loads the fleet and shows a picker, the picked row goes to invite, and a successful invite
 * reloads the list through getNetData.
 */
package com.jalrolin.transport.myOrder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.home.CarListBean;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.bean.mine.MyCarListBean;
import com.jalrolin.transport.utils.UserUtils;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;

import java.util.List;

/**
 * 邀请车辆: the vehicles invited to an order; while the order is in transit one more vehicle of the
 * fleet can be invited.
 */
public class InvatationCarListActivity extends CarryCarListActivity {
    /**
     * Intent key for the in-progress flag; initView reads it with a default of false, so a start
     * without the extra counts as not in progress.
     */
    private static final String IS_DEALING = "is_dealing_order";

    /**
     * Every way into this screen should go through here, so that the order and the flag are both
     * in the intent before initView reads them.
     */
    public static void start(Activity activity, OrderListBean.RowsBean order, boolean isDealingOrder) {
        activity.startActivity(new Intent(activity, InvatationCarListActivity.class).putExtra(ORDER, order)
                .putExtra(IS_DEALING, isDealingOrder));
    }

    @Override
    protected void initView() {
        // Calls the parent first, so the parent's setup is done before the title is placed on
        // getRootView().
        super.initView();
        FitTitleUtils.getInstance().initTitle(this, getRootView(), true, "邀请车辆", R.color.maincolorPrimary,
                getIntent().getBooleanExtra(IS_DEALING, false), "邀请", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseCar();
                    }
                });
    }

    @Override
    protected void getNetData(boolean isRefresh) {
        // isRefresh is ignored and the whole list is fetched each time. The two nulls fill the
        // vehicleName and assignStatus slots, and Retrofit leaves a null @Field out of the form,
        // so only the token and demindId are sent.
        HttpMethods.getInstance().getInviteVehicleList(getToken(), order.getDemindId(), null, null, new CallBack<BaseResponse<List<CarListBean.RowsBean>>>() {
            @Override
            public void onNext(BaseResponse<List<CarListBean.RowsBean>> response) {
                // showList gets both the whole response and its data list, so it can check the
                // status as well as the rows.
                showList(response, response.getData());
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    private void chooseCar() {
        startProgressDialog();
        // Asks for the signed-in member's cars for this order's demindId; the dialog stays up
        // until onNext stops it or error(e) runs.
        HttpMethods.getInstance().getMyCarList(getToken(), UserUtils.getInstance().getUser().getMemberId(), order.getDemindId(),
                new CallBack<BaseResponse<List<MyCarListBean.CarBean>>>() {
                    @Override
                    public void onNext(BaseResponse<List<MyCarListBean.CarBean>> response) {
                        stopProgressDialog();
                        final List<MyCarListBean.CarBean> cars = response.getData();
                        // There are three outcomes. A failed response shows the server message. An
                        // ok response whose list is null or empty shows 车队中暂无车辆. Only an ok
                        // response with at least one car reaches the picker.
                        if (!response.isOk() || cars == null || cars.isEmpty()) {
                            showShortToast(response.isOk() ? "车队中暂无车辆" : response.getMsg());
                            return;
                        }
                        // names[i] is built from cars.get(i), so the index the dialog reports maps
                        // straight back to the same car. For example, a car with plate A123 and
                        // contact Li shows as "A123  Li", with two spaces between them.
                        String[] names = new String[cars.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = cars.get(i).getPlateNumber() + "  " + cars.get(i).getContactName();
                        }
                        new AlertDialog.Builder(getActivity()).setTitle("选择车辆").setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // cars is final so this listener can read it; which is the tapped
                                // row's index into names, and therefore into cars.
                                invite(cars.get(which));
                            }
                        }).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
    }

    private void invite(MyCarListBean.CarBean car) {
        startProgressDialog();
        // Sends the order's demindId and the picked car's vehicleId.
        HttpMethods.getInstance().invitationCar(getToken(), order.getDemindId(), car.getVehicleId(), new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData response) {
                stopProgressDialog();
                // The server message is toasted whether the invite succeeded or failed.
                showShortToast(response.getMsg());
                if (response.isOk()) {
                    // Reloads only on success, so a failed invite leaves the list as it was.
                    getNetData(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }
}
