/*
 * Signs in, then builds the member and "my" tab pages straight from the classes
 * FragmentTabController returns for positions 2 and 3, each inside a bare AppCompatActivity made
 * by host(), and checks what the pages show and which screens their entries start. Clicks and
 * started screens are read through the host activity, because the page is a fragment and starts
 * screens through the activity that holds it.
 */
package com.project.shuzihulian.lezhanggui;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.project.shuzihulian.lezhanggui.tab.FragmentTabController;
import com.project.shuzihulian.lezhanggui.ui.home.my.UserInformationActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.StoreListActivity;
import com.project.shuzihulian.lezhanggui.ui.home.meber.MemberListActivity;
import com.project.shuzihulian.lezhanggui.ui.home.meber.MemberStatisticsActivity;
import com.project.shuzihulian.lezhanggui.ui.home.meber.OrderRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J30: the member and "my" tab pages that FragmentTabController hands out (no screen of the app
 * hosts them), hosted by a plain activity as that class hands them out.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    @Test
    public void memberTabOpensTheMemberScreens() {
        Screens.signIn("13800000105", "123456");
        // The page's views sit in the host's content view, so the entries are clicked and their
        // screens followed on the host.
        AppCompatActivity host = host(2);
        Screens.click(host, R.id.tv_total_member);
        assertTrue(Screens.text(Screens.follow(host, MemberListActivity.class)).contains("会员列表\n暂无会员"));
        Screens.click(host, R.id.tv_member_statistics);
        assertTrue(Screens.text(Screens.follow(host, MemberStatisticsActivity.class)).contains("会员统计\n暂无会员统计数据"));
        Screens.click(host, R.id.tv_order_record);
        // Only that the order record screen opens is checked, not its text.
        Screens.follow(host, OrderRecordActivity.class);
    }

    @Test
    public void myTabShowsTheMerchantsCountsAndOpensItsEntries() {
        Screens.signIn("13800000105", "123456");
        AppCompatActivity host = host(3);
        // The counts arrive after a load, so the test waits on the left one; once it matches, the
        // right one and the name are read directly.
        Screens.await(() -> Screens.text(host, R.id.tv_message_left).equals("门店总数2"));
        assertEquals("员工总数5", Screens.text(host, R.id.tv_message_right));
        assertEquals("王商户 (商户)", Screens.text(host, R.id.tv_name));
        // Row 0 is the entry that starts StoreListActivity, matching the merchant's menu in
        // MyTest, where the store list comes first.
        Screens.row(host.findViewById(R.id.my_recycler), 0).performClick();
        Screens.follow(host, StoreListActivity.class);
        Screens.click(host, R.id.rela_information);
        Screens.follow(host, UserInformationActivity.class);
    }

    /** A plain activity showing the tab page of that position, made from the class handed out. */
    private static AppCompatActivity host(int position) {
        // setup() takes the activity through create, start and resume, so the page below is added
        // to a running activity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Fragment.instantiate builds the class by name through its no-argument constructor, so
        // the page gets no arguments.
        Fragment page = Fragment.instantiate(host, FragmentTabController.getFramentClass(position).getName());
        // commitNow adds the page synchronously; with a plain commit its views might not exist yet
        // when the caller looks them up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }
}
