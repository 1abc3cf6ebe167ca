/*
 * Shows a person's verified identity details read-only. initData requests the record through
 * CheckApproveStateUtil.getRealName. On an ok response it stores the record in realName, fills the
 * contact, phone and certificate number, and loads the ID card front, ID card back and
 * transport-qualification thumbnails from the server's /app/ path. Otherwise it toasts the server
 * message. Each of the three images opens ShowImageActivity with its own thumbnail path, and only
 * after realName has been set.
 */
package com.jalrolin.transport.mine.activity;

import com.jalrolin.transport.utils.rxhttp.Url;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.ShowImageActivity;
import com.jalrolin.transport.bean.base.RealNameBean;
import com.jalrolin.transport.utils.net.CheckApproveStateUtil;

public class RealNamePersonalActivity extends MyBaseActivity {

    private ImageView ivCardFace, ivCardBack, ivQulified;
    private TextView tvContact, tvPhone;
    private TextView tvCardNumber;
    /**
     * Null until getRealName returns an ok response; all three image click listeners return early
     * while it is null.
     */
    private RealNameBean realName;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RealNamePersonalActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        initNormalTitle("实名认证");
        ivCardFace = (ImageView) findViewById(R.id.iv_card_face);
        ivCardBack = (ImageView) findViewById(R.id.iv_card_back);
        ivQulified = (ImageView) findViewById(R.id.iv_qulified);
        // The generic ids tv_3 and tv_4 are bound to the contact name and phone respectively.
        tvContact = (TextView) findViewById(R.id.tv_3);
        tvPhone = (TextView) findViewById(R.id.tv_4);
        tvCardNumber = (TextView) findViewById(R.id.tv_card_number);
    }

    @Override
    protected void initData() {

        CheckApproveStateUtil.getRealName(getActivity(), new CheckApproveStateUtil.RealNameCallBack() {
            @Override
            public void info(BaseResponse<RealNameBean> realNameBeanBaseResponse) {
                if (realNameBeanBaseResponse.isOk()) {
                    realName = realNameBeanBaseResponse.getData();
                    tvContact.setText(realName.getContactName());
                    tvPhone.setText(realName.getTelephone());
                    // The card-number field shows the certificate number from the record.
                    tvCardNumber.setText(realName.getCertNo());
                    // Each displayed URL joins the server address, "/app/" and the relative
                    // thumbnail path; the click handlers pass only the relative path.
                    GlideUtil.showImage(getActivity(), Url.ip + "/app/"+realName.getIdcardpositiveThumb(),ivCardFace);
                    GlideUtil.showImage(getActivity(), Url.ip + "/app/"+realName.getIdcardreverseThumb(),ivCardBack);
                    GlideUtil.showImage(getActivity(), Url.ip + "/app/"+realName.getTransportThumb(),ivQulified);
                } else {
                    // On a failed response realName stays null, so the image taps do nothing.
                    showShortToast(realNameBeanBaseResponse.getMsg());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        ivCardFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data may not be loaded yet
                if (realName == null) {
                    return;
                }
                // Both ID card sides open with the same title and differ only in the thumbnail
                // path passed.
                ShowImageActivity.start(getActivity(), "身份证", realName.getIdcardpositiveThumb());
            }
        });
        ivCardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (realName == null) {
                    return;
                }
                ShowImageActivity.start(getActivity(), "身份证", realName.getIdcardreverseThumb());
            }
        });
        ivQulified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same null guard as the ID card images.
                if (realName == null) {
                    return;
                }
                ShowImageActivity.start(getActivity(), "运输资质", realName.getTransportThumb());
            }
        });
    }

    @Override
    protected int getLayoutId() {

        // Calls setImgTransparent each time the layout id is requested, before returning the id.
        setImgTransparent();

        return R.layout.main_activity_real_name_personal;
    }
}
