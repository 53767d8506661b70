/*
 * Static helpers used across screens: launching activities and the package installer, reading a
 * stream into text, grouping the digits of amounts, and comparing ids with the session's account.
 * Each method stands alone and keeps no state.
 */
package com.mivaro.mobile.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * Helpers the screens share: opening screens and the installer, reading streams, formatting
 * amounts, and telling the signed-in user and this client apart.
 */
public class ActivityNavigator {

    public static void startActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the system installer for the downloaded package. */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // NEW_TASK is always set here, so this works from any context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The whole stream as UTF-8 text; the stream is left open. */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads to the end of the stream, blocking as needed. The bytes are joined before
        // decoding, so a multi-byte UTF-8 character split across two reads stays intact.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Whether the id (a bare id or "id@domain") is the signed-in user's account id. */
    public static boolean isCurrentUser(String id) {
        // Only the part before the first @ is compared, so "42@host" and "42" both match account
        // 42. A null id gives false.
        return id != null && id.split("@")[0].equals(UserSessionManager.getInstance().getAccountId());
    }

    /** This client's tag in server switch lists: its version name. */
    public static String getClientTag(Context context) {
        return CommonUtils.getVersionName(context);
    }

    /**
     * The number rounded to the given decimals, its integer digits grouped, e.g. ("1234.5", 3, 2,
     * ',') gives "1,234.50".
     */
    public static String formatNumber(String number, int groupSize, int decimals, char separator) {
        // ROUND_HALF_UP rounds a 5 away from zero, so "2.345" with 2 decimals gives "2.35".
        // toPlainString avoids exponent forms such as 1E+3.
        String plain = new BigDecimal(number).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
        int point = plain.indexOf('.');
        String integer = point < 0 ? plain : plain.substring(0, point);
        StringBuilder sb = new StringBuilder(integer);
        // Separators are inserted from the right every groupSize digits, so groupSize must be
        // positive. For "1234567" with a size of 3, i is 4 and then 1, which gives "1,234,567".
        for (int i = integer.length() - groupSize; i > 0; i -= groupSize) {
            sb.insert(i, separator);
        }
        // The decimal part, including its point, is added back unchanged.
        return point < 0 ? sb.toString() : sb.append(plain.substring(point)).toString();
    }
}
