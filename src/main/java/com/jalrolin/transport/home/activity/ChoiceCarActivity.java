/*
 * Adds a vehicle picker to the pay result screen: one check box per approved vehicle, with at most
 * carTimes ticked at once. initData loads the vehicles and addCar builds the boxes, keeping each
 * in boxes so chosen() can read the ticked vehicle ids back from their tags. Confirm hands those
 * ids to appoint, which sends one appointment at a time and starts the next only after the
 * previous one succeeds.
 */
package com.jalrolin.transport.home.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.bean.content.AgreeState;
import com.jalrolin.transport.bean.mine.MyCarListBean;
import com.jalrolin.transport.utils.UserUtils;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;

import java.util.ArrayList;
import java.util.List;

/** The pay result of a non-public order, then up to carTimes of the carrier's own vehicles appointed to it. */
public class ChoiceCarActivity extends PaySuccessActivity {
    /**
     * Filled by addCar when the list answer arrives, so it must already be set by initView.
     */
    private LinearLayout llCars;
    /**
     * Read from the intent; a missing extra gives 0, and then the box listener undoes every tick.
     */
    private int carTimes;
    /**
     * Every box addCar built, in list order; chosen() only scans this list.
     */
    private final List<CheckBox> boxes = new ArrayList<>();

    public static void start(Activity activity, String demindCarrierId, int type, String payWay, String deposit, String hint,
                             int carTimes) {
        // Reuses the parent's intent builder so the parent screen finds its pay extras, and adds
        // the limit under the key initView reads.
        activity.startActivity(intent(activity, ChoiceCarActivity.class, demindCarrierId, payWay, deposit, hint)
                .putExtra("carTimes", carTimes));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_car;
    }

    @Override
    protected void initView() {
        // The parent fills the pay way, amount and hint views, so this layout must hold them too.
        super.initView();
        carTimes = getIntent().getIntExtra("carTimes", 0);
        ((TextView) findViewById(R.id.tv_car_times)).setText("请选择承运车辆（最多" + carTimes + "辆）");
        llCars = findViewById(R.id.ll_cars);
    }

    @Override
    protected void initData() {
        HttpMethods.getInstance().getMyCarList(getToken(), UserUtils.getInstance().getUser().getMemberId(), "",
                new CallBack<BaseResponse<List<MyCarListBean.CarBean>>>() {
                    @Override
                    public void onNext(BaseResponse<List<MyCarListBean.CarBean>> response) {
                        // A refused answer or missing data shows the server's message and builds
                        // no boxes.
                        if (!response.isOk() || response.getData() == null) {
                            showShortToast(response.getMsg());
                            return;
                        }
                        for (MyCarListBean.CarBean car : response.getData()) {
                            // Only vehicles whose state AgreeState.isAgree accepts get a box.
                            if (AgreeState.isAgree(car.getSts())) {
                                addCar(car);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * Labels the box with plate and contact name and tags it with the vehicle id that chosen()
     * returns.
     */
    private void addCar(MyCarListBean.CarBean car) {
        CheckBox box = new CheckBox(this);
        box.setText(car.getPlateNumber() + "  " + car.getContactName());
        box.setTag(car.getVehicleId());
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The box is already ticked when this runs, so chosen() counts it. With carTimes 2
                // and two boxes ticked, a third tick gives 3 > 2 and is undone. The untick calls
                // back here with isChecked false, which does nothing.
                if (isChecked && chosen().size() > carTimes) {
                    button.setChecked(false);
                    showShortToast("最多选择" + carTimes + "辆车");
                }
            }
        });
        boxes.add(box);
        llCars.addView(box);
    }

    private List<String> chosen() {
        List<String> ids = new ArrayList<>();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                // The tag comes from getVehicleId, and the cast needs it to be a String.
                ids.add((String) box.getTag());
            }
        }
        return ids;
    }

    @Override
    protected void initListener() {
        // Keeps the parent's back-to-main button working next to confirm.
        super.initListener();
        findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> ids = chosen();
                if (ids.isEmpty()) {
                    showShortToast("请选择车辆");
                    return;
                }
                startProgressDialog();
                // Starts the chain at the first id; appoint closes the dialog when the chain ends
                // or is refused.
                appoint(ids, 0);
            }
        });
    }

    /** Appoints the chosen vehicles one after another; a refusal stops with the server's message. */
    private void appoint(final List<String> ids, final int index) {
        // Every id is done once index reaches the list size, e.g. index 2 for two ids.
        if (index == ids.size()) {
            stopProgressDialog();
            showShortToast("派车成功");
            MainActivity.start(getActivity());
            finish();
            return;
        }
        HttpMethods.getInstance().invitationCar(getToken(), getIntent().getStringExtra(DEMIND_CARRIER_ID), ids.get(index),
                new CallBack<ResponseNoData>() {
                    @Override
                    public void onNext(ResponseNoData response) {
                        if (response.isOk()) {
                            // Appointments therefore go out in tick order, one at a time.
                            appoint(ids, index + 1);
                        } else {
                            // Vehicles appointed before the refusal are not undone here, and the
                            // screen stays open.
                            stopProgressDialog();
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
