/*
 * Shows a company's verified identity details read-only. initData requests the record through
 * CheckApproveStateUtil.getRealName. On an ok response it stores the record in realName, fills
 * five text fields and loads the licence and transport-qualification thumbnails from the server's
 * /app/ path; otherwise it toasts the server message. Tapping either image opens ShowImageActivity
 * with the matching thumbnail path, but only once realName has been set.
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

public class RealNameCompanyActivity extends MyBaseActivity {

    private ImageView ivLicences, ivTransportQualified;
    private TextView tvCompanyName, tvCompanyNumber, tvContact, tvPhone, tvFixedTelephone;
    /**
     * Null until getRealName returns an ok response; both image click listeners return early while
     * it is null.
     */
    private RealNameBean realName;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RealNameCompanyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        ivLicences = (ImageView) findViewById(R.id.iv_licences);
        ivTransportQualified = (ImageView) findViewById(R.id.iv_transport_qualified);
        // The generic ids et_1 to et_5 are bound here, in order, to company name, company number,
        // contact, phone and fixed telephone.
        tvCompanyName = (TextView) findViewById(R.id.et_1);
        tvCompanyNumber = (TextView) findViewById(R.id.et_2);
        tvContact = (TextView) findViewById(R.id.et_3);
        tvPhone = (TextView) findViewById(R.id.et_4);
        tvFixedTelephone = (TextView) findViewById(R.id.et_5);
    }

    @Override
    protected void initData() {
        initNormalTitle("实名认证");
        CheckApproveStateUtil.getRealName(getActivity(), new CheckApproveStateUtil.RealNameCallBack() {
            @Override
            public void info(BaseResponse<RealNameBean> realNameBeanBaseResponse) {
                if(realNameBeanBaseResponse.isOk()){
                    realName = realNameBeanBaseResponse.getData();
                    tvCompanyName.setText(realName.getCertName());
                    tvCompanyNumber.setText(realName.getCertNo());
                    tvContact.setText(realName.getContactName());
                    tvPhone.setText(realName.getTelephone());
                    tvFixedTelephone.setText(realName.getFixedTelephone());

                    // The displayed URL joins the server address, "/app/" and the relative
                    // thumbnail path; ShowImageActivity is given only the relative path.
                    GlideUtil.showImage(getActivity(),Url.ip + "/app/"+realName.getCertThumb(),ivLicences);
                    GlideUtil.showImage(getActivity(),Url.ip + "/app/"+realName.getTransportThumb(),ivTransportQualified);
                }else{
                    showShortToast(realNameBeanBaseResponse.getMsg());
                }
            }
        });
    }

    @Override
    protected void initListener() {

        ivLicences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data may not be loaded yet
                if (realName == null) {
                    return;
                }
                ShowImageActivity.start(getActivity(), "营业执照", realName.getCertThumb());

            }
        });
        ivTransportQualified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as for the licence image, for the same reason.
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

        return R.layout.main_activity_real_name_company;
    }
}
