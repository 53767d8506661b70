/*
 * Reads up to the first eight bytes of a file and compares them with the PNG, GIF, JPEG and BMP
 * signatures. It logs and returns null when the file cannot be opened or read.
 */
package com.mivaro.mobile.ebuy.cloud.common.log;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Tells an image file's type from its first bytes.
 */
public class FileTypeDetector {

    /**
     * Returns "png", "gif", "jpg" or "bmp", or null when the file is unreadable or of another
     * type.
     */
    public static String getFileType(String fileName) {
        byte[] head = new byte[8];
        int read;
        FileInputStream in = null;
        try {
            in = new FileInputStream(fileName);
            // read is the number of bytes actually read, or -1 for an empty file, and each check
            // below requires that many signature bytes, so short or empty files return null.
            read = in.read(head);
        } catch (IOException e) {
            LogUtil.logThrowable2("FileTypeDetector", e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.logThrowable2("FileTypeDetector", e);
                }
            }
        }
        // The & 0xff compares the byte as unsigned, because 0x89 held in a Java byte is negative.
        if (read >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        } else if (read >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return "gif";
        } else if (read >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) {
            return "jpg";
        } else if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        return null;
    }
}
