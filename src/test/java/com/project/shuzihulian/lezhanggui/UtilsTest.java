/*
 * Checks the helpers behind amounts, date ranges and filter lists: two-decimal formatting, strict
 * range order, last month's bounds, and label lists that line up index by index with the ids the
 * backend reads.
 */
package com.project.shuzihulian.lezhanggui;

import com.project.shuzihulian.lezhanggui.utils.DateUtils;
import com.project.shuzihulian.lezhanggui.utils.MessageUtils;
import com.project.shuzihulian.lezhanggui.utils.NumberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules under the bills, filters and receipts: amounts, ranges and the paired filter lists. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void amountsShowTwoDecimalsAndAnEmptyAmountStaysEmpty() {
        assertEquals("3.00", NumberUtils.changeNumber("3"));
        assertEquals("12.50", NumberUtils.changeNumber("12.5"));
        // An empty input gives an empty result, not "0.00".
        assertEquals("", NumberUtils.changeNumber(""));
        assertEquals("0.10", NumberUtils.changeDoubleNumber(0.1));
    }

    @Test
    public void rangeEndMustBeStrictlyLaterAndLastMonthIsWhole() {
        // Strictly later: equal times fail, and so does an end on an earlier day.
        assertTrue(DateUtils.endTimeMoreThanStartTime("2026-12-01 00:00:00", "2026-12-01 00:00:01"));
        assertFalse(DateUtils.endTimeMoreThanStartTime("2026-12-01 00:00:00", "2026-12-01 00:00:00"));
        assertFalse(DateUtils.endTimeMoreThanStartTime("2026-12-02 00:00:00", "2026-12-01 23:59:59"));

        // Builds the expected bounds: day 1 of the previous month, then that month's actual last
        // day, such as 28 or 29 for February.
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = (Calendar) first.clone();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(day.format(first.getTime()) + " 00:00:00", DateUtils.getBeforeMonthFirstDay());
        assertEquals(day.format(last.getTime()) + " 23:59:59", DateUtils.getBeforeMonthLastDay());
    }

    @Test
    public void filterLabelsPairWithTheIdsTheBackendReads() {
        // Labels and ids match by position, so the lists must have equal sizes and a label's index
        // picks its id.
        assertEquals(MessageUtils.getOrderStatu().size(), MessageUtils.getOrderStatuId().size());
        assertEquals("Success", MessageUtils.getOrderStatuId().get(MessageUtils.getOrderStatu().indexOf("交易成功(含退款)")));
        assertEquals("RefundOrder", MessageUtils.getOrderStatuId().get(MessageUtils.getOrderStatu().indexOf("订单退款")));
        assertEquals(MessageUtils.getPayType().size(), MessageUtils.getPayTypeId().size());
        assertEquals("UQRCODEPAY", MessageUtils.getPayTypeId().get(MessageUtils.getPayType().indexOf("云闪付")));
        assertEquals("Cash", MessageUtils.getPayTypeId().get(MessageUtils.getPayType().indexOf("现金")));
    }
}
