/*
 * Group editing screen, opened from the edit action of a row in the group list. It binds a save
 * button and three text fields, and lets the user pick a store whose name comes back over EventBus
 * into the store label. Title and status bar are set in init, and bus registration happens in
 * initViews and is undone in onDestroy.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.group_manage;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.ChooseStoreBean;
import com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage.StaffManageSelecteStoreActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupManageActivity extends BaseActivity {

    @BindView(R.id.bt_keep)
    Button btKeep;
    @BindView(R.id.edit_store_group)
    EditText editStoreGroup;
    @BindView(R.id.edit_store_fzr)
    EditText editStoreFzr;
    @BindView(R.id.edit_store_phone)
    EditText editStorePhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_manage;
    }

    @Override
    public void init() {
        setTitle("小组管理");
        setStatusBarColor(R.color.transparent);
    }

    @Override
    public void initViews() {
        // Paired with unregister in onDestroy; without it the bus would keep this activity
        // referenced after it closes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.rela_selecte_store)
    public void SelecteStore() {
        // The picker reports back through the bus rather than through an activity result, so this
        // screen must still be registered when the pick is made.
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
