/*
 * Screen that only supplies the settlement-records layout; its three setup hooks are empty, so it
 * adds nothing beyond that layout.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;

public class SettlementRecordsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_settlement_records;
    }

    @Override
    public void init() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }
}
