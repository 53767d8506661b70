/*
 * Appends text lines to per-key files in a cashier/log folder on external storage, creating the
 * folder on every call; write and close failures are logged, never thrown.
 */
package com.mivaro.mobile.paysdk.utils;

import android.os.Environment;

import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Debug log files of the payment SDK, one per key, under external storage.
 */
public class FileUtil {

    /** Appends the text as one line to the key's log file. */
    public static void writeStringToFile(String key, String value) {
        File dir = new File(Environment.getExternalStorageDirectory(), "cashier/log");
        // Returns false also when the folder already exists, so the result is not checked; if
        // creation truly fails, the FileWriter below throws and the error is logged.
        dir.mkdirs();
        FileWriter writer = null;
        try {
            // The true flag appends, so repeated calls with key "pay" add lines to pay.txt.
            writer = new FileWriter(new File(dir, key + ".txt"), true);
            writer.write(value + "\n");
        } catch (IOException e) {
            LogUtils.logException(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    LogUtils.logException(e);
                }
            }
        }
    }
}
