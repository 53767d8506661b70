/*
 * Decodes an image file at reduced resolution so that its longer side comes close to a given size.
 * It reads only the bounds first to choose the sample factor.
 */
package com.mivaro.mobile.ebuy.cloud.common.log;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

/**
 * 描述：图片解码
 *
 */
public class ImageDecoder {

    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/image/";
    private static int[] sizeBuffer = new int[4];

    /**
     * 描述：按给定的最大边长采样解码图片
     */
    public static Bitmap decodeSampledBitmap(String path, int size) {

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // only decode bounds;
        // only return width & height
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);

        // calculate sample size
        if (opt.outWidth >= opt.outHeight && opt.outWidth > size) {
            opt.inSampleSize = opt.outWidth / size;
        } else {
            if (opt.outHeight > size)
                opt.inSampleSize = opt.outHeight / size;
            else
                opt.inSampleSize = 1;
        }

        // decode bitmap to meet sample size
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opt);
    }

}
