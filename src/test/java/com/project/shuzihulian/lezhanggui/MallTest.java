/*
 * Walks through mall orders with Robolectric: listing, verifying, paging, searching and refunding,
 * with each screen change checked against StandInApp.backend's mallTrades records. openFromHome
 * signs in and taps the home grid's mall-orders entry. openRow opens one trade's details, and rows
 * reads the list as the user sees it. The list has a pending tab and a verified tab, and a search
 * switches to the tab where the found trade belongs. Refunds are checked on screen, in the trade
 * record, and as refused for a cashier.
 */
package com.project.shuzihulian.lezhanggui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.ui.shop.ShopListActivity;
import com.project.shuzihulian.lezhanggui.ui.shop.ShopOrderDetailActivity;
import com.project.shuzihulian.lezhanggui.ui.shop.ShopRefundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J29 mall orders, through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @Test
    public void verifyingAPendingTradeMovesItToTheVerifiedTab() {
        ShopListActivity list = openFromHome("13800000103");
        // The pending tab shows 15 rows on its first page. Each row reads as trade id, phone, time
        // and pickup code, in that order.
        Screens.await(() -> rows(list).size() == 15);
        assertTrue(rows(list).get(0).contains("M20260505001\n13900000001\n2026-05-05 20:01:00\n6001"));

        ShopOrderDetailActivity detail = openRow(list, "M20260505001");
        Screens.await(() -> Screens.text(detail).contains("拿铁咖啡"));
        assertTrue(Screens.text(detail).contains("6001"));
        assertTrue(Screens.text(detail).contains("乐掌柜一号店"));
        assertTrue(Screens.text(detail).contains("¥38.00"));
        // Confirming verifies the trade: the verifier's name appears, the right-hand button turns
        // into refund, the confirm area hides, and the record's tradeStatus becomes "2".
        Screens.click(detail, R.id.tv_confirm);
        Screens.await(() -> detail.findViewById(R.id.con_verification).getVisibility() == View.VISIBLE);
        assertEquals("李店长", Screens.text(detail, R.id.tv_verification_name));
        assertEquals("退款", Screens.text(detail, R.id.tv_right));
        assertEquals(View.GONE, detail.findViewById(R.id.cons).getVisibility());
        assertEquals("2", trade("M20260505001").get("tradeStatus").getAsString());

        // The verified trade now heads the verified tab, with the completed text in place of its
        // pickup code. The pending tab refills to 15 starting from the next trade, and no longer
        // lists the verified one.
        Screens.click(list, R.id.tv_use_list);
        Screens.await(() -> rows(list).size() == 3);
        assertTrue(rows(list).get(0).contains("M20260505001\n13900000001\n2026-05-05 20:01:00\n已完成"));
        Screens.click(list, R.id.tv_wait_list);
        Screens.await(() -> rows(list).size() == 15 && rows(list).get(0).contains("M20260505002"));
        assertTrue(Screens.text(list.findViewById(R.id.recycler_view)).indexOf("M20260505001") < 0);
    }

    @Test
    public void pendingPagesByFifteenUntilTheCountAndSearchOpensTheMatchingTab() {
        // The merchant sees the pending trades of both stores: 17.
        ShopListActivity list = openFromHome("13800000105");
        Screens.await(() -> rows(list).size() == 15);
        // The first load-more brings the last 2 of 17 pending trades. The second finds nothing
        // more, so it only shows a toast and leaves 17 rows.
        loadMore(list);
        Screens.await(() -> rows(list).size() == 17);
        assertTrue(rows(list).get(16).contains("M20260503017"));
        loadMore(list);
        assertEquals("暂无更多数据了", Screens.lastToast());
        assertEquals(17, rows(list).size());

        // A verified trade found by its pickup code shows in the verified tab.
        Screens.type(list, R.id.edit_input_condition, "6018");
        Screens.click(list, R.id.bt_search);
        Screens.await(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("M20260502018\n13900000018\n2026-05-02 10:18:00\n已完成"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_withdraw_line).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.iv_red_line).getVisibility());
        // A trade id with no match shows the empty-state view and its text.
        Screens.type(list, R.id.edit_input_condition, "M2026059");
        Screens.click(list, R.id.bt_search);
        Screens.await(() -> list.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertTrue(Screens.text(list).contains("没有该订单哦~"));
    }

    @Test
    public void refundOfAVerifiedTradeIsRecordedAndShownAndRefusedToACashier() {
        ShopListActivity list = openFromHome("13800000105");
        Screens.await(() -> rows(list).size() == 15);
        Screens.click(list, R.id.tv_use_list);
        // This merchant has 2 verified trades, and the refund area of a trade's details stays
        // hidden until a refund is made.
        Screens.await(() -> rows(list).size() == 2);
        ShopOrderDetailActivity detail = openRow(list, "M20260502018");
        Screens.await(() -> Screens.text(detail).contains("芝士蛋糕"));
        assertEquals(View.GONE, detail.findViewById(R.id.cons_refund).getVisibility());
        Screens.click(detail, R.id.tv_right);
        ShopRefundActivity refund = Screens.follow(detail, ShopRefundActivity.class);

        // Submitting with no item chosen is refused with a toast before any request is made.
        Screens.click(refund, R.id.tv_refund_submit);
        assertEquals("请选择退款商品", Screens.lastToast());
        RecyclerView items = refund.findViewById(R.id.recycler_refund);
        // The first item was bought twice, so the third add is refused. Two units give the 30.0
        // total, which the record stores as refundAmount 30.00, with 2 units refunded on that
        // item.
        for (int i = 0; i < 3; i++) {
            Screens.row(items, 0).findViewById(R.id.iv_add).performClick();
        }
        assertEquals("商品数量不能大于购买数量", Screens.lastToast());
        assertEquals("退款金额：¥30.0", Screens.text(refund, R.id.tv_refund_total));
        Screens.click(refund, R.id.tv_refund_submit);
        Screens.await(refund::isFinishing);
        assertEquals("退款成功", Screens.lastToast());
        // After the refund screen finishes, the details screen shows the refund area with the
        // refunded amount.
        Screens.await(() -> detail.findViewById(R.id.cons_refund).getVisibility() == View.VISIBLE);
        assertEquals("¥30.00", Screens.text(detail, R.id.tv_refund_money));
        JsonObject trade = trade("M20260502018");
        assertEquals("30.00", trade.get("refundAmount").getAsString());
        assertEquals(2, trade.getAsJsonArray("items").get(0).getAsJsonObject().get("refunded").getAsInt());

        // A cashier sees the trade of its store but may not refund it.
        Screens.signIn("13800000101", "123456");
        ShopOrderDetailActivity cashiers = Screens.open(ShopOrderDetailActivity.class,
                new Intent().putExtra("shop_tradeId", "M20260502019"));
        // The wait on the refund text makes sure the trade has loaded before the tap, and clearing
        // the started activities beforehand means the null check only covers what this tap starts.
        Screens.await(() -> "退款".equals(Screens.text(cashiers, R.id.tv_right)));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.click(cashiers, R.id.tv_right);
        // A cashier sees the refund button but is refused with a toast, and no refund screen
        // starts.
        assertEquals("权限不足", Screens.lastToast());
        assertNull(Shadows.shadowOf(cashiers).getNextStartedActivity());
    }

    private static ShopListActivity openFromHome(String phone) {
        HomeActivity home = Screens.signIn(phone, "123456");
        RecyclerView grid = home.findViewById(R.id.recycler);
        // The home grid fills asynchronously, so the test waits for items before clicking the row
        // by its label.
        Screens.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        Screens.clickRow(grid, "商城订单");
        return Screens.follow(home, ShopListActivity.class);
    }

    private static ShopOrderDetailActivity openRow(ShopListActivity list, String tradeId) {
        Screens.clickRow(list.findViewById(R.id.recycler_view), tradeId);
        return Screens.follow(list, ShopOrderDetailActivity.class);
    }

    /** The texts of each row of the trade list, laid out as the user sees them. */
    private static List<String> rows(ShopListActivity list) {
        return Screens.rows(list.findViewById(R.id.recycler_view));
    }

    private static void loadMore(ShopListActivity list) {
        View refresh = list.findViewById(R.id.smart_refresh);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) refresh).onNestedScroll(list.findViewById(R.id.recycler_view), 0, 0, 0, 100);
        Screens.await(() -> true);
    }

    private static JsonObject trade(String tradeId) {
        // Finds the backend's mallTrades record by trade id, so tests check stored status, refund
        // amount and refunded counts directly.
        return StandInApp.backend.find("mallTrades", "tradeId", tradeId);
    }
}
