package com.project.shuzihulian.lezhanggui.ui.home.meber;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;

/**
 * <pre>
 *     desc   : 会员列表
 * </pre>
 * Like the other member screens beside it, nothing loads here yet: no request or bean for members
 * exists, so the page shows its empty state.
 */
public class MemberListActivity extends BaseActivity {

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        setTitle("会员列表");
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_list;
    }
}
