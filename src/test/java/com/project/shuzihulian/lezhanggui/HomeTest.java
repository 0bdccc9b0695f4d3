/*
 * Robolectric tests that sign in through Screens.signIn against the backend data held in
 * StandInApp.backend, then drive HomeActivity's home tab and bill tab the way a user would. Each
 * test waits in Screens.await for values that arrive from background requests, taps views through
 * small helpers, and checks the next screen with Screens.follow or the shadow activity. Some tests
 * change the backend data before signing in (merchant flags, extra orders) or during the run (app
 * version) to reach a given path. The helpers at the end read the bill list from its adapter and
 * open the filter drop-downs.
 */
package com.project.shuzihulian.lezhanggui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.project.shuzihulian.lezhanggui.adapter.BillGroupRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.bean.NewBillBean;
import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.WebViewActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage.StaffManageListActivity;
import com.project.shuzihulian.lezhanggui.ui.home.order.OrderDetailsActivity;
import com.project.shuzihulian.lezhanggui.ui.redpacket.CashierRedPacketActivity;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J5 home tab and J6 bill tab, from sign-in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTodaysTotalsAndTheGridOfTheMerchant() {
        // The merchant account sees the orders of both stores.
        HomeActivity home = Screens.signIn("13800000105", "123456");
        assertEquals("王商户 (商户)", Screens.text(home, R.id.tv_name));
        // Seeded orders of today, both stores: six paid (one fully refunded), one closed.
        Screens.await(() -> "249.5".equals(Screens.text(home, R.id.tv_today_income)));
        assertEquals("6", Screens.text(home, R.id.tv_order_number));
        assertEquals("1", Screens.text(home, R.id.tv_refund_number));
        // The merchant gets six grid entries; the cashier test below expects four.
        assertEquals(Arrays.asList("对账中心", "扫码退款", "划款记录", "员工管理", "个人中心", "商城订单"), Screens.grid(home));
        Screens.await(() -> "当前账单".equals(Screens.text(home, R.id.tv_history_data)));

        // The home screen asks for the camera at start, with request code 0.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(home).getLastRequestedPermission();
        assertEquals(0, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));

        // The first-use overlay closes on tv_iknow, and that choice is saved as IS_SHOW_HOME_HINT.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rela_one_open).getVisibility());
        Screens.click(home, R.id.tv_iknow);
        assertEquals(View.GONE, home.findViewById(R.id.rela_one_open).getVisibility());
        assertTrue(SPUtils.getBoolean(SPUtils.IS_SHOW_HOME_HINT, false));

        // The row is found by its label, so this line keeps working if the grid order changes.
        clickRow(home, R.id.recycler, Screens.grid(home).indexOf("员工管理"));
        Screens.follow(home, StaffManageListActivity.class);
    }

    @Test
    public void permissionRationaleComesFirstAndNextAsksForThePermissions() {
        // With a rationale due, the screen shows the explanation dialog instead of asking straight
        // away. Only the dialog's positive button leads to the permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        HomeActivity home = Screens.signIn("13800000105", "123456");
        assertNull(Shadows.shadowOf(home).getLastRequestedPermission());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("使用此功能需要相机权限，下一步将继续请求权限", Shadows.shadowOf(rationale).getMessage().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.await(() -> Shadows.shadowOf(home).getLastRequestedPermission() != null);
        assertEquals(0, Shadows.shadowOf(home).getLastRequestedPermission().requestCode);
    }

    @Test
    public void cashierSeesOwnTotalsAndTheRedPacketEntryItsSwitchTurnsOn() {
        // The cashier's totals cover only the cashier's own orders: three orders, 71.5 in all.
        HomeActivity home = Screens.signIn("13800000101", "123456");
        Screens.await(() -> "71.5".equals(Screens.text(home, R.id.tv_today_income)));
        assertEquals("3", Screens.text(home, R.id.tv_order_number));
        // The red-packet entry appears only after its switch has loaded, so the test waits for it
        // before checking the exact grid.
        Screens.await(() -> Screens.grid(home).contains("收银红包"));
        assertEquals(Arrays.asList("对账中心", "收银红包", "个人中心", "商城订单"), Screens.grid(home));
        // Row 1 is 收银红包 in the list asserted above.
        clickRow(home, R.id.recycler, 1);
        Screens.follow(home, CashierRedPacketActivity.class);
    }

    @Test
    public void homeOffersANewerVersionOnceAndItsConfirmOpensTheDownload() throws Exception {
        HomeActivity home = Screens.signIn("13800000105", "123456");
        Screens.await(() -> "249.5".equals(Screens.text(home, R.id.tv_today_income)));
        // The pause and the empty await let the version check started at launch finish. With the
        // seeded version, no offer may be showing.
        Thread.sleep(500);
        Screens.await(() -> true);
        assertTrue(updateOffers().isEmpty());

        // A higher versionCode in the backend data makes the next check report an update.
        JsonObject version = StandInApp.backend.db.getAsJsonObject("appVersion");
        version.addProperty("versionCode", 2);
        version.addProperty("versionName", "1.1");
        version.addProperty("url", "https://app.merchant.example/download/lezhanggui-1.1.apk");
        // The first back press must show exactly one offer. The second must not add another, which
        // is the "once" in the test name.
        Screens.back(home);
        Screens.await(() -> updateOffers().size() == 1);
        Screens.back(home);
        Screens.await(() -> true);
        assertEquals(1, updateOffers().size());
        View offer = updateOffers().get(0);
        assertEquals("发现新版本 V1.1", ((TextView) offer.findViewById(R.id.tv_dialog_title)).getText().toString());
        offer.findViewById(R.id.bt_confirm).performClick();
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        // Other screens may have been started before; the queue is drained until the ACTION_VIEW
        // intent that opens the download.
        while (started != null && !Intent.ACTION_VIEW.equals(started.getAction())) {
            started = Shadows.shadowOf(home).getNextStartedActivity();
        }
        assertEquals("https://app.merchant.example/download/lezhanggui-1.1.apk", started.getDataString());
        // Confirming also closes the offer.
        assertTrue(updateOffers().isEmpty());
    }

    /** The showing dialogs that offer a new version. */
    private static List<View> updateOffers() {
        List<View> offers = new ArrayList<>();
        // Dialogs without the tv_dialog_title view, and dialogs no longer showing, are skipped.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            View title = dialog.getWindow().getDecorView().findViewById(R.id.tv_dialog_title);
            if (dialog.isShowing() && title != null && ((TextView) title).getText().toString().startsWith("发现新版本")) {
                offers.add(dialog.getWindow().getDecorView());
            }
        }
        return offers;
    }

    @Test
    public void merchantOnTheSigningChannelIsAskedOnceToSign() {
        // The merchant record is changed before sign-in so that the sign-in data carries the
        // signing flags.
        JsonObject merchant = StandInApp.backend.find("persons", "phone", "13800000105");
        merchant.addProperty("currentChannel", "2");
        merchant.addProperty("requireSign", "1");
        HomeActivity home = Screens.signIn("13800000105", "123456");
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("商户进件后需进行电子签约", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Confirm opens the signing page in WebViewActivity and saves requireSign as 0.
        dialog.findViewById(R.id.bt_confirm).performClick();
        Screens.follow(home, WebViewActivity.class);
        assertEquals("0", SPUtils.getString("requireSign"));
    }

    @Test
    public void billTabListsTodaysPaidOrdersAndFiltersNarrowIt() {
        HomeActivity home = Screens.signIn("13800000105", "123456");
        // img_my switches to the bill tab.
        Screens.click(home, R.id.img_my);
        // Today's paid orders come newest first, and the closed order is absent.
        awaitBills(home, "202600000006", "202600000005", "202600000004", "202600000003", "202600000002", "202600000001");
        assertEquals("249.5", Screens.text(home, R.id.tvTotalIncome));
        View memberCardBill = Screens.row((RecyclerView) home.findViewById(R.id.recycler_group), 0);
        assertEquals("会员卡", ((TextView) memberCardBill.findViewById(R.id.tv_pay_type)).getText().toString());
        ImageView payIcon = memberCardBill.findViewById(R.id.iv_pay_icon);
        // The icon is checked by the resource it was created from.
        assertEquals(R.mipmap.hui_icon2, Shadows.shadowOf(payIcon.getDrawable()).getCreatedFromResId());
        assertEquals("预估手续费：0.87", Screens.text(home, R.id.tvPrdictSXF));

        dropDown(home, R.id.rela_order_state, R.id.list_frame_right);
        // Position 3 of the order-state list is the refund filter, as the bt_order_state label
        // confirms.
        pick(home, R.id.list_frame_right, 3);
        awaitBills(home, "202600000004");
        assertEquals("订单退款", Screens.text(home, R.id.bt_order_state));
        assertTrue(Screens.text(home).contains("有退款"));

        dropDown(home, R.id.rela_all_store, R.id.list_frame_left);
        // Store position 2 is the second store. It has no refunded bill, so the empty view shows
        // until the state filter changes.
        pick(home, R.id.list_frame_left, 2);
        Screens.await(() -> home.findViewById(R.id.lin_no_message2).getVisibility() == View.VISIBLE);
        assertEquals("乐掌柜二号店", Screens.text(home, R.id.bt_all_store));
        dropDown(home, R.id.rela_order_state, R.id.list_frame_right);
        // State position 1 on the second store leaves one bill.
        pick(home, R.id.list_frame_right, 1);
        awaitBills(home, "202600000005");

        clickRow(home, R.id.recycler_group, 0);
        // peek leaves the intent queued for Screens.follow below.
        Intent details = Shadows.shadowOf(home).peekNextStartedActivity();
        assertEquals("202600000005", details.getStringExtra("orderId"));
        assertEquals("订单详情", details.getStringExtra("type"));
        Screens.follow(home, OrderDetailsActivity.class);
    }

    @Test
    public void payTypeCashierTimePresetAndRecordTableEachNarrowTheBills() {
        HomeActivity home = Screens.signIn("13800000105", "123456");
        Screens.click(home, R.id.img_my);
        awaitBills(home, "202600000006", "202600000005", "202600000004", "202600000003", "202600000002", "202600000001");
        dropDown(home, R.id.relaPayType, R.id.listPayType);
        // Pay type position 2 keeps a single bill. Position 0 then clears the pay filter before
        // the store is chosen.
        pick(home, R.id.listPayType, 2);
        awaitBills(home, "202600000002");

        dropDown(home, R.id.relaPayType, R.id.listPayType);
        pick(home, R.id.listPayType, 0);
        dropDown(home, R.id.rela_all_store, R.id.list_frame_left);
        pick(home, R.id.list_frame_left, 1);
        // Store position 1 is the first store, which drops the second store's bill.
        awaitBills(home, "202600000006", "202600000004", "202600000003", "202600000002", "202600000001");
        dropDown(home, R.id.rela_all_cashier, R.id.list_frame_zhong);
        ListView cashiers = home.findViewById(R.id.list_frame_zhong);
        int zhang = -1;
        for (int i = 0; i < cashiers.getCount(); i++) {
            // The cashier is found by label instead of position, since the list is filled from a
            // background request.
            zhang = "张收银".equals(cashiers.getItemAtPosition(i)) ? i : zhang;
        }
        pick(home, R.id.list_frame_zhong, zhang);
        awaitBills(home, "202600000004", "202600000002", "202600000001");

        // The drawer: yesterday, then the record table of 2016 to 2020, which holds no bills.
        Screens.click(home, R.id.tv_times);
        // Row 1 of the time presets is yesterday, as tv_times confirms below. Only one seeded bill
        // is dated then.
        clickRow(home, R.id.rv_today, 1);
        Screens.click(home, R.id.tv_confirm);
        awaitBills(home, "202600000008");
        assertEquals("昨日", Screens.text(home, R.id.tv_times));

        Screens.click(home, R.id.tv_times);
        Screens.click(home, R.id.tv_history_data);
        // The record-table list is the newest popup the app has shown.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView tables = popup.getContentView().findViewById(R.id.recycler_record_table);
        // The list is measured and laid out by hand so its view holders exist;
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out.
        tables.measure(0, 0);
        tables.layout(0, 0, 1000, 1000);
        // Tapping a row posts that table over EventBus and closes the popup. Confirm then applies
        // the table's range.
        tables.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.click(home, R.id.tv_confirm);
        // The time label shows the table's start and end on two lines.
        assertEquals("2016-02-01 00:00:00\n2020-12-31 23:59:59", Screens.text(home, R.id.tv_times));
        Screens.await(() -> home.findViewById(R.id.lin_no_message2).getVisibility() == View.VISIBLE);
    }

    @Test
    public void billsComeTwentyAPageUntilNoneAreLeft() {
        Backend backend = StandInApp.backend;
        // Adds twenty-five copies of the first seeded order, ids 202600000110 to 202600000134 at
        // 08:00 to 08:24, dated like the seeded orders. This makes 31 bills.
        for (int i = 0; i < 25; i++) {
            JsonObject order = backend.find("orders", "orderId", "202600000001").deepCopy();
            order.addProperty("orderId", "2026000001" + (10 + i));
            order.addProperty("time", String.format("08:%02d:00", i));
            Backend.datedFromDaysAgo(order);
            backend.list("orders").add(order);
        }
        HomeActivity home = Screens.signIn("13800000105", "123456");
        Screens.click(home, R.id.img_my);
        Screens.await(() -> bills(home).size() == 20);
        // The total covers all 31 bills, not just the first page: 874.5 less 249.5 is 625, which
        // is 25 copies at 25 each.
        assertEquals("874.5", Screens.text(home, R.id.tvTotalIncome));
        RecyclerView list = home.findViewById(R.id.recycler_group);
        SmartRefreshLayout layout = home.findViewById(R.id.smart_refresh);
        // A nested scroll with 100 unconsumed pixels past the end triggers the layout's load-more,
        // which fetches the next page.
        layout.onNestedScroll(list, 0, 0, 0, 100);
        // Page two brings the remaining 11 bills. The copy at 08:00 is the oldest and comes last.
        Screens.await(() -> bills(home).size() == 31);
        assertEquals("202600000110", bills(home).get(30));
        layout.onNestedScroll(list, 0, 0, 0, 100);
        // A third page brings nothing, a toast says so, and the list keeps its 31 rows.
        Screens.await(() -> "没有更多数据了".equals(Screens.lastToast()));
        assertEquals(31, bills(home).size());
    }

    private static List<String> bills(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.recycler_group);
        List<String> ids = new ArrayList<>();
        // Reads the adapter's data, so rows not on screen still count.
        for (NewBillBean.DataBean.ListBean row : ((BillGroupRecyclerAdapter) list.getAdapter()).getData()) {
            ids.add(row.getOrderId());
        }
        return ids;
    }

    private static void awaitBills(HomeActivity home, String... orderIds) {
        // Matches the exact ids in order, so a missing, extra or reordered bill keeps the wait
        // going.
        Screens.await(() -> bills(home).equals(Arrays.asList(orderIds)));
    }

    private static void clickRow(HomeActivity home, int listId, int position) {
        RecyclerView list = home.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The empty await lets the work posted by the click run before the caller checks its
        // result.
        Screens.await(() -> true);
    }

    /** Taps the filter until its list shows (the stores and cashiers load in the background). */
    private static void dropDown(HomeActivity home, int buttonId, int listId) {
        // The click sits inside the predicate, so each retry taps again until the list is visible.
        Screens.await(() -> {
            Screens.click(home, buttonId);
            return home.findViewById(listId).getVisibility() == View.VISIBLE;
        });
    }

    private static void pick(HomeActivity home, int listId, int position) {
        ListView list = home.findViewById(listId);
        // Clicks by position with no row view, and passes the position as the item id too.
        list.performItemClick(null, position, position);
    }
}
