/*
 * Entry screen for store creation. It reads the cached login data in init and, for accounts whose
 * isStandard is "N", hides the linTwo and rela sections in initViews. The create button opens
 * CreateStoreActivity and leaves this screen open beneath it; the success screen later closes it
 * through ActivityManager.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;

public class ReadyCreateStoreActivity extends BaseActivity {
    @BindView(R.id.lin_two)
    LinearLayout linTwo;
    @BindView(R.id.rela)
    RelativeLayout rela;
    private LoginBean loginBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ready_create_store;
    }

    @Override
    public void init() {
        // init is expected to run before initViews, which reads loginBean.data without a null
        // check.
        String loginReturn = SPUtils.getString(SPUtils.LOGIN_INFO);
        loginBean = GsonUtils.getInstance().fromJson(loginReturn, LoginBean.class);
    }

    @Override
    public void initViews() {
        setTitle("创建门店");
        setStatusBarColor(R.color.transparent);
        // The match ignores case; only "N" hides the sections, and any other value leaves them
        // visible.
        if (loginBean.data.isStandard.equalsIgnoreCase("N")) {
            linTwo.setVisibility(View.GONE);
            rela.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.bt_create)
    public void clickCreateStore() {
        startActivity(new Intent(this, CreateStoreActivity.class));
    }
}
