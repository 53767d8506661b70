/*
 * Stateless static helpers used across screens. They cover null-tolerant empty checks, showing and
 * hiding the keyboard for the activity's focused view, a connectivity check, regex checks for
 * email and phone text, a media-scanner broadcast and a circular crop of a bitmap. The only shared
 * data are the two patterns, compiled once and reused by every call.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Small helpers the screens share: empty checks, the soft keyboard, the network state, the
 * gallery and round avatars.
 */
public class ListUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Exactly 11 digits with a leading 1. Spaces, dashes or a country prefix make the text fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** The value's text, or "" for null. */
    public static String toStringValue(Object value) {
        return value == null ? "" : value.toString();
    }

    public static void hideSoftInput(Activity activity) {
        // Without a focused view there is no window token to use, so nothing happens. The same
        // holds for showSoftInput.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** True when a network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmail(String text) {
        // Null and empty text are rejected before matching. matches() requires the whole text to
        // fit the pattern.
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }

    /** An 11-digit mobile number starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text).matches();
    }

    /** Asks the media scanner to add the file to the gallery. */
    public static void notifyGallery(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /** The bitmap cut to a circle, inset by margin pixels on each side. */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, int margin) {
        // The circle's diameter is the shorter side. The shader paints the bitmap from its
        // top-left corner, so a wide image keeps its left square, not its centre.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        // The margin shrinks the radius. For size 100 and margin 4, the circle has radius 46 and
        // centre (50, 50), leaving a 4-pixel transparent ring.
        canvas.drawCircle(radius, radius, radius - margin, paint);
        return output;
    }
}
