package com.mivaro.mobile.ebuy.cloud.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class UriUtils {
    /**
     * 根据Uri获取本地路径
     */
    public static String getPathFromUri(Uri uri) {
          String s = Uri.decode(uri.toString());
          String s1 = (new StringBuilder("file:///sdcard")).append(File.separator).toString();
          String s2 = (new StringBuilder("file:///mnt/sdcard")).append(File.separator).toString();
          String filePath = null;

          if(s.startsWith(s1))
              filePath = (new StringBuilder()).append(Environment.getExternalStorageDirectory().getPath()).append(File.separator).append(s.substring(s1.length())).toString();
          else
          if(s.startsWith(s2))
              filePath = (new StringBuilder()).append(Environment.getExternalStorageDirectory().getPath()).append(File.separator).append(s.substring(s2.length())).toString();
          else
              filePath = null;

         return filePath;
     }
}
