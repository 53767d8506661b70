/*
 * Static helpers that derive a bitmap from a source bitmap. scaleToWidth, scale, roundCorners and
 * blur hold all the logic, and fitToWidth and resize only delegate to them. Null input gives null,
 * except that scaleToWidth returns the source unchanged whenever it cannot scale.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap helpers of the browsing screens: scaling, rounded corners and a soft blur.
 */
public class BitmapUtils {

    /** The bitmap scaled to the width, keeping its aspect ratio. */
    public static Bitmap scaleToWidth(Bitmap source, int width) {
        // A zero source width would divide by zero below, so that case, a null bitmap or a
        // non-positive target width returns the source as it is.
        if (source == null || width <= 0 || source.getWidth() == 0) {
            return source;
        }
        // Multiplying before dividing keeps integer precision: a 400x300 bitmap at width 200 gets
        // height 300*200/400 = 150. The floor of 1 keeps a very flat image from asking for a
        // zero-height bitmap.
        int height = Math.max(1, source.getHeight() * width / source.getWidth());
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /** The same as scaleToWidth: the bitmap fills the width, its height follows. */
    public static Bitmap fitToWidth(Bitmap source, int width) {
        return scaleToWidth(source, width);
    }

    /** The bitmap scaled to exactly width x height. */
    public static Bitmap scale(Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /** The bitmap resized to width x height. */
    public static Bitmap resize(Bitmap source, int width, int height) {
        return scale(source, width, height);
    }

    /** A copy of the bitmap with its corners rounded by the radius. */
    public static Bitmap roundCorners(Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        // ARGB_8888 gives the output an alpha channel, so the cut-off corners stay transparent
        // whatever the source's config is.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        // The rounded rectangle is drawn first as a mask. SRC_IN then keeps source pixels only
        // where the mask is opaque, so swapping these two draws would lose the rounding.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        return output;
    }

    /**
     * A blurred copy: each pixel is the mean of the square of the radius around it.
     */
    public static Bitmap blur(Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        // The radius is truncated to whole pixels and is at least 1. For example, 2.7 gives 2 and
        // 0.5 gives 1, so each pixel averages up to a (2r+1) square, 5x5 for r = 2.
        int r = Math.max(1, (int) radius);
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        // Pixels are read into one array and results go into another, so every average uses the
        // unblurred values and never already-blurred neighbours.
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped to the image, so edge pixels average fewer neighbours. n
                // counts them and is never zero because the pixel itself is always inside.
                for (int dy = Math.max(0, y - r); dy <= Math.min(h - 1, y + r); dy++) {
                    for (int dx = Math.max(0, x - r); dx <= Math.min(w - 1, x + r); dx++) {
                        int c = in[dy * w + dx];
                        a += c >>> 24;
                        red += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // Each channel's mean is truncated by integer division and packed back as ARGB.
                // The work is about w*h*(2r+1)^2 pixel reads, so time grows quickly with the
                // radius.
                out[y * w + x] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        output.setPixels(out, 0, w, 0, 0, w, h);
        return output;
    }
}
