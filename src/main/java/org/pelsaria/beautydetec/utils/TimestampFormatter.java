/*
 * Turns a decimal string of seconds since the epoch into a yyyy-MM-dd date in the default time
 * zone; non-numeric text makes parseLong throw NumberFormatException.
 */
package org.pelsaria.beautydetec.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description：将秒级时间戳格式化为 yyyy-MM-dd
 */
public class TimestampFormatter
{
    @SuppressLint("SimpleDateFormat")
    public static  String formatTimestamp(String timestamp)
    {
        // Multiplying by 1000 converts seconds into the milliseconds that Date expects.
        Long times = Long.parseLong(timestamp) * 1000;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        SimpleDateFormat timeFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        return timeFormat.format(new Date(times));
    }
}
