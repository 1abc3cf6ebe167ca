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
    private TextView et1, et2, et3, et4, et5;
    private RealNameBean realName;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RealNameCompanyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        ivLicences = (ImageView) findViewById(R.id.iv_licences);
        ivTransportQualified = (ImageView) findViewById(R.id.iv_transport_qualified);
        et1 = (TextView) findViewById(R.id.et_1);
        et2 = (TextView) findViewById(R.id.et_2);
        et3 = (TextView) findViewById(R.id.et_3);
        et4 = (TextView) findViewById(R.id.et_4);
        et5 = (TextView) findViewById(R.id.et_5);
    }

    @Override
    protected void initData() {
        initNormalTitle("实名认证");
        CheckApproveStateUtil.getRealName(getActivity(), new CheckApproveStateUtil.RealNameCallBack() {
            @Override
            public void info(BaseResponse<RealNameBean> realNameBeanBaseResponse) {
                if(realNameBeanBaseResponse.isOk()){
                    realName = realNameBeanBaseResponse.getData();
                    et1.setText(realName.getCertName());
                    et2.setText(realName.getCertNo());
                    et3.setText(realName.getContactName());
                    et4.setText(realName.getTelephone());
                    et5.setText(realName.getFixedTelephone());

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
                if (realName == null) {
                    return;
                }
                ShowImageActivity.start(getActivity(), "运输资质", realName.getTransportThumb());
            }
        });
    }

    @Override
    protected int getLayoutId() {

        setImgTransparent();

        return R.layout.main_activity_real_name_company;
    }
}
