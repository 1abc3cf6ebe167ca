/*
 * Lets a user correct and resubmit a company's real-name verification, starting from a
 * RealNameBean passed in the launching Intent. initData prefills the fields and image previews
 * from that bean. Tapping an image opens a picker, and onActivityResult keeps the picked file
 * paths. checkData validates the form, uploads a new licence image if one was picked, and then
 * calls uploadInfo. uploadInfo uploads a new qualification image if needed and submits the form
 * with the resulting file IDs, using the IDs already on record for any image that was not
 * replaced. On success it saves the user locally, opens the approval-state screen and finishes. An
 * approval-result event can also close the page.
 */
package com.jalrolin.transport.login.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.base.ShowImageActivity;
import com.jalrolin.transport.bean.base.RealNameBean;
import com.jalrolin.transport.bean.eventBus.RealNameApproveResult;
import com.jalrolin.transport.bean.myInterface.UploadCallback;
import com.jalrolin.transport.utils.LetterReplace;
import com.jalrolin.transport.utils.UserUtils;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.transport.utils.net.UploadUtil;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.MyImageUtils;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.jalrolin.view.CustomRoundAngleImageView;
import com.jalrolin.view.GradationScrollView;

import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApproveCompanyInfoDownActivity extends MyBaseActivity implements
        GradationScrollView.ScrollViewListener {
    
    private GradationScrollView scrollView;
    private EditText etCompanyName, etCompanyNumber, etContact, etPhone, etFixedTelephone;
    private ImageView ivLicences, ivTransportQualified;
    private Button btnNext;
    /**
     * Image paths stay null until the user picks an image. The text fields are copied from the
     * inputs on each submit.
     */
    private String image_path_licences, image_path_qualified, companyName, companyNumber, contact, phone,
            fixedTelephone;
    /**
     * The licence and transport IDs are reset from realName on each submit. qualifiedFileId keeps
     * an uploaded qualification ID between submits until a new image is picked.
     */
    private String transportQulifiedFileId, licencesFileId, qualifiedFileId;
    private RealNameBean realName;
    private CustomRoundAngleImageView ivShowExmple;
    
    private static final int LICENCES_CODE = 1001;
    private static final int QUALIFIED_CODE = 1002;
    /**
     * Intent extra key shared by start, which writes it, and initData, which reads it.
     */
    private static final String REAL_NAME = "real_name";
    
    @Override
    protected void initView() {
        // 软键盘弹出时平移布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
        initNormalTitle(R.string.utils_tn_carrier_company_real_name_down);
        
        scrollView = (GradationScrollView) findViewById(R.id.scroll_view);
        
        etCompanyName = (EditText) findViewById(R.id.et_1);
        etCompanyNumber = (EditText) findViewById(R.id.et_2);
        etContact = (EditText) findViewById(R.id.et_3);
        etPhone = (EditText) findViewById(R.id.et_4);
        etFixedTelephone = (EditText) findViewById(R.id.et_5);
        ivLicences = (ImageView) findViewById(R.id.iv_licences);
        ivTransportQualified = (ImageView) findViewById(R.id.iv_transport_qualified);
        btnNext = (Button) findViewById(R.id.btn_next);
        ivShowExmple = (CustomRoundAngleImageView) findViewById(R.id.iv_show_exmple);

        // The transformation changes only how etCompanyNumber is displayed. getText still returns the
        // characters as typed.
        etCompanyNumber.setTransformationMethod(new LetterReplace());
        
        EditTextFilter.filterOnlyText(etCompanyName, "公司名称", 40);
        EditTextFilter.filterOnlyNumAndCapital(etCompanyNumber, "营业执照号", 18);
        EditTextFilter.filterOnlyText(etContact, "联系人姓名", 15);
        EditTextFilter.filterLength(etPhone, "联系电话", 11);
        EditTextFilter.filterLength(etFixedTelephone, 15);
    }
    
    @Override
    protected void initData() {
        // Expects the activity to have been launched through start, which puts the bean under
        // REAL_NAME. Every line below reads from it.
        realName = (RealNameBean) getIntent().getSerializableExtra(REAL_NAME);
        
        etCompanyName.setText(realName.getCertName());
        etCompanyNumber.setText(realName.getCertNo());
        etContact.setText(realName.getContactName());
        etPhone.setText(realName.getTelephone());
        
        // The previews show the images already stored on the server until the user picks a
        // replacement.
        GlideUtil.showImage(getActivity(), Url.ip + "/app/" + realName
                .getCertThumb(), ivLicences);
        
        GlideUtil.showImage(getActivity(), Url.ip + "/app/" + realName
                        .getTransportThumb(),
                ivTransportQualified);
        
        // Shows the audit remark returned with the earlier verification to the user.
        remind(realName.getAuditRemark());
        
    }
    
    @Override
    protected void initListener() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkData();
            }
        });
        
        ivLicences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyImageUtils.openImageSelect(LICENCES_CODE, ApproveCompanyInfoDownActivity
                        .this, 1);
            }
        });
        
        ivTransportQualified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyImageUtils.openImageSelect(QUALIFIED_CODE, ApproveCompanyInfoDownActivity
                        .this, 1);
            }
        });

        ivShowExmple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowImageActivity.start(getActivity(),"营业执照样例",R.drawable.main_img_example_business_license);
            }
        });
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A path is stored only when receiveImg returns a non-empty value, so otherwise the
        // earlier choice is kept.
        if (!TextUtils.isEmpty(MyImageUtils.receiveImg(requestCode, resultCode, data,
                LICENCES_CODE, ivLicences))) {
            image_path_licences = MyImageUtils.receiveImg(requestCode, resultCode, data,
                    LICENCES_CODE, ivLicences);
        }
        // A newly picked qualification image is uploaded once, at the next submission.
        String qualified = MyImageUtils.receiveImg(requestCode, resultCode, data, QUALIFIED_CODE, ivTransportQualified);
        if (!TextUtils.isEmpty(qualified)) {
            image_path_qualified = qualified;
            // Clearing the ID makes the guard in uploadInfo true again, so the new file is sent
            // instead of the old ID.
            qualifiedFileId = null;
        }
       
        Log.i(TAG, "onActivityResult: image_path_licences===" + image_path_licences);

    }
    
    /**
     * Checks run in order, and the first failure shows a toast and stops. The fixed telephone is
     * read but never required.
     */
    private void checkData() {
        companyName = etCompanyName.getText().toString().trim();
        companyNumber = etCompanyNumber.getText().toString().trim();
        contact = etContact.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        fixedTelephone = etFixedTelephone.getText().toString().trim();
        
        if (StringUtils.isEmpty(companyName)) {
            showShortToast("企业名称不能为空");
            return;
        }
        
        if (StringUtils.isEmpty(companyNumber)) {
            showShortToast("请填写营业执照编号");
            return;
        }
        
        // Checked after trimming: a 14-character number is rejected and a 15-character one passes.
        if (companyNumber.length() < 15) {
            showShortToast("营业执照号不能少于15位");
            return;
        }
        
        if (StringUtils.isEmpty(contact)) {
            showShortToast("请填写联系人姓名");
            return;
        }
        
        if (StringUtils.isEmpty(phone)) {
            showShortToast("请填写联系人电话");
            return;
        }
        
        // Built before the branch below but only used when a licence image was picked.
        List<MultipartBody.Part> list = MyImageUtils.filesToMultipartBodyParts(image_path_licences);

        startProgressDialog();
        
        // Starts each submit from the IDs on record, so without a new licence image the existing
        // certificate file ID is sent.
        licencesFileId = realName.getCertFile();
        transportQulifiedFileId = realName.getTransportFile();
        if (StringUtils.isEmpty(image_path_licences)) {
            uploadInfo(companyName, companyNumber, contact, phone);
        }else{
            // The progress dialog is already showing, so it is stopped before returning.
            if (!checkCert()) { stopProgressDialog(); return; }

            // Only after the upload reports a file ID does it replace the recorded licence ID and
            // continue to uploadInfo.
            UploadUtil.upload(getActivity(), getToken(), list, new UploadCallback() {
                @Override
                public void success(String fileId) {
                    LogUtils.e(TAG, "22222222222222222");
                    licencesFileId = fileId;
                    uploadInfo(companyName, companyNumber, contact, phone);
                }
            });
        }

    }

    private boolean checkCert() {
        if (!MyImageUtils.checkImgPathIsReal(image_path_licences)) {
            remind("请选择有效许可证照片");
            return false;
        }
        return true;
    }

    /**
     * 上传认证信息
     */
    private void uploadInfo(final String companyName, final String companyNumber, final String
            contact, final String phone) {
        // The qualification image is uploaded first, its ID is stored, and then uploadInfo calls
        // itself again. On that second pass the guard is false, so it goes on to submit. The
        // progress dialog stays open across both calls.
        if (!StringUtils.isEmpty(image_path_qualified) && qualifiedFileId == null) {
            UploadUtil.upload(getActivity(), getToken(), MyImageUtils.filesToMultipartBodyParts(image_path_qualified), new UploadCallback() {
                @Override
                public void success(String fileId) {
                    qualifiedFileId = fileId;
                    uploadInfo(companyName, companyNumber, contact, phone);
                }
            });
            return;
        }
        // The new qualification ID is sent if there is one; otherwise the transport file ID on
        // record is sent. "E" is the same certificate type that saveData stores.
        HttpMethods.getInstance().submitCompanyRealname("E", companyName, companyNumber, phone,
                contact, licencesFileId, getToken(), fixedTelephone,
                qualifiedFileId != null ? qualifiedFileId : transportQulifiedFileId,
                new CallBack<ResponseNoData>() {
                    @Override
                    public void onNext(ResponseNoData responseNoData) {
                        showShortToast(responseNoData.getMsg());
                        // On a failed response the page stays open for another try. The dialog is
                        // stopped in both cases, and an uploaded qualification ID is kept so that
                        // image is not sent again.
                        if (responseNoData.isOk()) {
                            saveData(companyName, contact);
                            ApproveStateActivity.start(getActivity(), 1001);
                            finish();
                        }
                        
                        stopProgressDialog();
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        error(e);
                        stopProgressDialog();
                    }
                });
    }
    
    /**
     * Updates the locally held user with the submitted name and contact, type "E" and state "A",
     * then saveUser stores it.
     */
    private void saveData(String compamyName, String contact) {
        UserUtils.getInstance().getUser()
                .setCertName(compamyName)
                .setContactName(contact)
                .setCertType("E")
                .setCheckApproveState("A")
                .saveUser();
    }

    @Override
    protected int getLayoutId() {
        // Sets the transparent image style as a side effect each time the layout ID is requested.
        setImgTransparent();
        return R.layout.main_activity_approve_company_info;
    }

    /**
     * Required by ScrollViewListener. Scroll changes have no effect here.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {

    }
    
    /**
     * 启动方式
     *
     * @param activity
     */
    public static void start(Activity activity, RealNameBean realName) {
        Intent intent = new Intent(activity, ApproveCompanyInfoDownActivity.class);
        intent.putExtra(REAL_NAME, realName);
        activity.startActivity(intent);
    }
    
    /**
     * 收到实名认证的审核回调，通过则进入主页，并关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void approveResult(RealNameApproveResult approveResult) {
        LogUtils.e(TAG, "收到回调消息");
        if (approveResult.isPass()) {
            showShortToast("审核通过");
            MainActivity.start(getActivity());
        }
        finish();
    }
}
