/*
 * Shows a place passed in the intent: the title, the factory name, the address, and the longitude
 * and latitude as plain text. start writes the five extras and initView reads them under the same
 * keys.
 */
package com.jalrolin.transport.myOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.transport.R;

/** A loading or unloading place as text: factory, address and coordinates (no map service here). */
public class FactoryLocationActivity extends MyBaseActivity {

    public static void start(Activity activity, String title, String factory, String address, String longitude, String latitude) {
        activity.startActivity(new Intent(activity, FactoryLocationActivity.class).putExtra("title", title)
                .putExtra("factory", factory).putExtra("address", address)
                .putExtra("longitude", longitude).putExtra("latitude", latitude));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_factory_location;
    }

    @Override
    protected void initView() {
        // Every view is filled once from the intent here, and a missing coordinate shows as "null"
        // after its label.
        Intent intent = getIntent();
        initNormalTitle(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_factory)).setText(intent.getStringExtra("factory"));
        ((TextView) findViewById(R.id.tv_address)).setText(intent.getStringExtra("address"));
        ((TextView) findViewById(R.id.tv_location)).setText("经度：" + intent.getStringExtra("longitude")
                + "\n纬度：" + intent.getStringExtra("latitude"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
