/*
 * Holds the folder path for pictures the user saves, built once from EnvConfig when the class
 * loads, and checks whether external storage is mounted for reading and writing.
 */
package com.mivaro.mobile.sdk.image;

import android.os.Environment;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

/**
 * Folders for pictures saved by the user, and the SD card check.
 */
public class StorageUtil {

    /** Folder that saved and captured pictures go to. */
    public static final String IMAGE_DIR = EnvConfig.getCloudDirectory() + "/Image";

    public static final String imageDir = IMAGE_DIR;

    public static boolean isSdCardMounted() {
        // A read-only mount reports a different state, so it counts as not mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
