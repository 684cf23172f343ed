/*
 * Formats and parses times given in milliseconds, using SimpleDateFormat with the default locale,
 * and builds the short time label shown in lists. getTimeShowString compares a time with midnight
 * at the start of today. It picks a day word from the WEEK_DAYS table or from getStrTime, then
 * adds the hour and minute. Each call creates its own formatter and Calendar, so calls share no
 * mutable state.
 */
package com.cy.ychat.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与解析（时间均为毫秒）
 */
public class DateUtils {

    /**
     * The array is indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) maps to index 0.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getStrTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 解析失败返回 null
     */
    public static Date stringToDate(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 解析失败返回 0
     */
    public static long getLongTimeFromString(String str, String pattern) {
        Date date = stringToDate(str, pattern);
        // A string that fails to parse and a string that parses to the epoch itself both give 0.
        return date == null ? 0 : date.getTime();
    }

    /**
     * end 比 start 晚多少分钟（end 不晚于 start 时算到次日的 end）
     */
    public static long compareMin(Date start, Date end) {
        long millis = end.getTime() - start.getTime();
        // Example: start 23:00 and end 01:00 on the same date give -22 h, which becomes 2 h after
        // adding a day, so the result is 120. Equal times give 1440.
        if (millis <= 0) {
            millis += 24 * 60 * 60 * 1000;
        }
        // Integer division truncates partial minutes, so a 90-second gap counts as 1.
        return millis / (60 * 1000);
    }

    /**
     * {年, 月(1-12), 日}
     */
    public static int[] getIntDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar.MONTH is zero-based, which is why 1 is added: January is stored as 0 and
        // returned as 1.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * 列表中的时间显示：今天 "HH:mm"，昨天 "昨天 HH:mm"，一周内 "星期X HH:mm"，今年 "M月d日 HH:mm"，更早 "yyyy年M月d日 HH:mm"。
     * abstractOnly 为 true 时，今天以外的只显示日期部分
     */
    public static String getTimeShowString(long millis, boolean abstractOnly) {
        Calendar now = Calendar.getInstance();
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        long dayMillis = 24L * 60 * 60 * 1000;

        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        String hm = getStrTime(millis, "HH:mm");

        String day;
        // Times from today return early, so abstractOnly has no effect on them and the result is
        // always "HH:mm".
        if (millis >= todayStart.getTimeInMillis()) {
            return hm;
        } else if (millis >= todayStart.getTimeInMillis() - dayMillis) {
            day = "昨天";
        } else if (millis >= todayStart.getTimeInMillis() - 6 * dayMillis) {
            day = WEEK_DAYS[time.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = getStrTime(millis, "M月d日");
        } else {
            day = getStrTime(millis, "yyyy年M月d日");
        }
        return abstractOnly ? day : day + " " + hm;
    }
}
