/*
 * Holds the image cache folder, a static slot for passing one bitmap between screens, and decoding
 * that samples cached files down by powers of two relative to the screen. decodeBitmap first reads
 * the file's bounds, then decodes with the sample size computed from them.
 */
package com.mivaro.mobile.sdk.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.io.File;

/**
 * Where downloaded images are cached, and how cached files are decoded: each file is sampled down
 * so that neither side is much larger than the screen's longer side.
 */
public class ImageConfig {

    /**
     * Computed once when the class loads, from the directory EnvConfig gives at that moment.
     */
    public static final String CACHE_DIR = EnvConfig.getCloudDirectory() + "/cache/images";

    /** A picture one screen hands on to the screen that opened it (the screenshot screen's). */
    private static Bitmap image;

    public static void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public static Bitmap getImage() {
        return image;
    }

    public static BitmapFactory.Options createDecodeOptions(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled; no pixels are allocated.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int maxSide = Math.max(Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);
        int sampleSize = 1;
        // Doubles while halving again still leaves a side at or above the screen's longer side: a
        // 4000x3000 file on a 1920 screen gets 2 (4000/2 = 2000), stops at 4000/4 = 1000, and
        // decodes at 2000x1500.
        while (maxSide > 0 && (options.outWidth / (sampleSize * 2) >= maxSide
                || options.outHeight / (sampleSize * 2) >= maxSide)) {
            sampleSize *= 2;
        }
        // Must be reset, or the real decode would again return no pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return options;
    }

    public static Bitmap decodeBitmap(String path) {
        File file = new File(path);
        // A missing file gives null before any decode.
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path, createDecodeOptions(file));
    }
}
