/*
 * Static helpers for media screens: a file's size in whole kilobytes, and a minutes:seconds label
 * for a duration given in seconds.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.io.File;

public class MediaUtils {

    private static final String TAG = MediaUtils.class.getName();

    private MediaUtils() {
    }

    /**
     * Returns 0 for a null or empty path, and also for a file that does not exist, since
     * File.length gives 0. Any exception is logged and likewise yields 0.
     */
    private static long getFileLength(String s)
    {
        long l = 0L;
        try
        {
            if (!TextUtils.isEmpty(s))
            {
                File file = new File(s);
                l = file.length();
            }
        }
        catch (Exception e)
        {
            LogUtil.log(TAG, e.toString());
        }
        return l;
    }

    public static long getFileSizeKb(String s)
    {
        // Integer division rounds down, so a 1,500-byte file reports 1 and anything under 1,024
        // bytes reports 0.
        return getFileLength(s) / 1024L;
    }

    /**
     * Durations under one second are shown as one second. Seconds always get two digits. Minutes
     * get a leading zero only when under 10 and minPrecision is 2, so 65 gives "01:05" with
     * precision 2 and "1:05" otherwise, while 754 gives "12:34".
     */
    public static String formatTime(long timeInSeconds, int minPrecision)
    {
        if (timeInSeconds < 1L)
        {
            timeInSeconds = 1L;
        }
        StringBuilder builder = new StringBuilder();
        long minutes = timeInSeconds / 60L;
        if (minutes < 10L && minPrecision == 2)
        {
            builder.append(0);
        }
        builder.append(minutes).append(":");
        long seconds = timeInSeconds % 60L;
        String s = "";
        if (seconds < 10L)
        {
            s = (new StringBuilder()).append("0").append(seconds).toString();
        } else
        {
            s = (new StringBuilder()).append("").append(seconds).toString();
        }
        builder.append(s);
        return builder.toString();
    }
}
