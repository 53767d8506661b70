/*
 * Resizes a decoded image to a display size chosen by its width-to-height ratio. Images wider than
 * 3:1 or narrower than 0.33 have their short side scaled to 90 px and are then center-cropped to
 * 270×90 or 90×270. Other landscape and portrait images get their long side set to 270 px, and
 * squares are enlarged to 120 px or shrunk to 270 px. loadScaledBitmap decodes a file path and
 * feeds the result through fitBitmap.
 */
package com.mivaro.mobile.ebuy.cloud.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;

public class BitmapScaler {
    private static final String TAG = BitmapScaler.class.getSimpleName();
    /**
     * 屏幕密度的一半
     */
    private static final float halfDensity = StorePlusApplication.getInstance().getApplicationContext()
            .getResources().getDisplayMetrics().density / 2;

    /**
     * 图像缩放处理
     *
     * @param bitmap 原始图像
     * @return 缩放后的图像
     */
    public static Bitmap fitBitmap(Bitmap bitmap) {

        int height = bitmap.getHeight(); // 把屏幕想象成一个空间坐标，左上角为原点，向右x轴增大，向下y轴增大。
        int width = bitmap.getWidth();
        // The ratio is a double, so 900×300 gives exactly 3.0 and takes the second branch, because
        // the first needs more than 3.
        double whRatio = (double) width / height;
        Matrix matrix = new Matrix();
        if (whRatio > 3) {// 超宽，高度缩放至90px，居中截取宽270px
            // Example: 1200×300 (ratio 4) scales by 0.3 to 360×90, then crops from x = (360 − 270)
            // / 2 = 45; any ratio above 3 keeps the scaled width at least 270, so the crop fits.
            float scaleRatio = (float) 90 / height;
            matrix.postScale(scaleRatio, scaleRatio);
            Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                    true);
            bitmap = Bitmap.createBitmap(temp, (temp.getWidth() - 270) / 2, 0, 270, 90);
            BitmapUtils.recycleBitmap(temp);
        } else if (whRatio > 1 && whRatio <= 3) {
            // Example: 200×100 scales by 1.35 and 400×200 by 0.675, and both end at 270×135.
            if (width < 270) {// 小于270x，放大并固定长270px，高度等比例放大
                float scaleRatio = (float) 270 / width;
                matrix.postScale(scaleRatio, scaleRatio);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            } else if (width == 270) {// 等于270x，固定长270px
            } else {// 大于270x，缩小至宽270px (高不小于90px)
                float scaleRatio = (float) 270 / width;
                matrix.postScale(scaleRatio, scaleRatio);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
        } else if (whRatio == 1) {
            // The ratio equals 1 only when width equals height; for example, 100×100 becomes
            // 120×120.
            if (width < 120) {// 小于120x，放大至宽120px
                float scaleRatio = (float) 120 / width;
                matrix.postScale(scaleRatio, scaleRatio);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            } else if (width >= 120 && width <= 270) {// 在[120,270]区间，不缩放
            } else {// 大于270x，缩小至宽270px
                float scaleRatio = (float) 270 / width;
                matrix.postScale(scaleRatio, scaleRatio);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
        } else if (whRatio >= 0.33 && whRatio < 1) {
            // width<height,且长宽比例小于3
            if (height < 270) {// 小于270y，固定高270px，并等比例放大
                // Example: 100×200 scales by 1.35 and 200×400 by 0.675, and both end at 135×270.
                float scaleRatio = (float) 270 / height;
                matrix.postScale(scaleRatio, scaleRatio);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            } else if (height == 270) {// 等于270y，不放大
            } else {// 大于270y，固定高270px，并等比例缩小
                float scaleRatio = (float) 270 / height;
                matrix.postScale(scaleRatio, scaleRatio);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
        } else if (whRatio < 0.33) {// 窄图，宽度缩放至90px，居中截取高270px
            // Example: 150×600 (ratio 0.25) scales by 0.6 to 90×360, then crops from y = 45; a
            // ratio under 0.33 keeps the scaled height above 270, so the crop fits.
            float scaleRatio = (float) 90 / width;
            matrix.postScale(scaleRatio, scaleRatio);
            Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            bitmap = Bitmap.createBitmap(temp, 0, (temp.getHeight() - 270) / 2, 90,
                    270);
            BitmapUtils.recycleBitmap(temp);
        }
        // The unchanged branches return the input object itself; the others return a new bitmap
        // and leave the input to the caller.
        return bitmap;
    }

    /**
     * 获取缩放图像
     *
     * @param path 图片本地路径
     * @return 处理后的图像，路径为空时返回null
     */
    public static Bitmap loadScaledBitmap(String path) {
        if (TextUtils.isEmpty(path))
            return null;

        // decodeFile returns null for an unreadable file, which is returned as null here.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null)
            return null;
        return BitmapScaler.fitBitmap(bitmap);
    }
}
