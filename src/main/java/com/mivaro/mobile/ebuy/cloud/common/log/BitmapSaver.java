/*
 * Writes a bitmap to the file named by dirPath, which is used as the file path itself. Any file
 * already there is deleted first, the image is compressed at quality 100 in the given format, and
 * an I/O failure deletes the partial file. A null bitmap writes nothing.
 */
package com.mivaro.mobile.ebuy.cloud.common.log;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    public static void saveBitmap(Bitmap bitmap,String dirPath,Bitmap.CompressFormat format,boolean free) {
        if(bitmap == null) {
            return ;
        }
  
        File file = new File(dirPath);
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(format, 100, fos);
  
            fos.flush();
            fos.close();
        } catch (IOException e) {
        	LogUtil.logThrowable2("TransBitmap", e);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
