/*
 * Screen for adding a group. Tapping the store row opens the store picker. The store chosen there
 * comes back over the default EventBus and is written into the store label. The activity is
 * registered with the bus from initViews until onDestroy, so picks only reach it between those two
 * calls.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.group_manage;

import android.content.Intent;
import android.widget.TextView;

import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.ChooseStoreBean;
import com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage.StaffManageSelecteStoreActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddGroupActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_group;
    }

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        setTitle("添加小组");
        setStatusBarColor(R.color.transparent);
        // This must be undone in onDestroy, or the bus keeps a reference to this activity after it
        // finishes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.lin_selecte_store)
    public void selecteStore() {
        startActivity(new Intent(this, StaffManageSelecteStoreActivity.class));
    }

    /**
     * The store picked in StaffManageSelecteStoreActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChooseStore(ChooseStoreBean bean) {
        ((TextView) findViewById(R.id.tv_selecte_store)).setText(bean.storeName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
