package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;

/**
 * 联系客服. The app names no service number, so the button opens the dialer empty (ACTION_DIAL
 * needs no permission) for the user to enter the number of their service provider.
 */
public class CustomerServiceActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setTitle("联系客服");
        findViewById(R.id.tv_call_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")));
            }
        });
    }
}
