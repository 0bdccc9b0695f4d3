/*
 * Member info screen with a transparent status bar and a fixed title. Tapping the all-orders row
 * reaches selecteAllOrder through the listener its generated binding attaches, and that opens
 * OrderRecordActivity.
 */
package com.project.shuzihulian.lezhanggui.ui.home.meber;

import android.content.Intent;

import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;

/**
 * <pre>
 *
 *     desc   : 会员信息
 * </pre>
 */
public class MemberInfoActivity extends BaseActivity {


    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        setStatusBarColor(R.color.transparent);
        setTitle("会员信息");
    }

    @Override
    public void initData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_memeber_info;
    }

    @OnClick(R.id.rela_selecte_all_order)
    public void selecteAllOrder() {
        // Plain explicit intent with no extras, so OrderRecordActivity receives no member data
        // from here.
        Intent intent = new Intent(this, OrderRecordActivity.class);
        startActivity(intent);
    }


}
