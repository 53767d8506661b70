/*
 * Converts between millisecond timestamps and text in the pattern year-month-day
 * hours:minutes:seconds.milliseconds, so a string from formatTimestamp can be read back by
 * parseTimestamp.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.datetime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

    /**
     * 返回毫秒数 时间戳，解析失败时返回当前时间
     */
    public static long parseTimestamp(String strTimestamp) {
        long timestamp = 0;
        // A new formatter is made on every call, so no formatter state is shared between callers.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");// 获取格式

        try {
            Date date = df.parse(strTimestamp);
            timestamp = date.getTime();
        } catch (Exception e) {
            // Any failure, including a null or malformed string, gives the current time, so
            // callers cannot tell a bad string from the present moment.
            timestamp = System.currentTimeMillis();
        }

        return timestamp;
    }

    /**
     * 格式化时间戳，失败时返回空字符串
     */
    public static String formatTimestamp(long timestamp) {
        String formattedTimestamp = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");// 获取格式

        Date date = null;
        try {
            date = new Date(timestamp);
            formattedTimestamp = df.format(date);
        } catch (Exception e) {
        }

        return formattedTimestamp;
    }
}
