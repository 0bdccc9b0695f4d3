/*
 * Drives the settlement record screens from sign-in through the home grid: openRecords reaches the
 * record list, the search screen narrows it to a date range, and a tapped row opens that day's
 * breakdown. A second test checks the search screen's two refusals. The rows come from backend
 * replies, so each count is waited for with Screens.await before it is read. Both the record list
 * and the detail screen get onWindowFocusChanged(true) called by hand before their lists are read.
 */
package com.project.shuzihulian.lezhanggui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.jiesuan.JieSuanRecordActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.jiesuan.JieSuanRecordDetailsActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.jiesuan.JieSuanSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J15 settlement records, through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {

    @Test
    public void settlementsOfTheSearchedDaysOpenTheirDetails() {
        JieSuanRecordActivity records = openRecords();
        RecyclerView list = records.findViewById(R.id.recycler_jiesuan_list);
        // Four settlements show for this account before any search is made.
        Screens.await(() -> list.getAdapter().getItemCount() == 4);

        Screens.click(records, R.id.drop_time);
        JieSuanSearchActivity search = Screens.follow(records, JieSuanSearchActivity.class);
        // Confirming without touching either date uses the screen's preset range. The list then
        // drops to 2 rows and the dropdown shows yesterday on both lines, so the preset runs from
        // yesterday to yesterday.
        Screens.click(search, R.id.tv_confirm);
        Screens.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(yesterday() + "\n" + yesterday(), Screens.text(records.findViewById(R.id.drop_time)).trim());
        List<String> rows = Screens.rows(list);
        // Row order is not fixed, so the 106.09 settlement with its 0.41 may be the first or the
        // second row. The message lists every row if neither matches.
        assertTrue(rows.toString(), rows.get(0).contains("¥ 106.09\n¥ 0.41\n") || rows.get(1).contains("¥ 106.09\n¥ 0.41\n"));

        // The 114.34 row must be one of the two yesterday rows, because the list holds only those.
        Screens.row(list, "¥ 114.34").performClick();
        JieSuanRecordDetailsActivity details = Screens.follow(records, JieSuanRecordDetailsActivity.class);
        details.onWindowFocusChanged(true);
        RecyclerView parts = details.findViewById(R.id.recycler_jiesuan_list);
        Screens.await(() -> parts.getAdapter().getItemCount() == 2);
        assertEquals("114.34", Screens.text(details, R.id.tv_day_money));
        String shown = String.join("", Screens.rows(parts));
        // Each part reads channel, then three amounts. The middle figures add up to the day total,
        // 99.40 + 14.94 = 114.34, while 100.00 − 99.40 = 0.60 and 15.00 − 14.94 = 0.06.
        assertTrue(shown, shown.contains("银联收款\n100.00\n99.40\n0.60\n") && shown.contains("微信收款\n15.00\n14.94\n0.06\n"));
    }

    @Test
    public void aSearchNeedsAnEndNotBeforeItsStart() {
        JieSuanRecordActivity records = openRecords();
        Screens.click(records, R.id.drop_time);
        JieSuanSearchActivity search = Screens.follow(records, JieSuanSearchActivity.class);
        Screens.click(search, R.id.tv_start_time);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing OK without moving the picker keeps its preset start date. Confirm then refuses
        // with the start-after-end toast, so that preset is later than the preset end, yesterday.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(() -> true);
        Screens.click(search, R.id.tv_confirm);
        assertEquals("开始时间不能大于结束时间", Screens.lastToast());
        // Reset clears both dates, so confirm now refuses for lack of any time, and the search
        // screen stays open.
        Screens.click(search, R.id.tv_reset);
        Screens.click(search, R.id.tv_confirm);
        assertEquals("请选择时间/时间段进行搜索", Screens.lastToast());
        assertFalse(search.isFinishing());
    }

    /** Signs in and opens the home grid's settlement records, as the window gets focus. */
    private static JieSuanRecordActivity openRecords() {
        HomeActivity home = Screens.signIn("13800000105", "123456");
        // The grid entry is found by its label 划款记录, not by its position.
        Screens.row(home.findViewById(R.id.recycler), "划款记录").performClick();
        JieSuanRecordActivity records = Screens.follow(home, JieSuanRecordActivity.class);
        records.onWindowFocusChanged(true);
        return records;
    }

    /**
     * Built in the default time zone, in the dropdown's yyyy-MM-dd form. Subtracting a day rolls
     * the month and year back when needed.
     */
    private static String yesterday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
