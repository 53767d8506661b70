/*
 * Static text helpers that share no state. They cover blank tests, joining, reading a field from
 * parsed JSON holders, keeping digits, stripping tags, decoding entities, trimming wide spaces and
 * building a stable file name by hashing. Null handling differs per method: some return "" and the
 * HTML helpers return null.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.text.Html;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Map;

/**
 * Text helpers: empty checks, joining, cleaning HTML and reading parsed JSON fields.
 */
public class StringUtils2 {

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, along with null and "".
        return text == null || text.trim().length() == 0;
    }

    /** The items' texts with the separator between them. */
    public static String join(Collection<?> items, String separator) {
        // items must not be null; null elements are written as "null".
        return TextUtils.join(separator, items);
    }

    /** The field's text, or "" when the field is missing. */
    public static String getString(Map<String, JSONDataHolder> json, String key) {
        // json must not be null. A missing key and a key mapped to null both give "".
        JSONDataHolder holder = json.get(key);
        return holder == null ? "" : holder.getString();
    }

    /** Only the digits of the text, e.g. "12件" gives "12". */
    public static String toNumericString(String text) {
        // Null gives "" rather than null, and text with no digits also gives "".
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    public static String removeHtmlTags(String text) {
        // Removes everything from < up to the next >, so "a<b>c</b>" gives "ac"; a stray < with no
        // > stays.
        return text == null ? null : text.replaceAll("<[^>]*>", "");
    }

    /** Turns entities such as &amp;lt; and &amp;nbsp; back into characters. */
    public static String unescapeHtml(String text) {
        // Html.fromHtml also drops tags and turns <br> into a line break, so the result differs
        // from pure entity decoding.
        return text == null ? null : Html.fromHtml(text).toString();
    }

    /** Trims white space, including the no-break space, at both ends. */
    public static String trimText(String text) {
        // Covers \s, the no-break space U+00A0 and the ideographic space U+3000 at either end;
        // inner spaces are kept.
        return text == null ? null : text.replaceAll("^[\\s\\u00a0\\u3000]+|[\\s\\u00a0\\u3000]+$", "");
    }

    /** A file name made from the text (its MD5 in hex), the same for the same text. */
    public static String toFileName(String text) {
        try {
            // text must not be null. getBytes uses the platform default charset, so equal text
            // gives equal names only under the same charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the byte unsigned, so %02x always gives two hex digits (-1
                // becomes "ff"). The 16 digest bytes make a 32-character name.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback still returns a name for each text, but it is signed decimal and may
            // begin with '-'.
            return String.valueOf(text.hashCode());
        }
    }
}
