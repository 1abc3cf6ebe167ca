/*
 * Collects a demand's carrier details (plate number, start and end time, unloaded tonnage, receipt
 * photos and a payout bank card) and checks them. It then uploads the photos and resolves the
 * driver before opening AddPaperInfoAcitiviy with everything in one Bundle. The default receiving
 * card is loaded at start, and a card chosen later arrives through change and overwrites the same
 * card fields, so whichever arrives last is sent. The next button runs checkData, then
 * uploadImage, then getChePaiZhaoInfo, then getDriverInfo, possibly through a driver choice
 * dialog, and only reply code "1" reaches nextStartAct.
 */
package com.jalrolin.transport.myOrder.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.model.FinishActivityModel;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.bean.myInterface.UploadCallback;
import com.jalrolin.transport.login.activity.LoginActivity;
import com.jalrolin.transport.mine.activity.BankCardActivity;
import com.jalrolin.transport.mine.bean.BankCardListBean;
import com.jalrolin.transport.myOrder.adapter.DialogDriverInfoAdapter;
import com.jalrolin.transport.myOrder.bean.BankCardModel;
import com.jalrolin.transport.myOrder.bean.DriverBen;
import com.jalrolin.transport.myOrder.bean.DriverInfoBen;
import com.jalrolin.transport.utils.net.UploadUtil;
import com.jalrolin.transport.view.PlantNumberEditText;
import com.jalrolin.utils.MActivityManager;
import com.jalrolin.utils.MyImageUtils;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.jalrolin.view.MyDialog;
import com.bigkoo.pickerview.dataPicker.DatePickUtil;
import com.bigkoo.pickerview.dataPicker.ResultHandler;
import com.example.partvoice.utils.VoiceUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;
import com.rxjava.rxlife.RxLife;
import com.vondear.rxtool.RxTimeTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 添加承运信息
 */
public class AddCarInfoAcitivity extends MyBaseActivity {
    private RelativeLayout add_car_info_bank_card_rel;
    private TextView add_car_info_bank_card_edit;
    private LinearLayout add_car_info_start_time_line;
    private LinearLayout add_car_info_end_time_line;
    private PlantNumberEditText et_plant_number;
    private TextView add_car_info_start_time_edit;
    private TextView add_car_info_end_time_edit;
    private EditText add_car_info_unload_wdit;
    private ImageView add_car_info_paper_img;
    private Button add_car_info_next_btn;
    private InputView input_cp_view;
    private PopupKeyboard mPopupKeyboard;
    /**
     * Raw default card from querReceivablesBankcard; the flat fields below, not this object, are
     * what checkData and nextStartAct read.
     */
    private BankCardModel.DataBean mrCard; //默认的选择银行卡
    /**
     * Raw card delivered by change; it replaces the values of the flat card fields that came from
     * mrCard.
     */
    private BankCardListBean.DataBean.RowsBean xzCard;//选择的银行卡
    private String demindId;
    private String yunfei;
    private String demindCarrierId;
    private EasyRecyclerView add_chengyun_img_rv;
    private PiaoJuImgAdapter mPiaoJuImgAdapter;
    /**
     * Local paths of the selected receipt photos; replaced wholesale on each selection result, and
     * checkData requires at least one.
     */
    private ArrayList<String> cyImageResultList = new ArrayList<>();
    /**
     * Results of successful uploads, appended as each success callback arrives and sent to the
     * next screen as imagePathPaperLicencesFileId.
     */
    private ArrayList<String> serverCyImageResultList = new ArrayList<>(); //上传到服务器成功的照片队列
    /**
     * One request code is shared by the add button and by taps on any shown photo, so both routes
     * replace the whole photo set.
     */
    private int CODE_PAPER_LICENSE = 1001;
    private String bankCardNo;
    private String bankCardId;
    private String bankCardUserName;
    private String idcard;
    /**
     * Pending freight on the current card, compared in checkData; when empty the 300000 limit
     * check is skipped.
     */
    private String amout;
    /**
     * uploadImage sets this to the number of photos and compares uploadedCount against it to
     * detect that all uploads have finished.
     */
    private int imageCount = 0;//需要上传照片的总张数
    private int uploadedCount = 0; //已经上传图片的张数
    private String image_path_paper_licences;
    private String imagePathPaperLicencesFileId;
    private String mode;

