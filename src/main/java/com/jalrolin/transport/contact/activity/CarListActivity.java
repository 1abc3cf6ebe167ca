/*
 * Shows two vehicle lists in one RecyclerView. showTab records the chosen tab in isSys, swaps the
 * adapter and starts a fresh load, and getNetData reads isSys to choose between the whole-fleet
 * request and the paged system request. Pull-to-refresh, load-more and a successful add all go
 * back through getNetData, so they always reload whichever tab is showing.
 */
package com.jalrolin.transport.contact.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.transport.R;
import com.jalrolin.transport.bean.mine.MyCarListBean;
import com.jalrolin.transport.contact.adapter.CarFriendListAdapter;
import com.jalrolin.transport.contact.adapter.CarSysListAdapter;
import com.jalrolin.transport.myOrder.activity.CarInfoTranActivity;
import com.jalrolin.transport.utils.UserUtils;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.transport.utils.net.PageCallBack;
import com.jalrolin.utils.PhoneNumUtil;

import java.util.List;

/**
 * 车辆: my fleet (getMyCarList) and the system's vehicles (getSysCarList, paged), switched by the
 * tabs. Rows call the driver, open the vehicle, or add a system vehicle to the fleet.
 */
public class CarListActivity extends MyBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Sent as the page size of getSysCarList and also handed to PageCallBack, so the request and
     * the callback use the same size.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Both adapters live as long as the activity; a tab switch swaps which one rvList shows
     * instead of building a new one.
     */
    private final CarFriendListAdapter friendAdapter = new CarFriendListAdapter();
    private final CarSysListAdapter sysAdapter = new CarSysListAdapter();
    /**
     * Tab state read by getNetData; showTab sets it before starting any load.
     */
    private boolean isSys;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CarListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_car_list;
    }

    @Override
    protected void initView() {
        initNormalTitle("车辆");
        initRefresh(true, getRootView());
        initRecyclerView(getRootView());
    }

    @Override
    protected void initData() {
        // Both adapters report child clicks to onItemChildClick, which tells buttons apart by view
        // id rather than by adapter.
        friendAdapter.setOnItemChildClickListener(this);
        sysAdapter.setOnItemChildClickListener(this);
        ((RadioGroup) findViewById(R.id.rg_tab)).check(R.id.rb_car_friend);
        // Called directly after the check, so the fleet loads even when no change listener is
        // attached to fire.
        showTab(false);
    }

    @Override
    protected void initListener() {
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_car_sys, the friend tab included, shows the fleet.
                showTab(checkedId == R.id.rb_car_sys);
            }
        });
    }

    private void showTab(boolean sys) {
        isSys = sys;
        rvList.setAdapter(sys ? sysAdapter : friendAdapter);
        // Load-more goes only on the system adapter because the fleet comes in one response; it is
        // set again each time the system tab is shown.
        if (sys) {
            sysAdapter.setOnLoadMoreListener(this, rvList);
        }
        // Every tab switch shows the progress dialog and reloads from the first page.
        startProgressDialog();
        getNetData(true);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Reloads the first page of whichever tab isSys points at.
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Only sysAdapter registers this listener, so this continues the system list with the next
        // page.
        getNetData(false);
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // The base logic runs first, before page is read for the request.
        super.getNetData(isRefresh);
        if (isSys) {
            // rows() picks the car list out of each MyCarListBean response, and the adapter,
            // isRefresh and PAGE_SIZE go to PageCallBack along with it.
            HttpMethods.getInstance().getSysCarList(getToken(), page, PAGE_SIZE, new PageCallBack<MyCarListBean>(this, sysAdapter, isRefresh, PAGE_SIZE) {
                @Override
                protected List rows(MyCarListBean data) {
                    return data.getRows();
                }
            });
        } else {
            // The fleet request uses the signed-in member's id from UserUtils with null as its
            // third argument, and it has no paging.
            HttpMethods.getInstance().getMyCarList(getToken(), UserUtils.getInstance().getUser().getMemberId(), null,
                    new CallBack<BaseResponse<List<MyCarListBean.CarBean>>>() {
                        @Override
                        public void onNext(BaseResponse<List<MyCarListBean.CarBean>> response) {
                            stopProgressDialog();
                            // On failure the current rows stay and only the server message is
                            // shown.
                            if (response.isOk()) {
                                // setNewData replaces all rows, so a refresh does not duplicate
                                // entries.
                                friendAdapter.setNewData(response.getData());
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

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both lists are filled with CarBean rows, from getRows of MyCarListBean and from the
        // fleet response, so the cast holds on either tab.
        MyCarListBean.CarBean car = (MyCarListBean.CarBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_call:
                PhoneNumUtil.toPhone(this, car.getMobile());
                break;
            case R.id.iv_see_info:
                // Opens the vehicle view by the owner's memberId, not by vehicleId.
                CarInfoTranActivity.start(this, car.getMemberId());
                break;
            case R.id.iv_add:
                startProgressDialog();
                // Adds the car by plate number; on success the tab on screen reloads from page one
                // so the change appears.
                HttpMethods.getInstance().addCar(getToken(), car.getPlateNumber(), new CallBack<ResponseNoData>() {
                    @Override
                    public void onNext(ResponseNoData response) {
                        stopProgressDialog();
                        // The server message shows whether or not the add succeeded.
                        showShortToast(response.getMsg());
                        if (response.isOk()) {
                            getNetData(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
                break;
        }
    }
}
