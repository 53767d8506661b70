/*
 * Turns a creation-time string into display text. It parses the string to milliseconds through
 * DateTimeUtil, then compares that with the device clock.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.datetime.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Display text of a blog's creation time ("yyyy-MM-dd HH:mm:ss.SSS"): "刚刚" under a minute, "N分钟前"
 * under an hour, "N小时前" under a day, then "MM-dd HH:mm" this year and "yyyy-MM-dd" before.
 */
public class DateFormatter {

    public static String format(String createTime) {
        long time = DateTimeUtil.parseTimestamp(createTime);
        // Counts whole elapsed minutes, truncated. A time up to a minute ahead, or any future
        // time, gives a count below 1 and so "刚刚".
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            // Hours are truncated, so 150 minutes gives "2小时前".
            return minutes / 60 + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // The year test uses the default calendar, so "this year" follows the device's time zone.
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd").format(new Date(time));
    }
}