    @Override
    protected void initView() {
        initNormalTitle("添加承运信息");
        add_car_info_bank_card_rel = findViewById(R.id.add_car_info_bank_card_rel);
        add_car_info_bank_card_edit = findViewById(R.id.add_car_info_bank_card_edit);
        add_car_info_start_time_line = findViewById(R.id.add_car_info_start_time_line);
        add_car_info_end_time_line = findViewById(R.id.add_car_info_end_time_line);
        et_plant_number = (PlantNumberEditText) findViewById(R.id.et_plant_number);
        add_car_info_start_time_edit = findViewById(R.id.add_car_info_start_time_edit);
        add_car_info_end_time_edit = findViewById(R.id.add_car_info_end_time_edit);
        add_car_info_unload_wdit = findViewById(R.id.add_car_info_unload_wdit);
        EditTextFilter.filterDouble(add_car_info_unload_wdit, 999999, "承运吨数");
        add_car_info_paper_img = findViewById(R.id.add_car_info_paper_img);
        add_car_info_next_btn = findViewById(R.id.add_car_info_next_btn);
        add_chengyun_img_rv = (EasyRecyclerView) findViewById(R.id.add_chengyun_img_rv);
        // Sets up the photo list here so mPiaoJuImgAdapter exists before onActivityResult can fill
        // it.
        showSelectPhoto();
    }

    @Override
    protected void initData() {
        // demindId, demindCarrierId and yunfei come only from these extras; yunfei is parsed as
        // the unit freight price in checkData.
        Bundle bundle = getIntent().getExtras();
        demindId = bundle.getString("demindId");
        demindCarrierId = bundle.getString("demindCarrierId");
        yunfei = bundle.getString("yunfei");
        mode = getIntent().getExtras().getString("mode");
        // Mode "1" only hides the card row; the default card is still fetched, and mode is
        // forwarded to getDriverInfo and the next screen.
        if (mode != null && mode.equals("1")) {
            add_car_info_bank_card_rel.setVisibility(View.GONE);
        }
        querReceivablesBankcard();
    }

