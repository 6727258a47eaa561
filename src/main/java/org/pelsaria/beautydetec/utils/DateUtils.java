/*
 * Builds date strings from the current time or from millisecond timestamps, using the default time
 * zone and locale. The list helpers return month or day strings with the newest first.
 * formatRelativeTime picks a relative label by comparing the elapsed time with bounds tied to the
 * current hour and minute, and passes older times to formatSmartDate. parseToMillis and
 * formatRelativeTimeFromText turn fixed-pattern text into that same label. Each call creates its
 * own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package org.pelsaria.beautydetec.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * @Description：时间工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {
    /**
     * Millisecond constants that serve as thresholds in formatRelativeTime; DAY_MS works out to
     * 86,400,000.
     */
    private static final long MINUTE_MS = 1000 * 60;

    private static final long HOUR_MS = MINUTE_MS * 60;

    private static final long HALF_HOUR_MS = MINUTE_MS * 30;

    private static final long DAY_MS = HOUR_MS * 24;

    /**
     * Labels that formatRelativeTime returns directly or passes to formatTimeWithLabel.
     */
    private static final String JUST_NOW_TEXT = "刚刚";

    private static final String MINUTES_AGO_TEXT = "分钟前";

    private static final String HOURS_AGO_TEXT = "小时前";

    private static final String DAYS_AGO_TEXT = "天前";

    private static final String TODAY_TEXT = "今天";

    private static final String YESTERDAY_TEXT = "昨天";

    private static final String DAY_BEFORE_YESTERDAY_TEXT = "前天";

    /**
     * @功能描述：获取当前时间之前的一年中所有的月份
     */
    public static ArrayList<String> getRecentMonths() {
        // The first loop adds last year's months from the current month number through December,
        // and the second adds this year's months from January through the current month, so the
        // list holds 13 entries and the current month appears for both years. Reversing puts the
        // newest first: in month 3 of year Y the list runs Y-03, Y-02, Y-01, then (Y-1)-12 down to
        // (Y-1)-03.
        ArrayList<String> monthList = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        for (int i = currentMonth; i <= 12; i++) {
            // Months below 10 get a leading zero, which keeps every entry in yyyy-MM form.
            if (i < 10) {
                monthList.add((currentYear - 1) + "-0" + i);
            } else {
                monthList.add((currentYear - 1) + "-" + i);
            }
        }
        for (int i = 1; i <= currentMonth; i++) {
            if (i < 10) {
                monthList.add(currentYear + "-0" + i);
            } else {
                monthList.add(currentYear + "-" + i);
            }
        }
        Collections.reverse(monthList);
        return monthList;
    }

    /**
     * @功能描述：获取前三年
     */
    public static ArrayList<String> getRecentYears() {
        ArrayList<String> recentYears = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // i runs from 0 to 2, giving the current year and the two before it, newest first, as
        // plain digit strings.
        for (int i = 0; i <= 2; i++) {
            recentYears.add(currentYear - i + "");
        }
        return recentYears;
    }

    /**
     * @功能描述：获取当前年份
     */
    public static String getCurrentYear() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        return currentYear + "";
    }

    /**
     * @功能描述：获取当前月份
     */
    public static String getCurrentMonth() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String currentYearMonth = "";
        if (currentMonth < 10) {
            // Uses the same zero padding as getRecentMonths, so month 7 becomes yyyy-07.
            currentYearMonth = currentYear + "-" + "0" + currentMonth;
        } else {
            currentYearMonth = currentYear + "-" + currentMonth;
        }
        return currentYearMonth;
    }

    /**
     * @param format 时间数据样式
     * @功能描述：当前时间
     */
    public static String formatCurrentTime(String format) {
        // The caller's pattern is used as given; an invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        SimpleDateFormat timeFormat = new SimpleDateFormat(format);
        return timeFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * @功能描述：获取当前月份到今天为止的所有天数
     */
    public static ArrayList<String> getDaysOfCurrentMonth() {
        ArrayList<String> daysOfCurrentMonth = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dayFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        // Today's day of the month. Setting DATE from 1 up to it on the same calendar keeps the
        // year and month, which yields every date so far this month; the list is then reversed so
        // today comes first.
        int currentDay = cal.get(Calendar.DATE);
        for (int i = 1; i <= currentDay; i++) {
            cal.set(Calendar.DATE, i);
            daysOfCurrentMonth.add(dayFormat.format(cal.getTime()));
        }
        Collections.reverse(daysOfCurrentMonth);
        return daysOfCurrentMonth;
    }

    /**
     * @param date 日期
     * @功能描述：格式化时间  yyyy-MM-dd  HH:mm:ss
     */
    public static String formatDateTime(long date) {
        // This pattern puts two spaces between the date and the time, while parseToMillis expects
        // one.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        return time.format(new Date(date));
    }

    /**
     * @param date 日期
     * @功能描述：格式化时间  MM-dd
     */
    public static String formatMonthDay(long date) {
        SimpleDateFormat time = new SimpleDateFormat("MM-dd");
        return time.format(new Date(date));
    }

    /**
     * @param date 日期
     * @功能描述：格式化时间 yyyy-MM-dd
     */
    public static String formatDate(long date) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
        return time.format(new Date(date));
    }

    /**
     * @param time 日期
     * @功能描述：格式化时间  yyyyMMdd
     */
    public static String formatDateCompact(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(new Date(time));
    }

    /**
     * @param time 日期
     * @功能描述：格式化时间  MMdd
     */
    public static String formatMonthDayCompact(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MMdd");
        return format.format(new Date(time));
    }

    /**
     * @param date 日期
     * @功能描述：格式化时间  yyyy-MM
     */
    public static String formatYearMonth(long date) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM");
        return time.format(new Date(date));
    }


    /**
     * @param date 日期
     * @功能描述：格式化时间    HH:mm
     */
    public static String formatHourMinute(long date) {
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        return time.format(new Date(date));
    }

    /**
     * @param targetTime 目标时间
     * @功能描述：格式化时间   多少时间前
     */
    public static String formatRelativeTime(long targetTime) {
        // between is the age in milliseconds; a target in the future gives a negative value, which
        // takes the first branch.
        long current = System.currentTimeMillis();
        long between = current - targetTime;

        Calendar currentTimeCalendar = Calendar.getInstance();
        int currentHour = currentTimeCalendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = currentTimeCalendar.get(Calendar.MINUTE);

        String result = null;
        // 用判断方法进行时间处理
        if (between < MINUTE_MS) {
            return JUST_NOW_TEXT;
        } else if (between < HALF_HOUR_MS) {
            // toMinutes truncates, so an age of 150,000 ms (2.5 minutes) is shown as 2 followed by
            // MINUTES_AGO_TEXT.
            long between_min = toMinutes(between);
            if (between_min <= 0) {
                between_min = 1;
            }
            return between_min + MINUTES_AGO_TEXT;
        } else if (between < currentHour * HOUR_MS + currentMinute * MINUTE_MS) {
            return formatTimeWithLabel(TODAY_TEXT, targetTime);
        } else if (between < (DAY_MS + currentHour * HOUR_MS + currentMinute * MINUTE_MS)) {
            return formatTimeWithLabel(YESTERDAY_TEXT, targetTime);
        } else if (between < DAY_MS * 2 + currentMinute * MINUTE_MS + currentHour * HOUR_MS) {
            return formatTimeWithLabel(DAY_BEFORE_YESTERDAY_TEXT, targetTime);
        } else {
            // 今年和非今年，时间显示格式不同
            result = formatSmartDate(targetTime);
        }
        return result;
    }


    /**
     * Joins the label and the HH:mm time with one space; the long is boxed to a Number, which
     * DateFormat.format accepts.
     */
    private static String formatTimeWithLabel(String label, long targetTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return label + " " + format.format(targetTime);
    }

    private static String formatDateYmd(long targetTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(targetTime));
    }

    private static String formatMonthDayTime(long targetTime) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        return format.format(new Date(targetTime));
    }

    /**
     * Compares the calendar year of the target with the current year: the same year gives month,
     * day and time without the year, and any other year gives yyyy-MM-dd.
     */
    private static String formatSmartDate(long targetTime) {
        String targetYear = new SimpleDateFormat("yyyy").format(new Date(targetTime));
        int targetYearNum = Integer.parseInt(targetYear);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (targetYearNum == currentYear) {
            return formatMonthDayTime(targetTime);
        } else {
            return formatDateYmd(targetTime);
        }
    }

    /**
     * These conversions truncate toward zero, so 59,999 ms is 0 minutes and 3,599,999 ms is 0
     * hours.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }


    /**
     * @ 将固定格式的时间字串转换为毫秒
     */
    public static Long parseToMillis(String timeStr) {
        SimpleDateFormat sdf = null;
        // Any hyphen selects the dashed pattern; otherwise slashes are expected, both followed by
        // a space and HH:mm:ss. A string that matches neither gives null.
        if (timeStr.contains("-")) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else {
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        }
        // On a ParseException the stack trace is printed and date stays null, so the method
        // returns null instead of throwing.
        Date date = null;
        try {
            date = sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date == null ? null : date.getTime();
    }


    /**
     * @ 将指定格式的时间字符串转为“多少时间前”格式
     */
    public static String formatRelativeTimeFromText(String timeStr) {
        Long millis = parseToMillis(timeStr);
        // Text that fails to parse gives null here too, not a label.
        return millis == null ? null : formatRelativeTime(millis);
    }

}
