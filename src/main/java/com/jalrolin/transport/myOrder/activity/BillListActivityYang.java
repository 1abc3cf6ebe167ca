/*
 * Shows four receipt-state lists of one carrier order as stacked fragments, switched by a radio
 * group. initData creates all the fragments and adds them in one transaction, so switching tabs
 * only shows one and hides the rest, and each fragment keeps what it has loaded. The order ids,
 * owner type and mode come from the intent and go to every fragment and to the add-vehicle screen.
 */
package com.jalrolin.transport.myOrder.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.transport.R;
import com.jalrolin.transport.myOrder.fragment.BillStatusFragmentYang;

/**
 * The receipts of one carrier order, one tab per receipt state, and (owner type "B") the entry
 * to adding a carrying vehicle. The lists put the demand id as "demind_id"; the fragment and
 * AddCarInfoAcitivity read it as "demindId".
 */
public class BillListActivityYang extends MyBaseActivity {
    /**
     * Parallel to TABS: the tab at index i shows the fragment built for the state at index i, so
     * both arrays must keep the same length and order.
     */
    private static final String[] STATES = {"P", "A", "B", "D"};
    private static final int[] TABS = {R.id.rb_bill_p, R.id.rb_bill_a, R.id.rb_bill_b, R.id.rb_bill_d};
    /**
     * Filled in initData; the tab listener indexes it by TABS position.
     */
    private final Fragment[] fragments = new Fragment[STATES.length];
    private String demindId;
    private String demindCarrierId;
    private String mode;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_bill_list_yang;
    }

    @Override
    protected void initView() {
        initNormalTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        demindId = getIntent().getStringExtra("demind_id");
        demindCarrierId = getIntent().getStringExtra("demindCarrierId");
        mode = getIntent().getStringExtra("mode");
        String carguoOwnerType = getIntent().getStringExtra("carguoOwnerType");
        // Owner type "B" shows the add-vehicle button; any other value, null included, hides it.
        findViewById(R.id.bt_add_car_info).setVisibility("B".equals(carguoOwnerType) ? View.VISIBLE : View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < STATES.length; i++) {
            fragments[i] = BillStatusFragmentYang.newInstance(demindId, demindCarrierId, carguoOwnerType, STATES[i], mode);
            transaction.add(R.id.fl_bill_content, fragments[i]);
            // Only the first fragment stays visible, matching the first tab checked below.
            if (i > 0) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        ((RadioGroup) findViewById(R.id.rg_tab)).check(TABS[0]);
    }

    @Override
    protected void initListener() {
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < TABS.length; i++) {
                    if (TABS[i] == checkedId) {
                        transaction.show(fragments[i]);
                    } else {
                        transaction.hide(fragments[i]);
                    }
                }
                transaction.commit();
            }
        });
        findViewById(R.id.bt_add_car_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The freight extra is forwarded unchanged from this screen's intent, along with
                // the ids and mode.
                startActivity(new Intent(getActivity(), AddCarInfoAcitivity.class).putExtra("demindId", demindId)
                        .putExtra("demindCarrierId", demindCarrierId).putExtra("yunfei", getIntent().getStringExtra("yunfei"))
                        .putExtra("mode", mode));
            }
        });
    }
}
