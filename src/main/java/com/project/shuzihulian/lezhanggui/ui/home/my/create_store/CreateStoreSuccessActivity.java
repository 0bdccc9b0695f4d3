/*
 * Final screen after a successful store submission. Both the back arrow and the complete button
 * close CreateStoreActivity and ReadyCreateStoreActivity through ActivityManager and then finish
 * this screen, so the user returns to whatever screen lay beneath the wizard.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;

public class CreateStoreSuccessActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_create_store_success;
    }

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        setTitle("创建门店");
        setStatusBarColor(R.color.transparent);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.img_back)
    public void clickBack(){
        // Closing both wizard screens here is needed because neither one finishes itself when it
        // starts the next screen.
        ActivityManager.getInstance().finshActivities(CreateStoreActivity.class);
        ActivityManager.getInstance().finshActivities(ReadyCreateStoreActivity.class);
        finish();
    }

    @OnClick(R.id.bt_complete)
    public void clickComplete(){
        ActivityManager.getInstance().finshActivities(CreateStoreActivity.class);
        ActivityManager.getInstance().finshActivities(ReadyCreateStoreActivity.class);
        finish();
    }
}
