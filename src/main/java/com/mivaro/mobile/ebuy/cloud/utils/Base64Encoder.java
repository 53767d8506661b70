/*
 * Thin wrapper over android.util.Base64.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.util.Base64;

/**
 * Base64 text of bytes and back; one line, no line breaks, unless flags say otherwise.
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        // Example: the bytes of "hi" encode to "aGk=".
        return encode(data, Base64.NO_WRAP);
    }

    /** flags as for android.util.Base64 (0 is DEFAULT: line breaks every 76 characters). */
    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String text) {
        // Malformed input, such as bad padding, makes Base64.decode throw
        // IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
