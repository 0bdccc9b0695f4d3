package com.project.shuzihulian.lezhanggui.ui.home.meber;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;

/**
 * <pre>
 *     desc   : 会员统计
 * </pre>
 * No request or bean for member statistics exists, so the page shows its empty state.
 */
public class MemberStatisticsActivity extends BaseActivity {

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        setTitle("会员统计");
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_statistics;
    }
}
