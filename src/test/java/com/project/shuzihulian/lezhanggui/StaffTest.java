/*
 * Drives the staff and group management screens under different sign-ins and checks the results
 * both on screen and in StandInApp.backend. The helpers staffList, pickStore and fill walk the
 * home grid, the store picker and the role pop-up the same way in each test. click and texts make
 * sure queued work or row layout is done before anything is read. Results that the app would
 * receive back from a finished screen are delivered by hand through the shadow's receiveResult.
 */
package com.project.shuzihulian.lezhanggui;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.ChooseCashierActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.group_manage.AddGroupActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.group_manage.GroupManageActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.group_manage.GroupManageListActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage.AddStaffActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage.StaffManageListActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage.StaffManageSelecteStoreActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.store_manage.ChooseShopActivity;
import com.project.shuzihulian.lezhanggui.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J20 staff and J21 groups, through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    @Before
    public void touchMode() {
        // As on a device: in touch mode no search box takes the focus (which hides the lists) at start.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void merchantDeletesTheCashierOfAStoreAndAddsOneWhoSignsIn() {
        StaffManageListActivity list = staffList("13800000105");
        Screens.click(list, R.id.check_store_selecte);
        RecyclerView stores = list.findViewById(R.id.recycler_store_list);
        // The store filter lists 3 rows. Picking 乐掌柜二号店 narrows the staff list to its single
        // cashier, 陈收银.
        Screens.await(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() == 3);
        Screens.clickRow(stores, "乐掌柜二号店");
        RecyclerView staff = list.findViewById(R.id.recycler_group_list);
        Screens.await(() -> staff.getAdapter().getItemCount() == 1);
        assertTrue(Screens.text(list).contains("陈收银"));

        click(Screens.row(staff, "陈收银").findViewById(R.id.tv_staff_delete));
        // The confirm button belongs to the dialog's own layout, so it is looked up through the
        // window's decor view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView().findViewById(R.id.bt_confirm));
        // With its only cashier gone, the store shows the empty text 暂无员工.
        Screens.await(() -> Screens.text(list).contains("暂无员工"));
        assertEquals("员工删除成功", Screens.lastToast());

        Screens.click(list, R.id.bt_add_group);
        AddStaffActivity add = Screens.follow(list, AddStaffActivity.class);
        // fill always chooses the cashier role.
        fill(add, "孙收银", "13800000199", "abc123");
        pickStore(add, "乐掌柜二号店");
        assertTrue(Screens.text(add).contains("乐掌柜二号店"));
        Screens.click(add, R.id.bt_keep);
        Screens.await(add::isFinishing);
        assertEquals("新增员工成功", Screens.lastToast());
        // Delivering the add screen's result under request code 1011 is what brings the new
        // cashier onto the list here.
        Shadows.shadowOf(list).receiveResult(add.getIntent(), 1011, new Intent());
        Screens.await(() -> Screens.text(list).contains("孙收银"));
        assertFalse(Screens.text(list).contains("暂无员工") || Screens.text(list).contains("陈收银"));

        JsonObject added = StandInApp.backend.find("persons", "phone", "13800000199");
        // The stored person has code 101 and storeId "12", the store picked at 360.
        assertEquals(101, added.get("code").getAsInt());
        assertEquals("12", added.get("storeId").getAsString());
        // The new account signs in with its own password, and its home screen names its store.
        assertTrue(Screens.text(Screens.signIn("13800000199", "abc123")).contains("乐掌柜二号店"));
        LoginActivity login = Screens.open(LoginActivity.class);
        // A number that this test never added is refused with 账号或密码错误.
        Screens.type(login, R.id.edit_phone, "13800000111");
        Screens.type(login, R.id.edit_psw, "123456");
        Screens.click(login, R.id.bt_login);
        Screens.await(() -> "账号或密码错误".equals(Screens.lastToast()));
    }

    @Test
    public void cashierPickedForTheBillFilterShowsOnTheBill() {
        HomeActivity home = Screens.signIn("13800000105", "123456");
        Screens.click(home, R.id.img_my);
        // The intent that BillFragment.clickAllCashier builds for a store with more than 5 cashiers.
        ChooseCashierActivity choose = Screens.open(ChooseCashierActivity.class,
                new Intent().putExtra("storeId", "11").putExtra("ZhangDanType", 2));
        choose.onWindowFocusChanged(true);
        RecyclerView rows = choose.findViewById(R.id.recycler_store_list);
        // Only store 11's cashiers are listed: 张收银 is there, and 陈收银 of the other store is not.
        Screens.await(() -> texts(rows).contains("张收银"));
        assertFalse(texts(rows).contains("陈收银"));
        Screens.clickRow(rows, "张收银");
        // Picking finishes the picker at once, and home's cashier button reads 张收银 with no result
        // passed back by hand.
        assertTrue(choose.isFinishing());
        assertEquals("张收银", ((TextView) home.findViewById(R.id.bt_all_cashier)).getText().toString());
    }

    @Test
    public void staffFormChecksPhonePasswordAndNameAndTheTakenPhone() {
        StaffManageListActivity list = staffList("13800000105");
        Screens.click(list, R.id.img_right);
        AddStaffActivity add = Screens.follow(list, AddStaffActivity.class);
        // With every field empty the form refuses as incomplete. The store picked next stays set
        // for every row below.
        Screens.click(add, R.id.bt_keep);
        assertEquals("请输入完整的员工信息", Screens.lastToast());
        pickStore(add, "乐掌柜一号店");

        // Each row holds name, phone, password and the expected toast. The phone has 10 digits,
        // the passwords have 5 and 17 characters (just outside 6 to 16), and the name has 10
        // characters, which is refused because names must be under 10.
        String[][] refused = {
            {"孙收银", "1380000019", "abc123", "请输入正确的手机号码"},
            {"孙收银", "13800000199", "abc12", "密码长度必须是6-16位数"},
            {"孙收银", "13800000199", "abcdefgh123456789", "密码长度必须是6-16位数"},
            {"一二三四五六七八九十", "13800000199", "abc123", "姓名长度必须是10位数以下"},
        };
        for (String[] form : refused) {
            fill(add, form[0], form[1], form[2]);
            Screens.click(add, R.id.bt_keep);
            assertEquals(form[3], Screens.lastToast());
        }
        // A taken phone is refused only after the request. Comparing the person count shows that
        // nothing was added.
        int before = StandInApp.backend.list("persons").size();
        fill(add, "孙收银", "13800000101", "abc123");
        Screens.click(add, R.id.bt_keep);
        Screens.await(() -> "该手机号已注册".equals(Screens.lastToast()));
        assertFalse(add.isFinishing());
        assertEquals(before, StandInApp.backend.list("persons").size());
    }

    @Test
    public void accountantManagesOnlyTheCashiersOfItsStoreAndEditsAPassword() {
        StaffManageListActivity list = staffList("13800000104");
        RecyclerView staff = list.findViewById(R.id.recycler_group_list);
        // This account's list holds 李店长 but neither 陈收银 nor 王商户.
        assertTrue(texts(staff).contains("李店长"));
        assertFalse(texts(staff).contains("陈收银") || texts(staff).contains("王商户"));
        click(Screens.row(staff, "李店长").findViewById(R.id.tv_staff_edit));
        assertEquals("您暂无权限进行编辑", Screens.lastToast());
        // String.valueOf turns a missing intent into "null", so the assertion also holds when
        // nothing at all was started.
        assertFalse(String.valueOf(Shadows.shadowOf(list).peekNextStartedActivity()).contains("AddStaffActivity"));

        Screens.click(list, R.id.img_right);
        AddStaffActivity add = Screens.follow(list, AddStaffActivity.class);
        assertTrue(Screens.text(add).contains("乐掌柜一号店"));
        // The store row is fixed to the account's own store and disabled.
        assertFalse(add.findViewById(R.id.lin_staff_store).isEnabled());
        Screens.click(add, R.id.lin_staff_type);
        View roles = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The role pop-up hides the shop-owner and accounting choices for this account.
        assertEquals(View.GONE, roles.findViewById(R.id.tv_shopowner).getVisibility());
        assertEquals(View.GONE, roles.findViewById(R.id.tv_accounting).getVisibility());

        click(Screens.row(staff, "张收银").findViewById(R.id.tv_staff_edit));
        AddStaffActivity edit = Screens.follow(list, AddStaffActivity.class);
        // The edit form comes filled with the cashier's current password, 123456.
        assertTrue(Screens.text(edit).contains("123456"));
        // The password it holds stays masked on the screen.
        assertTrue(((EditText) edit.findViewById(R.id.edit_staff_psw)).getTransformationMethod() instanceof PasswordTransformationMethod);
        Screens.type(edit, R.id.edit_staff_psw, "654321");
        Screens.click(edit, R.id.bt_keep);
        Screens.await(edit::isFinishing);
        assertEquals("修改员工成功", Screens.lastToast());
        // A sign-in with 654321 succeeding shows that the edit reached the backend.
        assertNotNull(Screens.signIn("13800000101", "654321"));
    }

    @Test
    public void groupsAreListedAndTheirStoreRowTakesThePickedStore() {
        Screens.signIn("13800000105", "123456");
        // Nothing in the app starts the group list: it opens by its intent.
        GroupManageListActivity groups = Screens.open(GroupManageListActivity.class);
        RecyclerView rows = groups.findViewById(R.id.recycler_group_list);
        Screens.await(() -> rows.getAdapter().getItemCount() == 1);
        // The row shows the member count, the leader and the leader's phone, and the stores joined
        // with 、.
        String group = texts(Screens.row(rows, "一组"));
        assertTrue(group, group.contains("2人") && group.contains("组长：周组长") && group.contains("13800000102")
                && group.contains("乐掌柜一号店、乐掌柜二号店"));

        Screens.type(groups, R.id.edit_input_condition, "二号");
        Screens.click(groups, R.id.bt_search);
        // The wait checks only that the button now reads 取消, not which rows remain.
        Screens.await(() -> Screens.text(groups).contains("取消"));

        click(Screens.row(rows, "一组").findViewById(R.id.tv_group_edit));
        GroupManageActivity manage = Screens.follow(groups, GroupManageActivity.class);
        Screens.click(manage, R.id.rela_selecte_store);
        StaffManageSelecteStoreActivity pick = Screens.follow(manage, StaffManageSelecteStoreActivity.class);
        RecyclerView stores = pick.findViewById(R.id.recycler_selecte_store);
        Screens.await(() -> stores.getAdapter().getItemCount() == 2);
        // The picker finishes itself and puts the picked store straight into the group form.
        Screens.clickRow(stores, "乐掌柜二号店");
        assertTrue(pick.isFinishing());
        assertTrue(Screens.text(manage).contains("乐掌柜二号店"));

        Screens.click(groups, R.id.img_right);
        AddGroupActivity add = Screens.follow(groups, AddGroupActivity.class);
        Screens.click(add, R.id.lin_selecte_store);
        // The add-group screen opens the same store picker; reaching it is the whole check.
        Screens.follow(add, StaffManageSelecteStoreActivity.class);
    }

    /** Signs in and opens the staff list from the home grid, its first page loaded. */
    private static StaffManageListActivity staffList(String phone) {
        HomeActivity home = Screens.signIn(phone, "123456");
        Screens.clickRow(home, R.id.recycler, "员工管理");
        StaffManageListActivity list = Screens.follow(home, StaffManageListActivity.class);
        RecyclerView staff = list.findViewById(R.id.recycler_group_list);
        // Waits for any staff row rather than a fixed count, because each account sees a different
        // number.
        Screens.await(() -> staff.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Picks the staff member's store in the store picker that the form opens. */
    private static void pickStore(AddStaffActivity add, String store) {
        Screens.click(add, R.id.lin_staff_store);
        ChooseShopActivity shops = Screens.follow(add, ChooseShopActivity.class);
        shops.onWindowFocusChanged(true);
        RecyclerView rows = shops.findViewById(R.id.recycler_store_list);
        // Both accounts that use this helper see exactly 2 stores in the picker.
        Screens.await(() -> rows.getAdapter().getItemCount() == 2);
        Screens.clickRow(rows, store);
    }

    /** Fills the staff form, choosing the cashier role in its pop-up. */
    private static void fill(AddStaffActivity add, String name, String phone, String password) {
        Screens.type(add, R.id.edit_staff_name, name);
        Screens.type(add, R.id.edit_staff_phone, phone);
        Screens.type(add, R.id.edit_staff_psw, password);
        Screens.click(add, R.id.lin_staff_type);
        // The role choices sit in the application's latest pop-up window, not in the activity's
        // layout.
        click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_cashier));
    }

    private static void click(View v) {
        v.performClick();
        // The await's condition is already true; it only lets work queued by the click run before
        // the test goes on.
        Screens.await(() -> true);
    }

    /** What a view shows, a list laid out first. */
    private static String texts(View v) {
        // The rows that Screens.rows returns are discarded; only the layout it causes matters
        // before the text is read.
        if (v instanceof RecyclerView) {
            Screens.rows((RecyclerView) v);
        }
        return Screens.text(v);
    }
}
