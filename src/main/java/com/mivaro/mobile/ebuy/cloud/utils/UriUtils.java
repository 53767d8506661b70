/*
 * Maps file URIs under /sdcard or /mnt/sdcard to the same relative path under the external storage
 * directory; any other URI gives null.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class UriUtils {
    /**
     * 根据Uri获取本地路径
     */
    public static String getPathFromUri(Uri uri) {
          // The URI is decoded first, so escapes such as %20 become plain characters before the
          // prefixes are matched. A null uri throws here.
          String uriString = Uri.decode(uri.toString());
          String sdcardPrefix = (new StringBuilder("file:///sdcard")).append(File.separator).toString();
          String mntSdcardPrefix = (new StringBuilder("file:///mnt/sdcard")).append(File.separator).toString();
          String filePath = null;

          if(uriString.startsWith(sdcardPrefix))
              filePath = (new StringBuilder()).append(Environment.getExternalStorageDirectory().getPath()).append(File.separator).append(uriString.substring(sdcardPrefix.length())).toString();
          else
          if(uriString.startsWith(mntSdcardPrefix))
              filePath = (new StringBuilder()).append(Environment.getExternalStorageDirectory().getPath()).append(File.separator).append(uriString.substring(mntSdcardPrefix.length())).toString();
          else
              filePath = null;

         return filePath;
     }
}
