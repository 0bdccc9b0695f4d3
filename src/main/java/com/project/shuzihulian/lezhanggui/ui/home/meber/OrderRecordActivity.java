/*
 * Order record screen that inflates activity_order_record and gets a SmartRefreshLayout and a
 * RecyclerView bound by id. Its lifecycle hooks are empty, so no adapter, refresh listener or data
 * load is attached to them here.
 */
package com.project.shuzihulian.lezhanggui.ui.home.meber;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * <pre>
 *     desc   : 订单记录
 * </pre>
 */
public class OrderRecordActivity extends BaseActivity {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_group)
    RecyclerView recyclerGroup;

    @Override
    public void init() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_record;
    }


}
