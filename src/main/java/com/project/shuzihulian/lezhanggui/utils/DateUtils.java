/*
 * Formats and computes date-time strings in the device's default time zone, mostly from the
 * current clock: day starts and ends, days back from today, first and last days of months, and
 * conversions between epoch milliseconds and text. Two shared formatters, one to the minute and
 * one to the second, serve several methods, while the rest build a fresh formatter on each call.
 * Calendar's lenient arithmetic handles borrowing, so a negative month or day rolls into the
 * previous year or month. Several results are built by appending fixed time text such as "
 * 00:00:00" to a formatted date rather than by setting clock fields.
 */
package com.project.shuzihulian.lezhanggui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具类;
 *
 */
public class DateUtils {
    /**
     * Shared minute-precision formatter; its output has no seconds, so methods that need them
     * append ":00" themselves.
     */
    private static SimpleDateFormat yyyyMMddHHmmDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static SimpleDateFormat yyyyMMddHHmmssDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * Parses text in the "yyyy-MM-dd HH:mm" form in the default time zone and returns the epoch
     * milliseconds as a decimal string; text that does not fit the pattern throws ParseException
     * to the caller.
     */
    public static String dateToStamp(String s) throws ParseException {
        return String.valueOf(yyyyMMddHHmmDateFormat.parse(s).getTime());
    }

    public static String getBeforeMonthFirstDay() {
        //获取前月的第一天
        Calendar cal_1 = Calendar.getInstance();//获取当前日期
        // Month minus one relies on lenient Calendar: in January the month becomes -1, which
        // normalizes to December of the previous year. Milliseconds keep their current value, but
        // the seconds formatter does not print them.
        cal_1.set(cal_1.get(Calendar.YEAR), cal_1.get(Calendar.MONTH) - 1, 1, 0, 0, 0);
        return yyyyMMddHHmmssDateFormat.format(cal_1.getTime());
    }

