/*
 * Shows one transport receipt, fetched from the server by the id passed to start(), and lets the
 * user edit and resubmit its unloading weight, times, settlement photo and bank card. initData
 * reads the extras and calls getNetData. A successful response fills the bill and the audit, bank
 * and file fields, then bindView paints them and updateTitle may add an edit toggle. The isEdit
 * flag gates the date pickers, the bank card picker and the photo picker, while editModel enables
 * the weight field and the submit button. Submitting runs uploadImage first when a new photo was
 * picked, then next() posts the form; bank card choices arrive through the EventBus handler
 * change().
 */
package com.jalrolin.transport.myOrder.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.ShowImageActivity;
import com.jalrolin.transport.bean.eventBus.BillListRefresh;
import com.jalrolin.transport.bean.myInterface.UploadCallback;
import com.jalrolin.transport.bean.order.BillListBean;
import com.jalrolin.transport.mine.activity.BankCardActivity;
import com.jalrolin.transport.mine.bean.BankCardListBean;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.transport.utils.net.UploadUtil;
import com.jalrolin.transport.utils.rxhttp.RxBaseM;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.MyImageUtils;
import com.jalrolin.utils.StringUtils;
import com.bigkoo.pickerview.dataPicker.DatePickUtil;
import com.bigkoo.pickerview.dataPicker.ResultHandler;
import com.rxjava.rxlife.RxLife;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class BillDetailActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView tvPlanteNumber;
    private TextView tvFreight;
    private TextView tvWeightStart;
    private TextView tvTimeStart;
    private ImageView ivBillStart;
    private EditText tvWeightEnd;
    private TextView tvTimeEnd;
    private ImageView ivBillEnd;
    private LinearLayout llCheckState;
    private TextView tvCheckState;
    private TextView tvRemark;
    /**
     * lytAuditState and auditState are copied from the loaded bill and read by updateTitle to
     * decide whether editing is offered.
     */
    private String lytAuditState;
    private String auditState;
    /**
     * Server file id of the settlement photo, sent as receiptFile; it starts as the bill's
     * existing file and is replaced only after a new photo uploads.
     */
    private String imagePathPaperLicencesFileId;
    private String receiptId;
    /**
     * Owner type from the launching intent; "B" hides the rows tv_yfs_line and tv_ccpj_line, and
     * it is the only type for which updateTitle offers editing.
     */
    private String carguoOwnerType;
    private static final String RECEIPT_ID = "receipt_id";
    /**
     * Starts as an empty bean so its getters can be called before the response arrives; getNetData
     * replaces it.
     */
    private BillListBean.RowsBean bill = new BillListBean.RowsBean();
    private Button btn_bill_detail_ok;
    private RelativeLayout bill_detail_bank_card_rel;
    private TextView tv_bank_card;
    /**
     * bankNo holds an already masked number after loading but the raw number after change(); both
     * paths mask it before it is displayed.
     */
    private String bankNo;
    private String custName;
    private String idCard;
    /**
     * cardId is sent with the submit form; it comes from the loaded bill and is overwritten when
     * another card is picked.
     */
    private String cardId;
    private LinearLayout tv_yfs_line;
    private LinearLayout tv_ccpj_line;
    private LinearLayout tv_time_start_lin;
    private LinearLayout tv_time_end_line;

    /**
     * Callers pass the receipt id and owner type; initData reads both back under the same keys.
     */
    public static void start(Activity activity, String id, String carguoOwnerType) {
        Intent intent = new Intent(activity, BillDetailActivity.class);
        intent.putExtra(RECEIPT_ID, id);
        intent.putExtra("carguoOwnerType", carguoOwnerType);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        tvWeightStart = findViewById(R.id.tv_weight_start);
        tvTimeStart = findViewById(R.id.tv_time_start);
        ivBillStart = findViewById(R.id.iv_bill_start);

        tvWeightEnd = findViewById(R.id.tv_weight_end);
        tvTimeEnd = findViewById(R.id.tv_time_end);
        ivBillEnd = findViewById(R.id.iv_bill_end);

        tvPlanteNumber = findViewById(R.id.tv_plante_number);
        tvFreight = findViewById(R.id.tv_freight);

        llCheckState = findViewById(R.id.ll_check_state);
        tvCheckState = findViewById(R.id.tv_check_state);
        tvRemark = findViewById(R.id.tv_remark);

        btn_bill_detail_ok = findViewById(R.id.btn_bill_detail_ok);//提交
        bill_detail_bank_card_rel = findViewById(R.id.bill_detail_bank_card_rel);//银行卡
        tv_bank_card = findViewById(R.id.tv_bank_card);//银行卡号码
        tv_time_start_lin = findViewById(R.id.tv_time_start_lin);//选时间的线性布局
        tv_time_end_line = findViewById(R.id.tv_time_end_line);

        // Picking a card opens BankCardActivity in choice mode; the chosen card comes back through
        // change(), not through onActivityResult.
        bill_detail_bank_card_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit) {
                    LogUtils.d("编辑模式下才能去选择银行卡");
                    BankCardActivity.start(BillDetailActivity.this, BankCardActivity.CHOICE_CARD);
                }
            }
        });

        // Both time rows open the picker only in edit mode; outside it, taps do nothing.
        tv_time_start_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit){
                    chooseData(tvTimeStart);
                }
            }
        });
        tv_time_end_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit){
                    chooseData(tvTimeEnd);
                }
            }
        });
        // With no newly picked photo the path is null or empty and the form goes straight out with
        // the existing file id; otherwise the photo is uploaded first and next() runs from the
        // upload callback.
        btn_bill_detail_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (image_path_paper_licences == null || image_path_paper_licences.equals("")){
                    next();
                }else {
                    uploadImage();
                }

            }
        });
    }

    @Override
    protected void initData() {
        receiptId = getIntent().getStringExtra(RECEIPT_ID);
        carguoOwnerType = getIntent().getStringExtra("carguoOwnerType");
        LogUtils.d("经理人-运输票据-所属运单类型：" + carguoOwnerType);
        initNormalTitle("运输票据");
        tv_yfs_line = (LinearLayout) findViewById(R.id.tv_yfs_line);
        tv_ccpj_line = (LinearLayout) findViewById(R.id.tv_ccpj_line);
        // Any value other than "B", including null or empty, shows both rows.
        if (!TextUtils.isEmpty(carguoOwnerType) && carguoOwnerType.equals("B")) {
            tv_yfs_line.setVisibility(View.GONE);
            tv_ccpj_line.setVisibility(View.GONE);
        } else {
            tv_yfs_line.setVisibility(View.VISIBLE);
            tv_ccpj_line.setVisibility(View.VISIBLE);
        }
        // The dialog shown here is stopped in onNext for both ok and failed responses.
        startProgressDialog();
        getNetData(true);
    }

    /**
     * Set only by the title toggle in updateTitle; read by the bank card, time and settlement
     * photo click handlers.
     */
    private boolean isEdit = false;

    /**
     * Entering edit mode hides the title's right button, enables the unloading weight field and
     * shows the submit button; leaving it reverses all three.
     */
    private void editModel(boolean isEdit) {
        if (isEdit) {
            RxToast.showToast("进入编辑模式");
            FitTitleUtils.getInstance().getRightButton().setVisibility(View.GONE);
            tvWeightEnd.setEnabled(true);
            btn_bill_detail_ok.setVisibility(View.VISIBLE);
        } else {
            FitTitleUtils.getInstance().getRightButton().setVisibility(View.VISIBLE);
            tvWeightEnd.setEnabled(false);
            btn_bill_detail_ok.setVisibility(View.GONE);
        }
    }

    /**
     * Photos load from Url.ip + "/files/" + the stored photo value with 6 as the corner radius;
     * tv_bank_card gets bankNo, which getNetData has already masked.
     */
    private void bindView() {
        tvPlanteNumber.setText(bill.getPlateNumber());

        tvFreight.setText(bill.getSumFreight());

        tvWeightStart.setText(bill.getPrimaryWeight());
        tvTimeStart.setText(bill.getPrimaryTime());
        GlideUtil.showRoundCornerImg(getActivity(), Url.ip + "/files/" + bill.getPrimaryReceiptPhoto(), ivBillStart, 6);

        tvWeightEnd.setText(bill.getWeight());
        tvTimeEnd.setText(bill.getArrivalTime());
        GlideUtil.showRoundCornerImg(getActivity(), Url.ip + "/files/" + bill.getReceiptPhoto(), ivBillEnd, 6);

        // lytAuditState is checked first, so "R" gives yellow even when auditState is "A";
        // otherwise "A" gives gray and anything else, null included, gives blue. Example:
        // lytAuditState "X" with auditState "A" gives gray.
        int color;
        if ("R".equals(bill.getLytAuditState())) {
            color = getResources().getColor(R.color.utils_yellow); // 黄色
        } else if ("A".equals(bill.getAuditState())) {
            color = getResources().getColor(R.color.utils_gray_6); // 灰色
        } else {
            color = getResources().getColor(R.color.utils_blue_6); // 蓝色
        }
        tvCheckState.setTextColor(color);
        tvCheckState.setText(bill.getAuditStateDesc());
        tvRemark.setText(bill.getLytAuditRemark());
        tv_bank_card.setText(bankNo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_bill_detail;
    }

    @Override
    protected void initListener() {
        ivBillStart.setOnClickListener(this);
        ivBillEnd.setOnClickListener(this);
    }

    /**
     * iv_bill_start always enlarges the factory ticket; iv_bill_end picks a new photo while
     * editing and enlarges the stored one otherwise.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bill_start:
            //点击放大出厂票据
            ShowImageActivity.start(getActivity(), "出厂票据", bill.getPrimaryReceiptPhoto());
            break;
            case R.id.iv_bill_end: {
                if (isEdit) {
                    // 跳转加载图片
                    MyImageUtils.openImageSelect(CODE_PAPER_LICENSE, BillDetailActivity.this, 1);
                } else {
                    // 点击放大结算票据
                    ShowImageActivity.start(getActivity(), "结算票据", bill.getReceiptPhoto());
                }
            }
            break;
        }
    }

    // ----- 图片上传  start ----
    private String image_path_paper_licences;
    /**
     * Request code shared by openImageSelect and receiveImg so that onActivityResult ties the
     * result to the settlement photo.
     */
    private int CODE_PAPER_LICENSE = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A path is stored only when receiveImg returns non-empty text, so an empty result keeps
        // any earlier choice.
        if (!TextUtils.isEmpty(MyImageUtils.receiveImg(requestCode, resultCode, data, CODE_PAPER_LICENSE, ivBillEnd))) {
            image_path_paper_licences = MyImageUtils.receiveImg(requestCode, resultCode, data, CODE_PAPER_LICENSE, ivBillEnd);
        }
    }

    @Override
    protected void getNetData(boolean isAutoRefresh) {
        super.getNetData(isAutoRefresh);
        LogUtils.e("票据Id=" + receiptId);
        // 请求网络
        HttpMethods.getInstance().getReceiptDetail(getToken(), receiptId, new CallBack<BaseResponse<BillListBean.RowsBean>>() {
            @Override
            public void onNext(BaseResponse<BillListBean.RowsBean> response) {
                // 有数据
                if (response.isOk()) {
                    bill = response.getData();
                    lytAuditState = response.getData().getLytAuditState();
                    auditState = response.getData().getAuditState();
                    //得到银行卡卡号,并做隐藏处理,变成* * * *
                    bankNo = StringUtils.getHideBankCardNum(bill.getBankCardNo());
                    custName = bill.getCustName();
                    idCard = bill.getIdCard();
                    cardId = bill.getCardId();
                    imagePathPaperLicencesFileId = bill.getReceiptFile();
                    bindView();
                    updateTitle();
                } else {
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
     * A successful BillListRefresh resets paging to 1 and reloads through refreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BillListRefresh event) {
        if (event.isSuccess) {
            page = 1;
            isAutoRefresh = true;
            refreshData();

        }

    }

    /**
     * Editing is offered only when the owner type is "B", lytAuditState is not "B" and auditState
     * is not "Q"; otherwise the title gets no edit button. The button flips isEdit and applies the
     * new value through editModel.
     */
    private void updateTitle() {
        // 审核中的状态不能点编辑
        if ("B".equals(carguoOwnerType) && !"B".equals(lytAuditState) && !"Q".equals(auditState)) {
            FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(),
                    true, "运输票据",
                    R.color.maincolorPrimary, true, "编辑",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isEdit) {
                                isEdit = false;
                                editModel(false);
                            } else {
                                isEdit = true;
                                editModel(true);
                            }


                        }
                    });

        }

    }

    /**
     * 选择时间
     * @param timeView  放置时间的View
     */
    private void chooseData(TextView timeView) {
        // The picked value gets ":00" appended as seconds, so "08:30" becomes "08:30:00"; an empty
        // pick leaves the view unchanged.
        DatePickUtil.startDatePicker(getActivity(), new ResultHandler() {
            @Override
            public void handle(String chooseTime) {
                if (!TextUtils.isEmpty(chooseTime)) {
                    if (timeView != null){
                        timeView.setText(chooseTime + ":00");
                    }

                }
            }
        });

    }

    /**
     * Receives the card chosen in BankCardActivity through EventBus; cardId, bankNo, idCard and
     * custName are replaced together, and bankNo is masked only for display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(BankCardListBean.DataBean.RowsBean rowsBean) {
        LogUtils.d("从银行卡页面回调回来的选择银行卡信息：" + JSON.toJSONString(rowsBean));
        cardId = rowsBean.getCardId(); // 银行Id
        bankNo = rowsBean.getBankNo(); // 卡号
        idCard = rowsBean.getIdCard();  // 身份证号
        custName = rowsBean.getCustName();
        tv_bank_card.setText(StringUtils.getHideBankCardNum(bankNo));
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // The dialog is stopped in success before next() runs, and next() shows its own.
        startProgressDialog();
        // 先得到所有图片的MultipartBody.Part
        List<MultipartBody.Part> partList = MyImageUtils.filesToMultipartBodyParts(image_path_paper_licences);

        // The selected path becomes multipart parts; on success the returned file id replaces the
        // stored one, so next() submits the new photo.
        UploadUtil.upload(BillDetailActivity.this, getToken(), partList, new UploadCallback() {
            @Override
            public void success(String fileId) {
                stopProgressDialog();
                // 上传成功后，保存照片Id
                imagePathPaperLicencesFileId = fileId;
                next();
            }
        });
    }

    /**
     * 提交
     */
    private void next() {
        // Fields are checked in the order start time, end time, weight; the first empty one shows
        // a toast and stops the submit before any request is made.
        String text_tvTime_start = tvTimeStart.getText().toString().trim();//出厂时间
        String text_tvTime_end = tvTimeEnd.getText().toString().trim();//卸货时间
        String text_tvWeight_end = tvWeightEnd.getText().toString().trim();//卸货吨数
        String demindVehicleId = bill.getDemindVehicleId();//运单id
        if (TextUtils.isEmpty(text_tvTime_start)) {
            RxToast.showToast("请选择出厂时间");
            return;
        }
        if (TextUtils.isEmpty(text_tvTime_end)) {
            RxToast.showToast("请选择卸货时间");
            return;
        }
        if (TextUtils.isEmpty(text_tvWeight_end)) {
            RxToast.showToast("请输入卸货吨数");
            return;
        }
        startProgressDialog();
        // The form sends the waybill id from the loaded bill, both times, the weight, the current
        // receiptFile id and cardId; RxLife delivers the result on the main thread, bound to this
        // activity's lifecycle.
        RxHttp.postForm("/member/demindCarrier/uploadReceipt.html")
                .add("demindVehicleId", demindVehicleId)
                .add("startMoveTime", text_tvTime_start)
                .add("stopMoveTime", text_tvTime_end)
                .add("weight", text_tvWeight_end)
                .add("receiptFile", imagePathPaperLicencesFileId)
                .add("cardId", cardId)
                .asObject(RxBaseM.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<RxBaseM>() {
                    @Override
                    public void accept(RxBaseM rxBaseM) throws Exception {
                        stopProgressDialog();
                        LogUtils.d("修改成功：" + JSON.toJSONString(rxBaseM));
                        // Every answer shows its message; only code "1" closes the page. Any other
                        // code leaves the form as it is.
                        RxToast.showToast(rxBaseM.getMsg());
                        if (rxBaseM.getCode().equals("1")) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is shown. The form stays open so it can be submitted
                        // again.
                        error(throwable);
                        LogUtils.d("修改失败：" + throwable.getLocalizedMessage());
                    }
                });
    }


}