    @Override
    protected void initListener() {
        add_car_info_bank_card_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BankCardActivity.start(AddCarInfoAcitivity.this, BankCardActivity.CHOICE_CARD);
            }
        });
        add_car_info_paper_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyImageUtils.openImageSelect(CODE_PAPER_LICENSE, AddCarInfoAcitivity.this, 8);
            }
        });
        add_car_info_start_time_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears focus from the plate field before the date picker opens.
                et_plant_number.clearFocus();
                chooseData(add_car_info_start_time_edit);
            }
        });
        add_car_info_end_time_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_plant_number.clearFocus();
                chooseData(add_car_info_end_time_edit);
            }
        });
        add_car_info_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent(getActivity());
        return R.layout.main_activity_add_car_info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper's result replaces the path list for any request code; the list and the add
        // tile change only when it holds at least one path.
        cyImageResultList = MyImageUtils.获取选择照片数据(requestCode, resultCode, data, CODE_PAPER_LICENSE);
        if (cyImageResultList != null && cyImageResultList.size() > 0) {
            mPiaoJuImgAdapter.clear();
            mPiaoJuImgAdapter.addAll(cyImageResultList);
            add_car_info_paper_img.setVisibility(View.GONE);
        }
    }

    /**
     * 日期选择器
     */
    private void chooseData(TextView textView) {
        // The picked text is written straight into the given TextView, which checkData later reads
        // and parses.
        DatePickUtil.startDatePicker(getActivity(), new ResultHandler() {
            @Override
            public void handle(String time) {
                textView.setText(time);
            }
        });
    }

    /**
     * 数据校验
     */
    private void checkData() {
        String et_plant_number_text = et_plant_number.getText().toString().trim();
        String add_car_info_start_time_edit_text = add_car_info_start_time_edit.getText().toString().trim();
        String add_car_info_end_time_edit_text = add_car_info_end_time_edit.getText().toString().trim();
        String add_car_info_unload_wdit_text = add_car_info_unload_wdit.getText().toString().trim();
        if (TextUtils.isEmpty(et_plant_number_text)) {
            RxToast.showToast("请输入车牌号码");
            return;
        }
        if (TextUtils.isEmpty(add_car_info_start_time_edit_text)) {
            RxToast.showToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(add_car_info_end_time_edit_text)) {
            RxToast.showToast("请选择结束时间");
            return;
        }
        //检查时间选择是否有问题
        long startTime = RxTimeTool.string2Milliseconds(add_car_info_start_time_edit_text + ":00");
        long endTime = RxTimeTool.string2Milliseconds(add_car_info_end_time_edit_text + ":00");
        long between = endTime - startTime;
        if (between < 0) {
            RxToast.showToast("结束时间不能小于开始时间");
            return;
        }
        if (TextUtils.isEmpty(add_car_info_unload_wdit_text)) {
            RxToast.showToast("请输入卸货吨数");
            return;
        }
        // Reads the field updated in onActivityResult, so the check reflects the latest photo
        // selection.
        if (cyImageResultList.size() == 0) {
            RxToast.showToast("请选择小票照片");
            return;
        }
        //检查是否超标
        if (!TextUtils.isEmpty(amout)) {
            BigDecimal wdit = new BigDecimal(amout);//待收运费
            BigDecimal xzWdit = new BigDecimal(add_car_info_unload_wdit_text);//选择卸货吨数
            BigDecimal yunFeiBigDecimal = new BigDecimal(yunfei);//运费单价
            // Blocks when pending freight plus tonnage times unit price is at least 300000, since
            // compareTo returns 0 or 1 there. Example: pending 290000, 20 tons at 500 gives 290000
            // + 10000 = 300000, compareTo returns 0, which is greater than -1, so the dialog shows
            // and nothing is uploaded.
            if (wdit.add(xzWdit.multiply(yunFeiBigDecimal)).compareTo(new BigDecimal(300000)) > -1) {
                MyDialog.remindDisenableCancel(AddCarInfoAcitivity.this, "该卡待收运费已超过30万，请选择其他银行卡",
                        null);
                return;
            }
        }
        uploadImage();
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // The dialog stays up until the last upload succeeds; the counters and result list are
        // reset so a repeated press of next starts from zero.
        startProgressDialog();
        imageCount = cyImageResultList.size();
        uploadedCount = 0;
        serverCyImageResultList.clear();
        for (String path : cyImageResultList) {
            List<MultipartBody.Part> parts = MyImageUtils.filesToMultipartBodyParts(path);
            // Each path gets its own upload and only success is handled. Completion is detected by
            // the count reaching imageCount rather than by the order in which callbacks arrive.
            UploadUtil.upload(AddCarInfoAcitivity.this, getToken(), parts, new UploadCallback() {
                @Override
                public void success(String result) {
                    uploadedCount++;
                    serverCyImageResultList.add(result);
                    // Only the success that brings the count to imageCount moves on, so the driver
                    // lookup starts once per full set of uploads.
                    if (uploadedCount == imageCount) { //如果说已经上传完毕
                        LogUtils.i("用户选择的照片已经都上传完毕，执行下一步操作");
                        stopProgressDialog();
                        getChePaiZhaoInfo();
                    }
                }
            });
        }
    }

    /**
     * 跳转到下一步
     */
    private void nextStartAct(DriverBen.DataBean dataBean) {
        String add_car_info_start_time_edit_text = add_car_info_start_time_edit.getText().toString().trim();
        String add_car_info_end_time_edit_text = add_car_info_end_time_edit.getText().toString().trim();
        String add_car_info_unload_wdit_text = add_car_info_unload_wdit.getText().toString().trim();
        Bundle b = new Bundle();
        // Mobile is put under both "mobile" and "sjhm"; the times carry the same ":00" suffix that
        // checkData parsed.
        b.putString("mobile", dataBean.getMobile());
        b.putString("contactName", dataBean.getContactName());
        b.putString("plateNumber", dataBean.getPlateNumber());
        b.putString("vehiclephotoThumb", dataBean.getVehiclephotoThumb());
        b.putString("vehiclelicenceThumb", dataBean.getVehiclelicenceThumb());
        b.putString("sjhm", dataBean.getMobile());
        b.putString("cssj", add_car_info_start_time_edit_text + ":00");
        b.putString("jssj", add_car_info_end_time_edit_text + ":00");
        b.putString("xhds", add_car_info_unload_wdit_text);
        // Both the local paths and the upload results travel together, so the next screen receives
        // the photos alongside their upload results.
        b.putStringArrayList("image_path_paper_licences", cyImageResultList);
        b.putStringArrayList("imagePathPaperLicencesFileId", serverCyImageResultList);
        b.putString("demindId", demindId);
        b.putString("demindCarrierId", demindCarrierId);
        // These card values come from whichever of querReceivablesBankcard or change wrote last.
        b.putString("bankId", bankCardId);
        b.putString("bankcard", bankCardNo);
        b.putString("bankcardusername", bankCardUserName);
        b.putString("idcard", idcard);
        b.putString("mode", mode);
        Intent mIntent = new Intent(AddCarInfoAcitivity.this, AddPaperInfoAcitiviy.class);
        mIntent.putExtras(b);
        startActivity(mIntent);
    }

    /**
     * 网络请求获取默认的收款银行卡信息
     */
    private void querReceivablesBankcard() {
        startProgressDialog();
        // This request gates the screen: reply code "9999" or any request error finishes the
        // activity, and any other code is treated as carrying a card.
        RxHttp.postForm("/member/bankcard/querReceivablesBankcard.html")
                .asObject(BankCardModel.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<BankCardModel>() {
                    @Override
                    public void accept(BankCardModel gsonBase) throws Exception {
                        stopProgressDialog();
                        LogUtils.d("请求成功：" + JSON.toJSON(gsonBase));
                        if (gsonBase.getCode().equals("9999")) {
                            RxToast.showToast(gsonBase.getMsg());
                            finish();
                            return;
                        }
                        // Fills the same fields that change later overwrites, and shows the number
                        // through StringUtils.getHideBankCardNum.
                        mrCard = gsonBase.getData();
                        amout = mrCard.getAmount();
                        bankCardId = gsonBase.getData().getCardId();
                        bankCardNo = gsonBase.getData().getBankNo();
                        idcard = gsonBase.getData().getIdCard();
                        bankCardUserName = gsonBase.getData().getCustName();
                        add_car_info_bank_card_edit.setText(StringUtils.getHideBankCardNum(bankCardNo));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                        error(throwable);
                        finish();
                    }
                });
    }

    //从银行卡界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(BankCardListBean.DataBean.RowsBean bean) {
        LogUtils.d("从银行卡页面回调回来的选择银行卡信息：" + JSON.toJSONString(bean));
        xzCard = bean;
        amout = xzCard.getAmount();
        bankCardId = bean.getCardId();
        bankCardNo = bean.getBankNo();
        idcard = bean.getIdCard();
        bankCardUserName = bean.getCustName();
        add_car_info_bank_card_edit.setText(StringUtils.getHideBankCardNum(bankCardNo));
    }

    /**
     * 通过车牌获取司机信息
     */
    private void getChePaiZhaoInfo() {
        String et_plant_number_text = et_plant_number.getText().toString().trim();
        // Looks up the drivers bound to the entered plate for this demand; it stops the progress
        // dialog on success, while the error path leaves that to error.
        RxHttp.postForm("/member/baseinfo/getplateNumber.html")
                .add("plateNumber", et_plant_number_text)
                .add("demindId", demindId)
                .asObject(DriverInfoBen.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<DriverInfoBen>() {
                    @Override
                    public void accept(DriverInfoBen gsonBase) throws Exception {
                        stopProgressDialog();
                        LogUtils.d("请求成功：" + JSON.toJSON(gsonBase));
                        // Several matches open a choice dialog, exactly one goes straight to
                        // getDriverInfo with its mobile, and a null or empty list only shows the
                        // reply message.
                        if (gsonBase.getData() != null && gsonBase.getData().size() > 0) {
                            if (gsonBase.getData().size() > 1) {
                                showDriverInfoDialog(gsonBase.getData());
                            } else {
                                getDriverInfo(gsonBase.getData().get(0).getMobile());
                            }
                        } else {
                            RxToast.showToast(gsonBase.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                        error(throwable);
                    }
                });
    }

    private DialogDriverInfoAdapter ddiaAdapter;
    private AlertDialog.Builder builder;
    /**
     * Empty string means no driver chosen; the field is not reset between dialogs, so a choice
     * from an earlier dialog is kept.
     */
    private String chooseDriverPhone = "";

    private void showDriverInfoDialog(List<DriverInfoBen.DataBean> dibList) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_driver_info, null);
        EasyRecyclerView rv_list = dialogView.findViewById(R.id.rv_list);
        Button bt_commint = dialogView.findViewById(R.id.bt_commint);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        ddiaAdapter = new DialogDriverInfoAdapter(this);
        ddiaAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils.d("点击条目：" + position);
                // A fresh map holding just the tapped position is sent on each click, so only one
                // row is marked at a time.
                Map<Integer, Object> cMap = new HashMap<>();
                cMap.put(position, true);
                ddiaAdapter.setMap(cMap);
                ddiaAdapter.notifyDataSetChanged();
                // Stores the mobile from the same list the adapter was filled with, so positions
                // line up.
                chooseDriverPhone = dibList.get(position).getMobile();
            }
        });
        rv_list.setAdapter(ddiaAdapter);
        ddiaAdapter.addAll(dibList);
        builder = new AlertDialog.Builder(this).setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        bt_commint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the check, so with no choice made the user has to press
                // next again, which reruns checkData and uploads the photos again.
                alertDialog.cancel();
                if (chooseDriverPhone.equals("")) {
                    RxToast.showToast("请选择司机");
                    return;
                }
                getDriverInfo(chooseDriverPhone);
            }
        });
    }

    /**
     * 获取司机信息
     */
    private void getDriverInfo(String sjPhone) {
        // An empty string is sent for mode when the intent gave none.
        RxHttp.postForm("/member/demindCarrier/getVehicleInfo.html")
                .add("mobile", sjPhone)
                .add("mode", mode == null ? "" : mode)
                .asObject(DriverBen.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<DriverBen>() {
                    @Override
                    public void accept(DriverBen gsonBase) throws Exception {
                        LogUtils.d("请求成功：" + JSON.toJSON(gsonBase));
                        // Resets the upload counter after the driver reply for any code.
                        uploadedCount = 0;
                        // Code "9000" sends the user to LoginActivity, clears the static
                        // MainActivity reference and finishes every other activity except
                        // LoginActivity. "9999" shows the message, "1" opens the next screen, and
                        // other codes do nothing.
                        if (gsonBase.getCode().equals("9000")) {
                            VoiceUtils.close();
                            LoginActivity.start(getActivity());
                            if (MainActivity.mainActivity != null) {
                                MainActivity.mainActivity = null;
                            }
                            MActivityManager.getInstance().finishOtherActivity(LoginActivity.class);
                        } else if (gsonBase.getCode().equals("9999")) {
                            RxToast.showToast(gsonBase.getMsg());
                        } else if (gsonBase.getCode().equals("1")) {
                            nextStartAct(gsonBase.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                        error(throwable);
                    }
                });
    }

    //关闭页面事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusShiJian(FinishActivityModel finishActivity) {
        // Closes only for events flagged to finish whose view string equals this exact text; other
        // close events are ignored.
        if (finishActivity.isFinishView()) {
            LogUtils.i("接收到关闭页面事件：" + finishActivity.getViewString());
            if (finishActivity.getViewString().equals("刷新票据列表页")) {
                finish(); //关闭当前页面
            }
        }
    }

    /**
     * Shows the selected photos one per row, starting from the current cyImageResultList.
     */
    private void showSelectPhoto() {
        add_chengyun_img_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPiaoJuImgAdapter = new PiaoJuImgAdapter(this);
        add_chengyun_img_rv.setAdapterWithProgress(mPiaoJuImgAdapter);
        mPiaoJuImgAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning false leaves long presses unconsumed, so nothing else happens on a
                // long press.
                return false;
            }
        });
        mPiaoJuImgAdapter.addAll(cyImageResultList);
    }

    /**
     * Inner, not static, because its holders call MyImageUtils.openImageSelect and GlideUtil with
     * the enclosing activity.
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
                super(parent, R.layout.item_add_chengyun_img);
                add_car_info_paper_img = $(R.id.add_car_info_paper_img);
                // Tapping any shown photo reopens selection with CODE_PAPER_LICENSE, so the result
                // replaces the whole list rather than that single photo.
                add_car_info_paper_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyImageUtils.openImageSelect(CODE_PAPER_LICENSE, AddCarInfoAcitivity.this, 8);
                    }
                });
            }

            @Override
            public void setData(String data) {
                super.setData(data);
                // Loads the local path into the row's image view using the activity as context.
                GlideUtil.showImage(AddCarInfoAcitivity.this, data, add_car_info_paper_img);
            }
        }
    }
}