    public static String getBeforeMonthLastDay() {
        //获取前月的最后一天
        Calendar cale = Calendar.getInstance();
        // Moving to day 1 and then back one day lands on the last day of the previous month
        // whatever its length, e.g. from any day of March it reaches the last day of February, 28
        // or 29.
        cale.set(Calendar.DAY_OF_MONTH, 1);
        cale.add(Calendar.DAY_OF_MONTH, -1);
        // Re-sets the same date with the time 23:59:59 so the result marks the end of that day.
        cale.set(cale.get(Calendar.YEAR), cale.get(Calendar.MONTH), cale.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        return yyyyMMddHHmmssDateFormat.format(cale.getTime());

    }

    /**
     * Returns the first moment of the month before the one in cal as "yyyy-MM-dd 00:00:00";
     * because Calendar.MONTH counts from 0, its raw value is already the previous month's 1-based
     * number, e.g. MONTH 4 (May) gives "-04-01".
     */
    public static String getLastMonth(Calendar cal) {
        // Calendar.MONTH 从 0 开始，其值即为上个月的月份
        String m = String.valueOf(cal.get(Calendar.MONTH));
        String Lm = "";
        // Pads one-digit months with a leading zero; two-digit values such as 10 or 11 are used as
        // they are.
        if (m.length() == 1) {
            if (m.equals("0")) {
                Lm = "01";
            } else {
                Lm = "0" + Integer.valueOf(m);
            }
        } else {
            Lm = Integer.valueOf(m) + "";
        }
        String time = "";
        // MONTH 0 means January, whose previous month is December of the prior year, so this
        // branch ignores Lm and writes "12" with the year minus one.
        if (m.equals("0")) {
            time = (cal.get(Calendar.YEAR) - 1) + "-" + "12" + "-01 00:00:00";
        } else {
            time = cal.get(Calendar.YEAR) + "-" + Lm + "-01 00:00:00";
        }
        return time;

    }

    /**
     * 将时间转换为时间戳
     */
    public static long dateToStamp2(String s) throws ParseException {
        // Same parsing as dateToStamp, but the milliseconds are returned as a long.
        Date date = yyyyMMddHHmmDateFormat.parse(s);
        return date.getTime();
    }

    /**
     * 获得当前天
     *
     * @return
     */
    public static String getNoHourDay() {
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date d = new Date();
        cal.setTime(d);
        String date = simpl.format(cal.getTime());
        // The time part is fixed text, so the string names midnight of today without touching the
        // clock fields.
        date = date + " 00:00:00";
        return date;
    }

    /**
     * 获得当前天
     *
     * @return
     */
    public static String getNoHourDay2() {
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date d = new Date();
        cal.setTime(d);
        // Date only; unlike getNoHourDay, no time text is appended.
        return simpl.format(cal.getTime());
    }

    /**
     * 获得当前时间
     *
     * @return
     */
    public static String getNoHourDay3() {
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        Date d = new Date();
        cal.setTime(d);
        return simpl.format(cal.getTime());
    }


    /**
     * 毫秒转时间
     *
     * @param hm
     * @return
     */
    public static String changeTime(long hm) {
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        // The Calendar round trip does not change the instant; the output shows hm in the default
        // time zone.
        Date d = new Date(hm);
        cal.setTime(d);
        return simpl.format(cal.getTime());
    }

    /**
     * 根据毫秒格式化时间戳
     * 返回时间格式为2017-10-16
     *
     * @param hm
     * @return
     */
    public static String changeTime2(long hm) {
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date d = new Date(hm);
        cal.setTime(d);
        return simpl.format(cal.getTime());
    }

    /**
     * 根据毫秒格式化时间戳
     * 返回时间格式为2017-10-16 18:42
     *
     * @param hm
     * @return
     */
    public static String changeTime3(long hm) {
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar cal = Calendar.getInstance();
        Date d = new Date(hm);
        cal.setTime(d);
        return simpl.format(cal.getTime());
    }

    /**
     * 根据毫秒格式化时间戳
     * 返回时间格式为18:42
     *
     * @param hm
     * @return
     */
    public static String changeTime4(long hm) {
        // Only hours and minutes are kept, so instants on different days with the same clock time
        // give the same text.
        SimpleDateFormat simpl = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        Date d = new Date(hm);
        cal.setTime(d);
        return simpl.format(cal.getTime());
    }

    /**
     * 获得当前时间
     *
     * @return
     */
    public static String getDay() {
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = new Date();

        return simpl.format(d);
    }

    /**
     * 获得当前时间
     *
     * @return
     */
    public static String getDay2() {
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        Date d = new Date();
        cal.setTime(d);
        return simpl.format(cal.getTime());
    }


    /**
     * 获得当前时间
     *
     * @return
     */
    public static String getDay3() {
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar cal = Calendar.getInstance();
        Date d = new Date();
        cal.setTime(d);
        return simpl.format(cal.getTime());
    }

    /**
     * 获得前一天时间
     *
     * @return
     */
    public static String getTimesmorning() {
        Calendar cal = Calendar.getInstance();
        Date d = new Date();
        // Hours and minutes are zeroed but seconds and milliseconds stay; the minute formatter
        // hides them and ":00" is appended, giving midnight of yesterday as "yyyy-MM-dd HH:mm:ss".
        d.setHours(0);
        d.setMinutes(0);
        cal.setTime(d);
        // Calendar.add borrows across month and year ends, so on the 1st it gives the last day of
        // the previous month.
        cal.add(Calendar.DATE, -1);
        return yyyyMMddHHmmDateFormat.format(cal.getTime()) + ":00";
    }

    /**
     * 获得前一天时间无小时
     *
     * @return
     */
    public static String getTimesmorningNoHour() {
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date d = new Date();
        d.setHours(0);
        d.setMinutes(0);
        cal.setTime(d);
        cal.add(Calendar.DATE, -1);
        // Only yesterday's date is printed; the time is fixed text marking the end of that day.
        return simpl.format(cal.getTime()) + " 23:59:59";
    }

    /**
     * 获得前一天时间
     *
     * @return
     */
    public static String getTimesmorning2() {
        Calendar cal = Calendar.getInstance();
        Date d = new Date();
        cal.setTime(d);
        cal.add(Calendar.DATE, -1);
        String date = yyyyMMddHHmmDateFormat.format(cal.getTime());
        // Formats to the minute, then keeps the text before the space, i.e. yesterday as
        // "yyyy-MM-dd".
        return date.split(" ")[0];
    }



    /**
     * 获得前两天时间
     *
     * @return
     */
    public static String get3Day() {
        Calendar cal = Calendar.getInstance();
        Date d = new Date();
        d.setHours(0);
        d.setMinutes(0);
        cal.setTime(d);
        // Two days back from today's midnight.
        cal.add(Calendar.DATE, -2);
        return yyyyMMddHHmmDateFormat.format(cal.getTime()) + ":00";
    }
    /**
     * 获得前两天时间
     *
     * @return
     */
    public static String get3DayNoHour() {
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date d = new Date();
        d.setHours(0);
        d.setMinutes(0);
        cal.setTime(d);
        cal.add(Calendar.DATE, -2);
        return simpl.format(cal.getTime());
    }

    /**
     * 获得前两天时间
     *
     * @return
     */
    public static String get3Day2() {
        Calendar cal = Calendar.getInstance();
        Date d = new Date();
        cal.setTime(d);
        cal.add(Calendar.DATE, -2);
        String date = yyyyMMddHHmmDateFormat.format(cal.getTime());
        return date.split(" ")[0];
    }


    /**
     * 获得7天前时间
     *
     * @return
     */
    public static String get7Day() {
        Calendar cal = Calendar.getInstance();
        Date d = new Date();
        d.setHours(0);
        d.setMinutes(0);
        cal.setTime(d);
        // Six days back, so that day through today spans seven calendar days.
        cal.add(Calendar.DATE, -6);
        return yyyyMMddHHmmDateFormat.format(cal.getTime()) + ":00";
    }

    /**
     * 获得7天前时间
     *
     * @return
     */
    public static String get7Day2() {
        Calendar cal = Calendar.getInstance();
        Date d = new Date();
        cal.setTime(d);
        cal.add(Calendar.DATE, -6);
        String date = yyyyMMddHHmmDateFormat.format(cal.getTime());
        return date.split(" ")[0];
    }


    /**
     * 根据年、月获取当月第一天
     */
    public static String getFirstDayOfMonth(Integer year, Integer month) {
        // Setting day 1 before the month keeps the Date from spilling into the following month; on
        // the 31st, for example, a move to a 30-day month would otherwise overflow.
        Date date = new Date();
        date.setDate(1);
        // Date.setYear adds 1900 to its argument and setMonth counts from 0, so year and month
        // must be passed in those forms.
        date.setYear(year);
        date.setMonth(month);
        date.getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Zeroes the time fields so that changeTime prints the 1st of the month at 00:00:00.
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);//毫秒
        return changeTime(cal.getTimeInMillis());
    }

