/*
 * Drives the "my" screen and the pages it leads to through Robolectric, against the backend held
 * by StandInApp: sign-out, the role-dependent menu, the sign-state check, password change and the
 * information pages. Each test signs in through the local signIn, which first empties the queue of
 * started screens, then opens screens directly or follows them from clicks. Some tests read or
 * write person records in that backend, through setPerson or Backend.find, to set up a case or to
 * check what the app stored.
 */
package com.project.shuzihulian.lezhanggui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.AboutUsActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.CustomerServiceActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.MessageActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.MyActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.MyChangePswActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.OpenOnOffActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.PrivacyProtocolActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.QuestionFeedbackActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.StoreErCodeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.StoreListActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.UseBookActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.UserInformationActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.WebViewActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.broadcast.BroadcastSettingActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.jiesuan.JieSuanRecordActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.printer.PrinterActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage.StaffManageListActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.store_manage.ChooseShopActivity;
import com.project.shuzihulian.lezhanggui.ui.login.LoginActivity;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J22 the "my" screen, J23 password change, J24 information pages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {

    @Test
    public void myScreenShowsTheHeaderCountsAndSignsOut() {
        HomeActivity home = signIn("13800000105", "123456");
        Screens.clickRow(home, R.id.recycler, "个人中心");
        MyActivity my = Screens.follow(home, MyActivity.class);
        // The counts come from a load, so the right one is awaited before the rest of the header
        // is read.
        Screens.await(() -> Screens.text(my, R.id.tv_message_right).equals("员工总数5"));
        assertEquals("门店总数2", Screens.text(my, R.id.tv_message_left));
        assertEquals("王商户 (商户)", Screens.text(my, R.id.tv_name));
        assertEquals("乐掌柜一号店", Screens.text(my, R.id.tv_store_name));

        Screens.click(my, R.id.rela_information);
        UserInformationActivity info = Screens.follow(my, UserInformationActivity.class);
        Screens.click(info, R.id.bt_login_out);
        // Signing out asks for confirmation in a dialog; its confirm button is looked up in the
        // dialog's decor view, since it is not among the activity's views.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.bt_confirm).performClick();
        // Signing out must start the login screen from the information screen and finish home, my
        // and info alike.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing() && my.isFinishing() && info.isFinishing());
        assertEquals("", SPUtils.getString(SPUtils.TOKEN));
        // The default passed is true, so an entry left unset would fail here; only a stored false
        // passes.
        assertFalse(SPUtils.getBoolean(SPUtils.IS_LOGIN, true));
    }

    @Test
    public void storeManagerCountsOnlyTheStaffOfItsStore() {
        signIn("13800000103", "123456");
        MyActivity my = Screens.open(MyActivity.class);
        Screens.await(() -> Screens.text(my, R.id.tv_message_right).equals("员工总数2"));
        // For this account the store count is hidden outright rather than shown, and the staff
        // count reads 2 against the merchant's 5.
        assertEquals(View.GONE, my.findViewById(R.id.tv_message_left).getVisibility());
        assertEquals("李店长 (店长)", Screens.text(my, R.id.tv_name));
    }

    @Test
    public void eachRoleMenuOpensTheScreenItsEntryNames() {
        // Shared by the two rows whose menus are the same; its order matches their labels entry by
        // entry.
        Class<?>[] staff = {StaffManageListActivity.class, JieSuanRecordActivity.class, BroadcastSettingActivity.class,
                PrinterActivity.class, UseBookActivity.class, StoreErCodeActivity.class, AboutUsActivity.class,
                CustomerServiceActivity.class};
        // Each row is {phone, menu labels, expected screens}; labels and screens are parallel
        // arrays, so the label at index i must start the class at the same index, and a screens
        // array shorter than its labels fails with an index error. In the merchant's row the 店铺二维码
        // entry starts ChooseShopActivity, not StoreErCodeActivity.
        Object[][] roles = {
                {"13800000101", new String[]{"语音播报", "打印机设置", "使用手册", "店铺二维码", "关于我们", "联系客服"},
                        new Class<?>[]{BroadcastSettingActivity.class, PrinterActivity.class, UseBookActivity.class,
                                StoreErCodeActivity.class, AboutUsActivity.class, CustomerServiceActivity.class}},
                {"13800000102", new String[]{"员工管理", "语音播报", "打印机设置", "使用手册", "店铺二维码", "关于我们", "联系客服"},
                        new Class<?>[]{StaffManageListActivity.class, BroadcastSettingActivity.class, PrinterActivity.class,
                                UseBookActivity.class, StoreErCodeActivity.class, AboutUsActivity.class, CustomerServiceActivity.class}},
                {"13800000103", new String[]{"员工管理", "划款记录", "语音播报", "打印机设置", "使用手册", "店铺二维码", "关于我们", "联系客服"}, staff},
                {"13800000104", new String[]{"员工管理", "划款记录", "语音播报", "打印机设置", "使用手册", "店铺二维码", "关于我们", "联系客服"}, staff},
                {"13800000105", new String[]{"门店列表", "员工管理", "划款记录", "语音播报", "打印机设置", "使用手册", "店铺二维码",
                        "关于我们", "联系客服", "活动开关"},
                        new Class<?>[]{StoreListActivity.class, StaffManageListActivity.class, JieSuanRecordActivity.class,
                                BroadcastSettingActivity.class, PrinterActivity.class, UseBookActivity.class, ChooseShopActivity.class,
                                AboutUsActivity.class, CustomerServiceActivity.class, OpenOnOffActivity.class}},
        };
        for (Object[] role : roles) {
            // Each role signs in afresh and gets a new MyActivity, so nothing from an earlier
            // role's menu carries over.
            signIn((String) role[0], "123456");
            MyActivity my = Screens.open(MyActivity.class);
            String[] labels = (String[]) role[1];
            Class<?>[] screens = (Class<?>[]) role[2];
            for (int i = 0; i < labels.length; i++) {
                // Cleared before every click, so the screen read next can only come from this
                // click; if nothing started it is null and the failure message names the phone and
                // label.
                Shadows.shadowOf(my).clearNextStartedActivities();
                Screens.clickRow(my, R.id.my_recycler, labels[i]);
                Intent started = Shadows.shadowOf(my).getNextStartedActivity();
                assertNotNull(role[0] + " " + labels[i], started);
                assertEquals(role[0] + " " + labels[i], screens[i].getName(), started.getComponent().getClassName());
                // The code extra is checked only where StoreErCodeActivity starts; it must equal
                // the phone's last three digits as a number, so a phone ending in 105 expects 105,
                // and a missing extra reads as 0 and fails.
                if (screens[i] == StoreErCodeActivity.class) {
                    assertEquals(Integer.parseInt(((String) role[0]).substring(8)), started.getIntExtra("code", 0));
                }
            }
        }
    }

    @Test
    public void signStateEntryAsksTheStandInAndOffersSigningOncePerMinute() {
        // Both fields are written onto the person record before signing in, so the sign-in already
        // reads them.
        setPerson("13800000105", "currentChannel", "2");
        setPerson("13800000105", "requireSign", "1");
        signIn("13800000105", "123456");
        // The home screen asks the same at sign-in; its dialog is closed first.
        Screens.await(() -> latestDialogText().contains("商户进件后需进行电子签约"));
        // Kept so the later wait can tell the menu's dialog from this one by identity, since both
        // carry the same text.
        Dialog homeAsks = ShadowDialog.getLatestDialog();
        homeAsks.getWindow().getDecorView().findViewById(R.id.bt_cancel).performClick();

        MyActivity my = Screens.open(MyActivity.class);
        Screens.clickRow(my, R.id.my_recycler, "签约状态");
        Screens.await(() -> ShadowDialog.getLatestDialog() != homeAsks && latestDialogText().contains("商户进件后需进行电子签约"));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.bt_confirm).performClick();
        WebViewActivity web = Screens.follow(my, WebViewActivity.class);
        // Confirming opens the web screen, whose WebView must have loaded an https URL.
        assertTrue(Shadows.shadowOf((WebView) web.findViewById(R.id.wv1)).getLastLoadedUrl().startsWith("https://"));

        // A second ask within the minute is refused, and the message is asserted at once, with no
        // wait.
        Screens.clickRow(my, R.id.my_recycler, "签约状态");
        assertTrue(latestDialogText().contains("查询过于频繁，请一分钟后再试"));
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndTwoEqualNewOnes() {
        signIn("13800000101", "123456");
        UserInformationActivity info = Screens.open(UserInformationActivity.class);
        Screens.click(info, R.id.rela_change_psw);
        MyChangePswActivity change = Screens.follow(info, MyChangePswActivity.class);
        Backend backend = StandInApp.backend;

        Screens.type(change, R.id.edit_old_psw, "123456");
        Screens.type(change, R.id.edit_change_psw, "654321");
        // The two new passwords differ, so the screen refuses before the backend is asked: the
        // toast is checked at once, without waiting.
        Screens.type(change, R.id.edit_change_psw_again, "654322");
        Screens.click(change, R.id.bt_change_psw_confirm);
        assertEquals("两次输入的密码不一致", Screens.lastToast());

        // Only the old password and the repeat are retyped; the new password field keeps 654321
        // from the first try, so both new entries now agree.
        Screens.type(change, R.id.edit_old_psw, "111111");
        Screens.type(change, R.id.edit_change_psw_again, "654321");
        Screens.click(change, R.id.bt_change_psw_confirm);
        Screens.await(() -> "原密码错误".equals(Screens.lastToast()));
        // A wrong old password must leave the stored password unchanged.
        assertEquals("123456", backend.find("persons", "phone", "13800000101").get("password").getAsString());

        Screens.type(change, R.id.edit_old_psw, "123456");
        Screens.click(change, R.id.bt_change_psw_confirm);
        // Success closes the screen, so its finishing is the signal to wait on before the toast
        // and the stored record are read.
        Screens.await(change::isFinishing);
        assertEquals("密码修改成功", Screens.lastToast());
        assertEquals("654321", backend.find("persons", "phone", "13800000101").get("password").getAsString());
        // Signing in with the new password must now succeed.
        assertNotNull(signIn("13800000101", "654321"));
    }

    @Test
    public void informationPagesShowWhatTheyLoad() {
        signIn("13800000102", "123456");
        MyActivity my = Screens.open(MyActivity.class);
        Screens.click(my, R.id.rela_information);
        UserInformationActivity user = Screens.follow(my, UserInformationActivity.class);
        // The five fields are joined with spaces so that one assertion compares them all.
        assertEquals("周组长 组长 13800000102 乐掌柜一号店 北京市朝阳区建国路1号", Screens.text(user, R.id.tv_user_name) + " "
                + Screens.text(user, R.id.tv_user_role) + " " + Screens.text(user, R.id.tv_user_phone) + " "
                + Screens.text(user, R.id.tv_user_store) + " " + Screens.text(user, R.id.tv_user_address));
        // The message icon and the menu entries below are all started from MyActivity, so each
        // screen is followed from my.
        Screens.click(my, R.id.img_message);
        assertTrue(Screens.text(Screens.follow(my, MessageActivity.class)).contains("暂无消息"));
        Screens.clickRow(my, R.id.my_recycler, "使用手册");
        assertTrue(Screens.text(Screens.follow(my, UseBookActivity.class)).contains("一、收款"));
        Screens.clickRow(my, R.id.my_recycler, "关于我们");
        assertTrue(Screens.text(Screens.follow(my, AboutUsActivity.class)).contains("当前版本 V"));
        Screens.clickRow(my, R.id.my_recycler, "联系客服");
        CustomerServiceActivity service = Screens.follow(my, CustomerServiceActivity.class);
        Screens.click(service, R.id.tv_call_service);
        assertEquals(Intent.ACTION_DIAL, Shadows.shadowOf(service).getNextStartedActivity().getAction());
        // QuestionFeedbackActivity is opened directly rather than through a menu entry.
        assertTrue(Screens.text(Screens.open(QuestionFeedbackActivity.class)).contains("问题反馈"));

        // Both agreements are reached from the login screen and both use PrivacyProtocolActivity,
        // so they are told apart by title and by the URL each loads.
        LoginActivity login = Screens.open(LoginActivity.class);
        Screens.click(login, R.id.tvUserAgreement);
        PrivacyProtocolActivity terms = Screens.follow(login, PrivacyProtocolActivity.class);
        Screens.click(login, R.id.tv_xieyi);
        PrivacyProtocolActivity privacy = Screens.follow(login, PrivacyProtocolActivity.class);
        assertEquals("用户协议", Screens.text(terms, R.id.tv_title));
        assertEquals("隐私协议", Screens.text(privacy, R.id.tv_title));
        String termsUrl = Shadows.shadowOf((WebView) terms.findViewById(R.id.wv1)).getLastLoadedUrl();
        String privacyUrl = Shadows.shadowOf((WebView) privacy.findViewById(R.id.wv1)).getLastLoadedUrl();
        // Each URL must be https, and the two must differ.
        assertTrue(termsUrl.startsWith("https://") && privacyUrl.startsWith("https://") && !termsUrl.equals(privacyUrl));
    }

    /**
     * Screens.signIn, with the screens started before it forgotten: Robolectric keeps one queue of
     * started screens (read last first), so a leftover one, such as the home screen's permission
     * request, would pass for the screen that signing in opens.
     */
    private static HomeActivity signIn(String phone, String password) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Screens.signIn(phone, password);
    }

    /**
     * Changes the person record in place; addProperty stores the value as a string and replaces
     * any field already held under that name.
     */
    private static void setPerson(String phone, String field, String value) {
        StandInApp.backend.find("persons", "phone", phone).addProperty(field, value);
    }

    /**
     * Returns an empty string while no dialog has been shown, so a wait that polls it keeps
     * polling instead of failing on null.
     */
    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : Screens.text(dialog.getWindow().getDecorView());
    }
}
