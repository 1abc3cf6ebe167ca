/*
 * Lets the user review and resubmit personal real-name details: contact name, contact phone, ID
 * number, and ID card front, back and qualification images. initData fills the form and the stored
 * file ids from the record passed in the intent. The next button runs checkData, then upload.
 * Newly picked images are uploaded one after another, and each returned id replaces the stored
 * one. uploadInfo then submits the form and opens the approval state screen on success. An
 * EventBus result handler can also close the screen.
 */
package com.jalrolin.transport.login.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.jalrolin.transport.utils.UserUtils;
import com.jalrolin.transport.utils.net.CallBack;
import com.jalrolin.transport.utils.net.HttpMethods;
import com.jalrolin.transport.utils.net.UploadUtil;
import com.jalrolin.utils.CardNumUtils;
import com.jalrolin.utils.FitTitleUtils;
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

/**
* des:下部审核
*/
public class ApprovePersonalInfoDownActivity extends MyBaseActivity implements GradationScrollView.ScrollViewListener {
    
    /**
     * Intent extra key under which start packs the RealNameBean that initData reads back.
     */
    private static final String REAL_NAME="real_name";
    /**
     * Request codes passed to the image picker and matched in onActivityResult to tell which of
     * the three images was picked.
     */
    private static final int CARD_FACE_CODE=1001;
    private static final int CARD_BACK_CODE=1002;
    private static final int QULIFIED_CODE=1003;
    /**
     * Upload kinds passed through uploadOneImg and uploadTwoImg so the success callback knows
     * which file id field receives the returned id.
     */
    private static final int CAR_FACE = 1;
    private static final int CAR_BACK = 2;
    private static final int TRANSPORT = 3;

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_approve_personal_info;
    }
    //id
    private GradationScrollView scrollView;
    private EditText etContact;
    private EditText etPhone;
    private Button btnNext;
    //引用
    private View title;
    
    //数据
 
    private String contact;
    private String phone;
    private String cardNumber;
    /**
     * Record from the launching intent; initData dereferences it, so the activity must be opened
     * with this extra, as start does.
     */
    private RealNameBean realName;

    @Override
    protected void initView() {
        // Pan rather than resize the window when the keyboard opens, so the focused field is
        // brought into view without relaying out the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initNormalTitle(R.string.utils_tn_carrier_personal_real_name_down);
        title=FitTitleUtils.getInstance().getTitle();
        scrollView = (GradationScrollView) findViewById(R.id.scroll_view);
        etContact = (EditText) findViewById(R.id.et_3);
        etPhone = (EditText) findViewById(R.id.et_4);
        btnNext = (Button) findViewById(R.id.btn_next);
        ivCardFace = (ImageView)findViewById(R.id.iv_card_face);
        ivCardBack = (ImageView)findViewById(R.id.iv_card_back);
        ivTransportQulified = (ImageView) findViewById(R.id.iv_qulified);
        etCardNumber = (EditText) findViewById(R.id.et_card_number);
        ivShowExmpleCard1 = findViewById(R.id.iv_show_exmple_card1);
        ivShowExmpleCard2 = findViewById(R.id.iv_show_exmple_card2);
        EditTextFilter.filterOnlyText(etContact,"联系人姓名",15);
        EditTextFilter.filterLength(etPhone,"联系电话",11);

    }

    @Override
    protected void initData() {
        //获取数据
        realName = (RealNameBean) getIntent().getSerializableExtra(REAL_NAME);

        // Prefill the form and seed the file ids from the previous submission, so an image the
        // user does not replace is resubmitted with its existing id and is not uploaded again.
        etContact.setText(realName.getContactName());
        etPhone.setText(realName.getTelephone());
        etCardNumber.setText(realName.getCertNo());
        cardFaceFileId = realName.getIdcardpositiveFile();
        cardBackFileId = realName.getIdcardreverseFile();
        qulifiedFileId = realName.getTransportFile();
        // Thumbnails are server paths appended to Url.ip + "/portal/"; a thumb of "a/b.jpg" loads
        // Url.ip + "/portal/a/b.jpg".
        GlideUtil.showImage(getActivity(),  Url.ip + "/portal/"+realName.getIdcardpositiveThumb(),ivCardFace);
        GlideUtil.showImage(getActivity(),""+Url.ip + "/portal/"+realName.getIdcardreverseThumb(),ivCardBack);
        remind(realName.getAuditRemark());
    }

    @Override
    protected void initListener() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });

        // Each image tap opens the picker for one image with its own request code; the picked
        // result comes back through onActivityResult.
        ivCardFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyImageUtils.openImageSelect(CARD_FACE_CODE,ApprovePersonalInfoDownActivity.this,1);
            }
        });
        ivCardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyImageUtils.openImageSelect(CARD_BACK_CODE,ApprovePersonalInfoDownActivity.this,1);
            }
        });
        ivTransportQulified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyImageUtils.openImageSelect(QULIFIED_CODE,ApprovePersonalInfoDownActivity.this,1);

            }
        });

        ivShowExmpleCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowImageActivity.start(getActivity(),"身份证正面样例",R.drawable.main_img_exmple_card_positive);

            }
        });
        ivShowExmpleCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowImageActivity.start(getActivity(),"身份证反面样例",R.drawable.main_img_exmple_card_negative);

            }
        });
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {

    }
    private ImageView ivCardFace;
    private ImageView ivCardBack;
    private EditText etCardNumber;
    private CustomRoundAngleImageView ivShowExmpleCard1;
    private CustomRoundAngleImageView ivShowExmpleCard2;
    private ImageView ivTransportQulified;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-empty path from receiveImg replaces the stored path for that slot; an empty one
        // leaves any earlier pick in place. A stored path is what later marks the image for
        // upload.
        if (!TextUtils.isEmpty(MyImageUtils.receiveImg(requestCode, resultCode, data, CARD_FACE_CODE, ivCardFace))) {
            image_path_card_face = MyImageUtils.receiveImg( requestCode, resultCode, data,CARD_FACE_CODE, ivCardFace);

        }
        if (!TextUtils.isEmpty(MyImageUtils.receiveImg( requestCode, resultCode, data,CARD_BACK_CODE, ivCardBack))) {
            image_path_card_back = MyImageUtils.receiveImg( requestCode, resultCode, data,CARD_BACK_CODE, ivCardBack);
        }
        if (!TextUtils.isEmpty(MyImageUtils.receiveImg( requestCode, resultCode, data, QULIFIED_CODE, ivTransportQulified))) {
            image_path_qulified = MyImageUtils.receiveImg( requestCode, resultCode, data, QULIFIED_CODE, ivTransportQulified);
        }
    }
    /**
     * Local paths of newly picked images, null until a picture is chosen for that slot; the
     * qualification path is reset to null once uploaded.
     */
    private String image_path_card_face;
    private String image_path_card_back;
    private String image_path_qulified;

    /**
     * Server ids of the three images, seeded from the record and overwritten by upload callbacks;
     * these are the ids submitPersonalRealname sends.
     */
    private String cardFaceFileId;
    private String cardBackFileId;
    private String qulifiedFileId;

    /**
     * Values go into fields rather than locals because uploadInfo reads them later, after the
     * asynchronous uploads return. Checks run in order and stop at the first failure, before any
     * progress dialog is shown.
     */
    private void checkData() {
        contact = etContact.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        cardNumber =etCardNumber.getText().toString().trim();
        if (StringUtils.isEmpty(contact)) {
            showShortToast("请填写联系人姓名");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            showShortToast("请填写联系人电话");
            return;
        }
        if (StringUtils.isEmpty(cardNumber)) {
            showShortToast("请填写身份证号");
            return;
        }

        // Presence alone is not enough for the ID number; CardNumUtils.check must also accept its
        // format.
        boolean check = CardNumUtils.check(cardNumber);
        if(!check){
            showShortToast("请填写正确的身份证号");
            return;
        }
        //验证通过调接口
        startProgressDialog();
        // The progress dialog started just above is stopped only in the submit callbacks inside
        // uploadInfo.
        upload();



    }

    private void upload() {
        // A null part list is treated as no new image for that side. Both null submits at once
        // with the seeded ids; both present uploads front then back; one present uploads only that
        // side.
        List<MultipartBody.Part> cardFaceParts = MyImageUtils.filesToMultipartBodyParts(image_path_card_face);
        List<MultipartBody.Part> cardBackParts = MyImageUtils.filesToMultipartBodyParts(image_path_card_back);
        if (cardFaceParts == null && cardBackParts == null) {
            uploadInfo();
        } else if (cardFaceParts != null && cardBackParts != null) {
            //两张
            uploadTwoImg(cardFaceParts, CAR_FACE, cardBackParts, CAR_BACK);
        } else {
            if (cardFaceParts != null && cardBackParts == null) {
                uploadOneImg(cardFaceParts, CAR_FACE);
            } else if (cardBackParts != null && cardFaceParts == null) {
                uploadOneImg(cardBackParts,CAR_BACK);
            }
        }
    }
    /**
     * Uploads one image, stores the returned id in the field chosen by type, then continues to
     * uploadInfo.
     */
    private void uploadOneImg(List<MultipartBody.Part> files, final int type) {
        UploadUtil.upload(getActivity(), getToken(), files, new UploadCallback() {
            @Override
            public void success(String msg) {
                switch (type){
                    case CAR_FACE:
                        cardFaceFileId =msg;
                        break;
                    case CAR_BACK:
                        cardBackFileId =msg;
                        break;
                    case TRANSPORT:
                        qulifiedFileId = msg;
                        // Clearing the path ends the cycle: uploadInfo uploads the qualification
                        // image while this path is non-empty and lands back here, so the next
                        // uploadInfo call submits instead.
                        image_path_qulified = null;
                        break;
                }
                uploadInfo();

            }
        });
    }
    /**
     * The second upload starts only inside the first one's success callback, so the two run one
     * after the other and uploadInfo sees both ids. Only CAR_FACE and CAR_BACK are handled here.
     */
    private void uploadTwoImg(List<MultipartBody.Part> files, final int type1, final List<MultipartBody.Part> files2, final int type2) {
        UploadUtil.upload(getActivity(), getToken(), files, new UploadCallback() {
            @Override
            public void success(String msg) {
                switch (type1) {
                    case CAR_FACE:
                        cardFaceFileId =msg;
                        break;
                    case CAR_BACK:
                        cardBackFileId =msg;
                        break;
                }
                UploadUtil.upload(getActivity(), getToken(), files2, new UploadCallback() {
                    @Override
                    public void success(String msg2) {
                        switch (type2) {
                            case CAR_FACE:
                                cardFaceFileId =msg2;
                                break;
                            case CAR_BACK:
                                cardBackFileId =msg2;
                                break;
                        }
                        uploadInfo();

                    }
                });
            }
        });
    }

    /**
     * Last step of every upload path. Example with a new front image and a new qualification
     * image: the front is uploaded, then this method uploads the qualification image. Its callback
     * clears the path, and the second call here submits.
     */
    private void uploadInfo() {
        // A newly picked qualification image is uploaded once, before the submission that sends its id.
        if (!StringUtils.isEmpty(image_path_qulified)) {
            uploadOneImg(MyImageUtils.filesToMultipartBodyParts(image_path_qulified), TRANSPORT);
            return;
        }
        // Submits with certificate type "P", the same type saveData stores locally, and the
        // current file ids; ids not replaced in this session still hold the record's values.
        HttpMethods.getInstance().submitPersonalRealname("P",cardNumber,phone,contact,cardFaceFileId,cardBackFileId,qulifiedFileId,getToken(), new CallBack<ResponseNoData>(){
            @Override
            public void onError(Throwable e) {
                error(e);
                stopProgressDialog();

            }

            @Override
            public void onNext(ResponseNoData response) {

                // The server message is shown whatever the outcome. Only on success is the user
                // saved with approval state "A" and the state screen opened before this one
                // closes.
                showShortToast(response.getMsg());
                if(response.isOk()){
                    saveData("",contact);
                    ApproveStateActivity.start(getActivity(), 1001);
                    finish();
                }
                stopProgressDialog();
            }
        });
    }

    /**
     * Updates the stored user in one chained call ending with saveUser; uploadInfo passes an empty
     * string as the certificate name.
     */
    private void saveData(String name, String contact) {
        UserUtils.getInstance().getUser().setCertName(name)
                .setContactName(contact).setCertType("P").setCheckApproveState("A").saveUser();

    }

    /**
     * Opens this screen with the record initData needs under the REAL_NAME key.
     */
    public static void start(Activity context,RealNameBean realName){
        Intent intent = new Intent(context, ApprovePersonalInfoDownActivity.class);
        intent.putExtra(REAL_NAME,realName);
        context.startActivity(intent);
    }

    /**
     * EventBus subscriber run on the main thread; a passing result toasts and opens MainActivity,
     * and this screen closes for either outcome.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void approveResult(RealNameApproveResult result){
        LogUtils.e(TAG,"收到回调消息");
        if(result.isPass()){
            showShortToast("审核通过");
            MainActivity.start(getActivity());
        }
        finish();
    }
}
