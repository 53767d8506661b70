/*
 * Builds badge bitmaps by drawing a white, anti-aliased text label over a drawable resource. Every
 * public badge builder first runs the label through splitIfNotEmpty and returns null when that
 * yields no split. So a badge is produced only for a three-character label of two ASCII letters or
 * digits plus one character in the U+4E00 to U+9FBB range, or for two such characters. The result
 * is a new ARGB_8888 bitmap the size of the decoded background, with text placed at fractions of
 * that size. createBadge picks a builder by a numeric type code.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.mivaro.mobile.ebuy.cloud.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BadgeBitmaps {
    /**
     * Draws the two split parts on separate lines at a shared x; for a 39-pixel-wide source the
     * text size is 39 / 3 + 1 = 14 and x is 39 * 5 / 13 = 15.
     */
    public static Bitmap createTwoPartBadge(Context context, String label) {
        Bitmap result = null;
        String[] twoPartLabel = splitIfNotEmpty(label);
        if (twoPartLabel != null) {
            Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.drawable.comment_two_part_label);
            int width = source.getWidth();
            int height = source.getHeight();
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(result);
            Paint p = new Paint();
            c.drawBitmap(source, 0, 0, p);

            p.setColor(Color.WHITE);
            p.setTextSize(width / 3 + 1);
            p.setAntiAlias(true);
            // The first part's baseline sits at five twelfths of the height and the second's at
            // three quarters, so the two lines stack inside the background.
            c.drawText(twoPartLabel[0], width * 5 / 13, height * 5 / 12, p);
            c.drawText(twoPartLabel[1], width * 5 / 13, height * 3 / 4, p);
        }
        return result;
    }
    /**
     * Type 2 gives a corner badge, 4 a left-slanted badge and 6 a two-part badge; any other code
     * returns null without decoding anything.
     */
    public static Bitmap createBadge(Context context, String label, int type) {
        Bitmap result = null;
        switch (type) {
            case 2:
                result = createCornerBadge(context, label);
                break;
            case 4:
                result = createSlantedBadgeLeft(context, label);
                break;
            case 6:
                result = createTwoPartBadge(context, label);
                break;
            default:
                break;
        }
        return result;
    }
    /**
     * The whole input must match and the pattern needs at least one character, so an empty
     * sequence returns false; the pattern is compiled again on each call.
     */
    public static boolean isAlphanumeric(CharSequence input) {
        Pattern p = Pattern.compile("[a-zA-Z0-9]+");
        Matcher m = p.matcher(input);
        return m.matches();
    }
    /**
     * Returns null for any other length or mix. "ab" followed by one CJK character gives {"ab",
     * that character}, and two CJK characters give one part each.
     */
    public static String[] splitTwoPartLabel(String label) {
        String[] result = null;
        // Throws on a null label; the badge builders reach this only through splitIfNotEmpty,
        // which filters null and empty labels out.
        char[] twoPartLabels = label.toCharArray();
        if (twoPartLabels.length == 3) {
            if (isAlphanumeric(twoPartLabels[0] + "")
                && isAlphanumeric(twoPartLabels[1] + "") 
                && isChinese(twoPartLabels[2] + "")) {
                result = new String[2];
                result[0] = twoPartLabels[0] + "" + twoPartLabels[1];
                result[1] = twoPartLabels[2] + "";
            }
        } else if (twoPartLabels.length == 2) {
            if (isChinese(twoPartLabels[0] + "") 
                && isChinese(twoPartLabels[1] + "")) {
                result = new String[2];
                result[0] = twoPartLabels[0] + "";
                result[1] = twoPartLabels[1] + "";
            }
        }
        return result;
    }
    /**
     * Uses the split only as a validity check and draws the full label text.
     */
    public static Bitmap createSlantedBadgeLeft(Context context, String label) {
        Bitmap badge = null;
        String[] splitLabels = splitIfNotEmpty(label);
        if (splitLabels != null) {
            Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.drawable.comment_slanted_left_label);
            int width = source.getWidth();
            int height = source.getHeight();
            badge = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(badge);
            Paint p = new Paint();
            c.drawBitmap(source, 0, 0, p);

            p.setColor(Color.WHITE);
            p.setAntiAlias(true);
            p.setTextSize(width / 5);
            // The canvas is rotated 45 degrees counter-clockwise about the text origin so the
            // label runs diagonally.
            c.rotate(-45, width / 3-5, height * 4 / 7);
            c.drawText(label, width / 3-5, height * 4 / 7, p);
            // Rotates back about the same pivot, restoring the canvas orientation.
            c.rotate(45, width / 3-5, height * 4 / 7);
        }
        return badge;
    }
    /**
     * Matches only when every character lies in U+4E00 to U+9FBB; empty input returns false.
     */
    public static boolean isChinese(CharSequence input) {
        Pattern p = Pattern.compile("[\\u4e00-\\u9fbb]+");
        Matcher m = p.matcher(input);
        return m.matches();
    }
    private static String[] splitIfNotEmpty(String label) {
        String[] labels = null;
        if (label != null && !"".equals(label)) {
            labels = splitTwoPartLabel(label);
        }
        return labels;
    }
    public static Bitmap createSlantedBadgeRight(Context context, String label) {
        Bitmap result = null;
        String[] twoPartLabel = splitIfNotEmpty(label);
        if (twoPartLabel != null) {
            Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.drawable.comment_slanted_right_label);
            int width = source.getWidth();
            int height = source.getHeight();
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(result);
            Paint p = new Paint();
            c.drawBitmap(source, 0, 0, p);

            p.setColor(Color.WHITE);
            p.setTextSize(width / 4);
            p.setAntiAlias(true);
            // Rotates clockwise about the text origin, the mirror of the left-slanted badge, and
            // the following rotate undoes it.
            c.rotate(45, width * 5 / 13, height / 4);
            c.drawText(label, width * 5 / 13, height / 4, p);
            c.rotate(-45, width * 5 / 13, height / 4);
        }
        return result;
    }
    /**
     * Like the slanted builders, the split only gates drawing and the whole label is drawn. With a
     * 70-pixel width the text size is 70 * 2 / 7 = 20 and x is 70 * 5 / 20 = 17.
     */
    public static Bitmap createCornerBadge(Context context, String label) {
        Bitmap result = null;
        String[] twoPartLabel = splitIfNotEmpty(label);
        if (twoPartLabel != null) {
            Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.drawable.topic_category_alert);
            int width = source.getWidth();
            int height = source.getHeight();
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(result);
            Paint p = new Paint();
            c.drawBitmap(source, 0, 0, p);
            p.setColor(Color.WHITE);
            p.setTextSize(width * 2 / 7);
            p.setAntiAlias(true);
            c.rotate(-45, width * 5 / 20, height * 4 / 7);
            c.drawText(label, width * 5 / 20, height * 4 / 7, p);
        }
        return result;
    }
}
