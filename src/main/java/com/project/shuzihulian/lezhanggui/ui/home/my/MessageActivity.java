package com.project.shuzihulian.lezhanggui.ui.home.my;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;

/**
 * 消息. No request or stored data in the app holds messages, so the page shows its empty state.
 */
public class MessageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setTitle("消息");
    }
}
