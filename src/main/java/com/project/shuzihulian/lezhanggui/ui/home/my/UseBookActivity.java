package com.project.shuzihulian.lezhanggui.ui.home.my;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;

/**
 * 使用手册. Opened without extras and no address for the guide is named anywhere, so the guide
 * text is part of the layout.
 */
public class UseBookActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_book;
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setTitle("使用手册");
    }
}
