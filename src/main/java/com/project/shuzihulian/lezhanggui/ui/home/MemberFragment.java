/*
 * Shows the member menu screen and opens one of three member activities when an entry is tapped;
 * the taps reach these methods through MemberFragment_ViewBinding.
 */
package com.project.shuzihulian.lezhanggui.ui.home;

import android.content.Intent;

import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseFragment;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.ui.home.meber.MemberListActivity;
import com.project.shuzihulian.lezhanggui.ui.home.meber.MemberStatisticsActivity;
import com.project.shuzihulian.lezhanggui.ui.home.meber.OrderRecordActivity;

public class MemberFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member;
    }

    /**
     * Left empty, since the screen's only behaviour is the three click handlers below.
     */
    @Override
    public void initViews() {
    }

    /**
     * Each handler starts a new activity on top of the hosting one, using getActivity() as the
     * Intent context.
     */
    @OnClick(R.id.tv_total_member)
    public void toTotalMember() {
        startActivity(new Intent(getActivity(), MemberListActivity.class));
    }

    @OnClick(R.id.tv_member_statistics)
    public void memberStatistics() {
        startActivity(new Intent(getActivity(), MemberStatisticsActivity.class));
    }

    @OnClick(R.id.tv_order_record)
    public void OrderRecord() {
        startActivity(new Intent(getActivity(), OrderRecordActivity.class));
    }

}
