/*
 * Formats epoch milliseconds as local date-time text, building a fresh formatter for each call.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for labels and records: "yyyy-MM-dd HH:mm:ss" in the device's time zone.
 */
public class DeviceIdProvider {

    /**
     * Seconds precision on a 24-hour clock, because HH runs 00 to 23.
     */
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The current time, as for a "last updated" label or an operation's time. */
    public static String getTimestamp() {
        return formatTime(System.currentTimeMillis());
    }

    public static String formatTime(long millis) {
        // A new format per call: SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(millis));
    }
}
