package com.project.shuzihulian.lezhanggui.ui;

import android.content.Intent;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.ui.login.LoginActivity;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;

/**
 * Launcher screen. The first opening shows the guide pages; after that a signed-in user goes to
 * the home screen and anyone else to login. This screen always closes itself.
 */
public class StartUpActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_up;
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // IS_FIRST_OPENAPP reads true until LoginModel stores false, which happens when the login
        // screen opens after the guide.
        if (SPUtils.getBoolean(SPUtils.IS_FIRST_OPENAPP, true)) {
            startActivity(new Intent(this, GuidePageActivity.class));
        } else if (SPUtils.getBoolean(SPUtils.IS_LOGIN, false)) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
