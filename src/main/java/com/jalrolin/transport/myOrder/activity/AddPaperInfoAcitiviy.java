/*
 * Shows a carrier's submitted details (driver, vehicle, move times, weight, bank card and receipt
 * images) received through Intent extras, and submits them again on confirm. initView binds the
 * views, and initData reads the extras into fields and fills those views, so initData needs the
 * views bound first. Tapping the confirm button runs uploadData, which posts the fields as a form.
 * Any response code other than "9999" leads to getOrderInfo, which, if the detail request is ok,
 * posts a FinishActivityModel through EventBus and closes the screen.
 */
package com.jalrolin.transport.myOrder.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.model.FinishActivityModel;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.ShowImageActivity;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.transport.utils.rxhttp.RxBaseM;
import com.jalrolin.utils.StringUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.rxjava.rxlife.RxLife;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class AddPaperInfoAcitiviy extends MyBaseActivity implements View.OnClickListener{

    private EditText mAddPaperInfoDriverName,mAddPaperInfoDriverPhone,mAddPaperInfoPlateNum;

    private ImageView mAddPaperInfoCarImg,mAddPaperInfoVehicleImg,mAddPaperInfoDriverImg;

    private EditText mAddPaperInfoStartTime,mAddPaperInfoEndTime,mAddPaperInfoXhds;

    private Button mAddPaperInfoOkBtn;

    /**
     * mode may be absent; uploadData sends an empty string in that case.
     */
    private String mobile,contactName,plateNumber,mode;

    private String vehiclephotoThumb,vehiclelicenceThumb;

    /**
     * Filled from the extras of the same keys and sent by uploadData as startMoveTime,
     * stopMoveTime, weight and mobile. The phone field shows mobile, but sjhm is what gets
     * uploaded.
     */
    private String cssj,jssj,xhds,sjhm;

    /**
     * The first list holds the image paths shown in the receipt list and opened by position. The
     * second list is joined with commas and sent as receiptFile.
     */
    private ArrayList<String> image_path_paper_licences,imagePathPaperLicencesFileId;

    /**
     * bankCardId comes from the "bankId" extra and is sent as cardId. bankCardNo is only displayed
     * in masked form.
     */
    private String demindId,demindCarrierId,bankCardId,bankCardNo,bankCardUserName,idcard;

    /**
     * Full URLs built from the thumb names for Glide. The image viewer is given the bare thumb
     * names instead.
     */
    private String vehiclephoto,vehiclelicence;

    private EditText add_paper_info_bank_card_edit,add_paper_info_bank_card_user_name_edit,add_paper_info_idcard_edit;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activitiy_add_paper_info;
    }

    @Override
    protected void initListener() {
        mAddPaperInfoOkBtn.setOnClickListener(this);
        mAddPaperInfoCarImg.setOnClickListener(this);
        mAddPaperInfoVehicleImg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
       // With no extras, the screen shows a toast and finishes, and every field stays null.
       Bundle bundle = getIntent().getExtras();
       if (bundle!=null){
           mobile = bundle.getString("mobile");
           contactName = bundle.getString("contactName");
           plateNumber = bundle.getString("plateNumber");
           vehiclephotoThumb = bundle.getString("vehiclephotoThumb");
           vehiclelicenceThumb = bundle.getString("vehiclelicenceThumb");
           mode = bundle.getString("mode");
           sjhm=bundle.getString("sjhm");
           cssj=bundle.getString("cssj");
           jssj=bundle.getString("jssj");
           xhds =bundle.getString("xhds");
           image_path_paper_licences = bundle.getStringArrayList("image_path_paper_licences");
           imagePathPaperLicencesFileId = bundle.getStringArrayList("imagePathPaperLicencesFileId");
           demindId= bundle.getString("demindId");
           demindCarrierId=bundle.getString("demindCarrierId");
           bankCardId= bundle.getString("bankId");
           bankCardNo=bundle.getString("bankcard");
           bankCardUserName=bundle.getString("bankcardusername");
           idcard=bundle.getString("idcard");

           mAddPaperInfoDriverName.setText(contactName);
           mAddPaperInfoDriverPhone.setText(mobile);
           mAddPaperInfoPlateNum.setText(plateNumber);
           // Plain concatenation, so a thumb "a.jpg" gives Url.ip + "/files/a.jpg". A missing
           // thumb becomes the text "null" in the URL.
           vehiclephoto=Url.ip + "/files/"+vehiclephotoThumb;
           vehiclelicence=Url.ip + "/files/"+vehiclelicenceThumb;
           GlideUtil.showImage(this, vehiclephoto, mAddPaperInfoCarImg);
           GlideUtil.showImage(this, vehiclelicence, mAddPaperInfoVehicleImg);

           mAddPaperInfoStartTime.setText(cssj);
           mAddPaperInfoEndTime.setText(jssj);
            mAddPaperInfoXhds.setText(xhds);

            // Shows the string returned by StringUtils.getHideBankCardNum rather than the raw card
            // number.
            add_paper_info_bank_card_edit.setText(StringUtils.getHideBankCardNum(bankCardNo));
            add_paper_info_bank_card_user_name_edit.setText(bankCardUserName);
            add_paper_info_idcard_edit.setText(idcard);
           // Runs after image_path_paper_licences has been read, because showSelectPhoto adds that
           // list to the adapter.
           showSelectPhoto();

           if (mode!=null) {
               if(mode.equals("1")){
               }
           }

       }else{
           RxToast.showToast("数据错误，请重新填写！");
           RxActivityTool.finishActivity();
       }
    }

    @Override
    protected void initView() {
        initNormalTitle("详情");
       mAddPaperInfoDriverName = (EditText) findViewById(R.id.add_paper_info_driver_name);
        mAddPaperInfoDriverPhone = (EditText) findViewById(R.id.add_paper_info_driver_phone);
        mAddPaperInfoPlateNum = (EditText) findViewById(R.id.add_paper_info_plate_num);
        mAddPaperInfoCarImg = (ImageView) findViewById(R.id.add_paper_info_car_img);
        mAddPaperInfoVehicleImg = (ImageView) findViewById(R.id.add_paper_info_vehicle_img);
        mAddPaperInfoDriverImg = (ImageView) findViewById(R.id.add_paper_info_driver_img);
        mAddPaperInfoStartTime = (EditText) findViewById(R.id.add_paper_info_start_time);
        mAddPaperInfoEndTime = (EditText) findViewById(R.id.add_paper_info_end_time);
        mAddPaperInfoXhds = (EditText) findViewById(R.id.add_paper_info_xhds);
        mAddPaperInfoOkBtn = (Button) findViewById(R.id.add_paper_info_ok_btn);

        add_paper_info_bank_card_edit = (EditText) findViewById(R.id.add_paper_info_bank_card_edit);
        add_paper_info_bank_card_user_name_edit = (EditText) findViewById(R.id.add_paper_info_bank_card_user_name_edit);
        add_paper_info_idcard_edit = (EditText) findViewById(R.id.add_paper_info_idcard_edit);
        // Binds the receipt image list that showSelectPhoto later fills.
        add_chengyun_paper_img_rv = (EasyRecyclerView) findViewById(R.id.add_chengyun_paper_img_rv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_paper_info_vehicle_img:
                // Passes the thumb name, not the vehiclelicence URL built in initData.
                ShowImageActivity.start(getActivity(), "行驶证照片", vehiclelicenceThumb);
                break;
            case R.id.add_paper_info_ok_btn://上传数据
                uploadData();
                break;
            case R.id.add_paper_info_car_img:
                ShowImageActivity.start(getActivity(), "车辆照片", vehiclephotoThumb);
                break;

        }
    }

    private PiaoJuImgAdapter mPiaoJuImgAdapter;

    private void uploadData() {
        // The dialog is stopped by whichever consumer runs, and again inside getOrderInfo.
        startProgressDialog();

         RxHttp.postForm("/member/demindCarrier/addVehicle.html")
                .add("mobile", sjhm)
                .add("demindCarrierId", demindCarrierId)
                .add("demindId", demindId)
                .add("startMoveTime", cssj)
                .add("stopMoveTime", jssj)
                .add("weight", xhds)
                .add("receiptFile", 数组转字符串(imagePathPaperLicencesFileId))
                .add("cardId", bankCardId)
                 .add("mode", mode==null?"":mode)
                .asObject(RxBaseM.class)
                .timeout(60, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))//感知生命周期
                 .subscribe(new Consumer<RxBaseM>() {
                    @Override
                    public void accept(RxBaseM rxBaseM) throws Exception {
                        LogUtils.d("请求成功：" + JSON.toJSON(rxBaseM));
                        stopProgressDialog();
                        // Only a code of "9999" counts as failure here, and its message is shown.
                        // Every other code moves on to fetching the order detail.
                        if(rxBaseM.getCode().equals("9999")){
                           RxToast.showToast(rxBaseM.getMsg());
                        }else{
                         // The progress dialog was already stopped above, so the detail request
                         // runs without it.
                         getOrderInfo();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Both the log and the toast use the throwable's localized message. The
                        // dialog is stopped after the toast.
                        LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                        RxToast.showToast(throwable.getLocalizedMessage());
                        stopProgressDialog();

                    }
                });
    }

    private void getOrderInfo(){
        // Re-reads the order for demindCarrierId using the session token, to confirm the upload
        // before leaving.
        HttpMethods.getInstance().getMyOrderDetail(getToken(),demindCarrierId,"T",new CallBack<BaseResponse<OrderListBean.RowsBean>>() {
            @Override
            public void onNext(BaseResponse<OrderListBean.RowsBean> baseResponse) {
                if (baseResponse.isOk()) {
                    stopProgressDialog();
                    FinishActivityModel finishActivityModel = new FinishActivityModel();
                    finishActivityModel.setFinishView(true);
                    // Listeners tell this event apart by the view string, and finishView is set to
                    // true.
                    finishActivityModel.setViewString("刷新票据列表页");
                    EventBus.getDefault().post(finishActivityModel);
                    // The activity closes only when the detail response is ok. Otherwise it stays
                    // open and shows the response message.
                    finish();
                } else {
                    showShortToast(baseResponse.getMsg());
                }
                stopProgressDialog();

            }

            @Override
            public void onError(Throwable e) {
                // Network failures go to the base activity's error handler.
                error(e);
            }
        });
    }

    private EasyRecyclerView add_chengyun_paper_img_rv;

    private void showSelectPhoto() {
        // The list is a vertical LinearLayoutManager list.
        add_chengyun_paper_img_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPiaoJuImgAdapter = new PiaoJuImgAdapter(this);
        add_chengyun_paper_img_rv.setAdapterWithProgress(mPiaoJuImgAdapter);
        // The click listener is set before addAll, so it covers every item from the start.
        mPiaoJuImgAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes image_path_paper_licences directly. This matches the
                // adapter because the adapter's items are that same list.
                ShowImageActivity.start(AddPaperInfoAcitiviy.this, "票据照片", image_path_paper_licences.get(position));
            }
        });
        mPiaoJuImgAdapter.addAll(image_path_paper_licences);
    }

     /**
      * An inner, non-static class, so the view holder can use the activity as the Glide context.
      */
     public class PiaoJuImgAdapter extends RecyclerArrayAdapter<String> {

        public PiaoJuImgAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new PiaoJuImgAdapterViewHolder(parent);
        }

        private class PiaoJuImgAdapterViewHolder extends BaseViewHolder<String> {
            private ImageView add_car_info_paper_img;

            public PiaoJuImgAdapterViewHolder(ViewGroup parent) {
                // Each row inflates item_add_chengyun_img and keeps its single ImageView.
                super(parent, R.layout.item_add_chengyun_img);
                add_car_info_paper_img = $(R.id.add_car_info_paper_img);

            }

            @Override
            public void setData(final String imagePath) {
                super.setData(imagePath);
                // The item string is passed to Glide as given, with no "/files/" prefix added.
                GlideUtil.showImage(AddPaperInfoAcitiviy.this, imagePath, add_car_info_paper_img);

            }
        }
    }

    private String 数组转字符串(ArrayList<String> stringArrayList) {
        // Appends a comma after every element, so ["a","b"] builds "a,b,".
        StringBuilder builder = new StringBuilder();
        for (String s : stringArrayList) {
            builder.append(s).append(",");
        }
        // drop the trailing comma; an empty list gives an empty string
        return builder.length() == 0 ? "" : builder.substring(0,builder.length()-1);
    }
}
