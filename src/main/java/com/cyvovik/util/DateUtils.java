/*
 * Static helpers that read the current time or turn date strings from one pattern into another
 * with SimpleDateFormat. Each call builds its own formatter, so no formatter is shared between
 * calls. Parse failures do not throw: a method returns its input unchanged, an empty string or
 * false instead.
 */
package com.cyvovik.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    /**
     * 获取当前月的天数
     */
    public static int getMaxDayOfMonth() {
        // The calendar holds the current moment, so the result is the length of this month, from
        // 28 to 31.
        return Calendar.getInstance(Locale.CHINA).getActualMaximum(
                Calendar.DAY_OF_MONTH);
    }

    /**
     * 日期转换成对应的月天数
     * 
     * @param string yyyyMMdd格式的日期
     */
    public static String getDayOfMonth(String string) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("d");
        try {
            // Parsing with the eight-digit pattern and printing with the one-letter day pattern
            // drops any leading zero, so a day field of 05 becomes 5. On a parse error the input
            // string is returned unchanged.
            string = sdf2.format(sdf1.parse(string));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * 格式化时间
     */
    public static String formatDate(String strdate, String returnformat) {
        String format_time = "";
        SimpleDateFormat sdf1_in = new SimpleDateFormat(returnformat);
        try {
            // The same pattern both parses and prints, so the result is the input rewritten in
            // that pattern's own form. Anything the pattern cannot parse yields an empty string.
            format_time = sdf1_in.format(sdf1_in.parse(strdate)).toString();
        } catch (Exception e) {
            format_time = "";
        }
        return format_time;
    }

    /**
     * Java日期转中文星期
     */
    public static String getChineseWeekday(java.util.Date time) {
        String[] weekarr = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives the index
        // 0 to 6 into weekarr.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }

        return weekarr[w];
    }

    /**
     * 比较两个日期的大小
     */
    public static boolean isBeforeDate(String date, String otherDate,
            String format) {
        SimpleDateFormat f_t = new SimpleDateFormat(format);
        Date first = null;
        Date second = null;
        try {
            first = f_t.parse(date);
            second = f_t.parse(otherDate);
            // Only a strictly earlier instant counts: equal instants give false, and so does
            // either string failing to parse.
            if (first.getTime() < second.getTime()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获得当前日期
     */
    public static String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date());
    }

    /**
     * 获取当前时间
     * 
     * @param string 时间格式
     * @return 时间
     */
    public static String getCurrentTime(String string) {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat(string);
        return df.format(date);
    }

    /**
     * 获取当前月的第一天
     */
    public static String getFirstDayOfMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        // Only the day field moves to 1. The time of day stays that of the current moment, which
        // the yyyyMMdd pattern does not print.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String firstDayofMonth = sdf.format(calendar.getTime());
        return firstDayofMonth;
    }

    /**
     * 当前月
     */
    public static String getCurrentMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        String month = sdf.format(new Date());
        return month;
    }

    /**
     * 当前时分
     */
    public static String getCurrentHourMinute() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date());
    }

}