    /**
     * 根据日期获得当月最后一天
     */
    public static String getLastDayOfMonth(Date date) {

        Calendar cal = Calendar.getInstance();
        // d is the caller's object, so the hour and minute changes below remain on it after the
        // call.
        Date d = date;
        d.setHours(0);
        d.setMinutes(0);
        cal.setTime(d);
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // roll changes only the day field, so rolling back from day 1 wraps to the month's last
        // day without leaving the month, e.g. 1 rolls to 30 in a 30-day month.
        cal.roll(Calendar.DAY_OF_MONTH, -1);
        return yyyyMMddHHmmDateFormat.format(cal.getTime()) + ":00";
    }

    public static String getLastDayOfMonth1(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Day 1 is set before the year and month so that a current day such as 31 cannot push the
        // date into the following month.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        // Here month is 1-based, unlike in getFirstDayOfMonth; getActualMaximum then gives 28 to
        // 31, e.g. month 2 of a leap year yields day 29.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(cal.getTime());
    }


    /**
     * 根据日期获得当月最后一天
     *
     * @return
     */
    public static String getLastDayOfMonth2(Date date) {

        Calendar cal = Calendar.getInstance();
        Date d = date;
        cal.setTime(d);
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.roll(Calendar.DAY_OF_MONTH, -1);
        String date1 = yyyyMMddHHmmDateFormat.format(cal.getTime());
        // Keeps only the date part of the minute-formatted text.
        return date1.split(" ")[0];
    }

    /**
     * 判断endTime 是否比 startTime大
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean endTimeMoreThanStartTime(String startTime, String endTime) {
        // Both strings must match "yyyy-MM-dd HH:mm:ss". On a parse error the stack trace is
        // printed and any value not yet parsed stays 0; a bad endTime, for example, leaves end at
        // 0, so the result is false.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long begin = 0L;
        Long end = 0L;
        try {
            begin = dfs.parse(startTime).getTime();
            end = dfs.parse(endTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The comparison is strictly greater, so equal times return false.
        if (end > begin) {
            return true;
        } else {
            return false;
        }
    }

}
