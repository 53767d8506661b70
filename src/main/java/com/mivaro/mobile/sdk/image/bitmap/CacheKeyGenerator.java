/*
 * Maps a URL to a fixed file name, so the same URL always lands on the same cache file.
 */
package com.mivaro.mobile.sdk.image.bitmap;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache file name for a URL: the hex MD5 of the URL, or its hash code where MD5 is missing.
 */
public class CacheKeyGenerator {

    public static String generate(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(url.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns each signed byte into 0–255, so a byte of -1 prints as
                // ff. The 16 MD5 bytes give 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // This fallback is shorter and may start with a minus sign.
            return String.valueOf(url.hashCode());
        }
    }
}
