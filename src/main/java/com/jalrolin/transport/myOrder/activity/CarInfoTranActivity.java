/*
 * Shows one vehicle's details, fetched by the member id given to start(). initData reads the id
 * and calls getNetData. A successful response goes to setViewData, which fills the text fields,
 * loads three thumbnails and only then makes two of them open full-size views. The phone row dials
 * whatever number tvPhone shows.
 */
package com.jalrolin.transport.myOrder.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.ShowImageActivity;
import com.jalrolin.transport.bean.mine.MyCarListBean;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.PhoneNumUtil;

public class CarInfoTranActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView tvPlanteNumber;
    private TextView tvDiverName;
    private TextView tvBearWeight;
    private ImageView ivDiveCard;
    private ImageView ivCarImg;
    private TextView tvPhone;
    private LinearLayout llPhone;

    private static final String CAR_MEMBER_ID = "car_member_id";
    private String carMemberId;
    private ImageView ivPlantImg;

    /**
     * initData reads the id back under CAR_MEMBER_ID.
     */
    public static void start(Activity activity, String carMemberId){
        Intent intent = new Intent(activity, CarInfoTranActivity.class);
        intent.putExtra(CAR_MEMBER_ID, carMemberId);

        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(),
                true, "车辆信息",
                R.color.maincolorPrimary);
        tvPlanteNumber = findViewById(R.id.tv_plante_number);
        tvDiverName = findViewById(R.id.tv_diver_name);
        tvBearWeight = findViewById(R.id.tv_bear_weight);
        ivDiveCard = findViewById(R.id.iv_dive_card);
        ivCarImg = findViewById(R.id.iv_car_img);
        tvPhone = findViewById(R.id.tv_phone);
        llPhone = findViewById(R.id.ll_phone);
        ivPlantImg = findViewById(R.id.iv_plant_img);
    }

    @Override
    protected void initData() {
        carMemberId = getIntent().getStringExtra(CAR_MEMBER_ID);
        getNetData(true);
    }

    @Override
    protected void getNetData(boolean isAutoRefresh) {
        super.getNetData(isAutoRefresh);
        // A non-ok response only shows its message as a toast, and the views keep their layout
        // defaults; the progress dialog is stopped in both cases.
        HttpMethods.getInstance().getCarDetailSys(getToken(), carMemberId, new CallBack<BaseResponse<MyCarListBean.CarBean>>() {
            @Override
            public void onNext(BaseResponse<MyCarListBean.CarBean> response) {
                if (response.isOk()){
                    setViewData(response.getData());
                }else {
                    showShortToast(response.getMsg());
                }

                stopProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    /**
     * The click listeners for the two photos are attached here, so tapping them does nothing until
     * a load succeeds. The load is shown with "吨" appended, so a max load of 30 reads "30吨".
     */
    private void setViewData(final MyCarListBean.CarBean finalCar) {
        tvPlanteNumber.setText(finalCar.getPlateNumber());
        tvDiverName.setText(finalCar.getContactName());
        tvBearWeight.setText(finalCar.getMaxLoad() + "吨");
        tvPhone.setText(finalCar.getMobile());

        // 驾驶证照片
        GlideUtil.showImage(getActivity(), Url.ip + "/files/" + finalCar.getVehiclelicenceThumb(), ivDiveCard);

        // 车辆照片
        GlideUtil.showImage(getActivity(), Url.ip + "/files/" + finalCar.getVehiclephotoThumb(), ivCarImg);

        // 会员照片
        GlideUtil.showImage(getActivity(), Url.ip + "/files/" + finalCar.getMemberPhotoThumb(), ivPlantImg);

        ivDiveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowImageActivity.start(getActivity(), "驾驶证", finalCar.getVehiclelicenceThumb());
            }
        });

        ivCarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowImageActivity.start(getActivity(), "车辆照片", finalCar.getVehiclephotoThumb());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // setImgTransparent runs each time the layout id is requested, before the id is returned.
        setImgTransparent();
        return R.layout.main_activity_tran_car_info;
    }

    @Override
    protected void initListener() {
        llPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_phone:
                // Dials the trimmed text in tvPhone, which holds the mobile set by setViewData
                // once the data has loaded.
                PhoneNumUtil.toPhone(getActivity(), tvPhone.getText().toString().trim());
                break;
        }
    }
}
