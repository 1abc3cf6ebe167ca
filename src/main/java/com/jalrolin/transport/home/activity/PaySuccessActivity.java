/*
 * Shows a pay result built from intent extras and offers a way back to the main screen. The intent
 * helper writes the extra keys that initView reads, so the two must change together. Subclasses
 * reuse both the helper and these views.
 */
package com.jalrolin.transport.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.transport.R;
import com.jalrolin.transport.base.MainActivity;
import com.jalrolin.transport.bean.home.TakeOrderParams;

/** Shown once an order is taken and paid: the pay way, the amount and the hint. */
public class PaySuccessActivity extends MyBaseActivity {
    /**
     * Subclasses read the carrier order id back under this key.
     */
    protected static final String DEMIND_CARRIER_ID = "demindCarrierId";

    public static void start(Activity activity, String demindCarrierId, String payWay, String deposit, String hint,
                             TakeOrderParams.IsPublic isPublic) {
        activity.startActivity(intent(activity, PaySuccessActivity.class, demindCarrierId, payWay, deposit, hint));
    }

    /**
     * Puts the four values under the keys initView reads; cls chooses which screen opens.
     */
    protected static Intent intent(Activity activity, Class<?> cls, String demindCarrierId, String payWay, String deposit, String hint) {
        return new Intent(activity, cls).putExtra(DEMIND_CARRIER_ID, demindCarrierId).putExtra("payWay", payWay)
                .putExtra("deposit", deposit).putExtra("hint", hint);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        // The texts below come straight from the extras, and a missing one shows as "null" after
        // its label.
        initNormalTitle("接单成功");
        ((TextView) findViewById(R.id.tv_pay_way)).setText("支付方式：" + getIntent().getStringExtra("payWay"));
        ((TextView) findViewById(R.id.tv_amount)).setText("￥" + getIntent().getStringExtra("deposit"));
        ((TextView) findViewById(R.id.tv_hint)).setText(getIntent().getStringExtra("hint"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.bt_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing means Back from the main screen does not come back here.
                MainActivity.start(getActivity());
                finish();
            }
        });
    }
}
