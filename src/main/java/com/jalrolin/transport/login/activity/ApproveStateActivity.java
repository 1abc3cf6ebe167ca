/*
 * Loads the user's real-name record and shows its audit state and remark, and it offers
 * resubmission only when the record was refused. The loaded record is kept in realName and is
 * handed to the company or personal form on resubmit. Both buttons close this screen.
 */
package com.jalrolin.transport.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.bean.base.RealNameBean;
import com.jalrolin.transport.utils.net.CheckApproveStateUtil;

/** The audit state of the user's real-name data; a rejected one can be submitted again. */
public class ApproveStateActivity extends MyBaseActivity {
    private TextView tvState, tvRemark;
    private Button btResubmit;
    /**
     * Assigned only by a successful load; the resubmit click reads it.
     */
    private RealNameBean realName;

    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, ApproveStateActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_state;
    }

    @Override
    protected void initView() {
        initNormalTitle("审核状态");
        tvState = findViewById(R.id.tv_state);
        tvRemark = findViewById(R.id.tv_remark);
        btResubmit = findViewById(R.id.bt_resubmit);
    }

    @Override
    protected void initData() {
        CheckApproveStateUtil.getRealName(getActivity(), new CheckApproveStateUtil.RealNameCallBack() {
            @Override
            public void info(BaseResponse<RealNameBean> response) {
                // A refused or empty answer leaves the views as the layout set them and realName
                // null.
                if (!response.isOk() || response.getData() == null) {
                    showShortToast(response.getMsg());
                    return;
                }
                realName = response.getData();
                String state = realName.getCheckApproveState();
                // "Y" shows passed and "N" refused; any other value, null included, shows in
                // review.
                tvState.setText("Y".equals(state) ? "审核通过" : "N".equals(state) ? "审核未通过" : "审核中");
                tvRemark.setText(realName.getAuditRemark());
                // This is the only place the code shows the button, and it runs after realName is
                // assigned above.
                btResubmit.setVisibility("N".equals(state) ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initListener() {
        btResubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cert type "E" opens the company form. Any other value, null included, opens the
                // personal form, and both get the loaded record.
                if ("E".equals(realName.getCertType())) {
                    ApproveCompanyInfoDownActivity.start(getActivity(), realName);
                } else {
                    ApprovePersonalInfoDownActivity.start(getActivity(), realName);
                }
                // Closing here means Back from the form does not return to this screen.
                finish();
            }
        });
        findViewById(R.id.bt_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.start(getActivity());
                finish();
            }
        });
    }
}
