/*
 * Bitmap helpers for sizing, decoding and rounding images. decodeFile first reads only the image
 * bounds. It then picks a sample size through calculateInSampleSize and computeSampleSize, aiming
 * the decode at about 512,000 pixels, and decodes as RGB_565. scaleBitmap and toRoundedCorner
 * build new bitmaps from existing ones, and rotateBitmap applies the rounding when its decorator
 * gives a radius. Failures are caught and turned into null or the unchanged input.
 */
package com.mivaro.mobile.ebuy.cloud.common.log;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.base.ToastHelper;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageDecorator;

import java.io.File;

public class ImageUtil {

	/**
	 * Read once when the class is first loaded, so the application instance must exist by then.
	 * Later screen changes are not reflected.
	 */
	public static final int screenHeight = StorePlusApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().heightPixels; // 屏幕高（像素，如：800px）  
	public static final int screenWidth = StorePlusApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels; // 屏幕宽（像素，如：480px）  

	/**
	 * 根据手机的分辨率将dip 转成 为 px
	 */
	public static int dpToPx(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel. For example, 11dp at density 1.5 is 16.5, plus
		// 0.5 gives 17.
		return (int) (dip * scale + 0.5f);
	}
	
	public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		// Small sizes round up to the next power of two, so 3 becomes 4 and 5 becomes 8. Larger
		// ones round up to a multiple of 8, so 9 becomes 16 and 17 becomes 24.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}	
	
	 /**
     * 缩放图片大小
     *
     * @param bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap,final int REQUIRED_SIZE) {
        try {
            // 图片实际宽
            final int width_tmp = bitmap.getWidth();
            // 图片实际高
            final int height_tmp = bitmap.getHeight();
            // 设置的大小
            final int new_width;
            final int new_height;
            // The longer side becomes REQUIRED_SIZE and the other side keeps the ratio with
            // integer division, so 1200x900 at 600 gives 600x450. If the short side drops to 0, as
            // 600x1 at 100 does, createScaledBitmap throws and the original bitmap is returned.
            if (width_tmp >= height_tmp) {
                new_width = REQUIRED_SIZE;
                new_height = REQUIRED_SIZE * height_tmp / width_tmp;
                LogUtil.logInfo("sns", "width_tmp : " + width_tmp + " height_tmp : " + height_tmp + " new_width : "
                        + new_width + " new_height : " + new_height + " REQUIRED_SIZE : " + REQUIRED_SIZE);
                bitmap = Bitmap.createScaledBitmap(bitmap, new_width, new_height, true);
            } else {
                new_height = REQUIRED_SIZE;
                new_width = REQUIRED_SIZE * width_tmp / height_tmp;
                LogUtil.logInfo("sns", "width_tmp : " + width_tmp + " height_tmp : " + height_tmp + " new_width : "
                        + new_width + " new_height : " + new_height + " REQUIRED_SIZE : " + REQUIRED_SIZE);
                bitmap = Bitmap.createScaledBitmap(bitmap, new_width, new_height, true);
            }
        } catch (Exception e) {
            LogUtil.logThrowable2("ImageUtil", e);
        } catch (OutOfMemoryError e) {
            LogUtil.logThrowable2("ImageUtil", e);
        }

        return bitmap;
    }

    //图片按照指定半径做圆角处理
    public static Bitmap rotateBitmap(Bitmap bitmap,ImageDecorator imageDecorator) {
        Bitmap newBitmap;
        try {
            // The decorator's getRote value is used as the corner radius. A value of 0 returns the
            // input as is, and any exception or out-of-memory error returns null.
            if(imageDecorator.getRote() != 0){
                newBitmap = toRoundedCorner(bitmap,imageDecorator.getRote());
                if(bitmap != bitmap) {
                    bitmap.recycle();
                }
                return newBitmap;
            }
        } catch (Exception e) {
            LogUtil.logThrowable2("ImageUtil", e);
            return null;
        } catch (OutOfMemoryError e) {
            LogUtil.logThrowable2("ImageUtil", e);
            return null;
        }

        return bitmap;
    }

    public static Bitmap decodeFile(String filePath, boolean scale) {
        Bitmap bitmap = null;
        try {
            File f = new File(filePath);
            // A missing file, or one BitmapFactory cannot decode, leaves the result null. Running
            // out of memory also shows a toast.
            if (f.exists()) {
                BitmapFactory.Options options = decodeOptions(filePath, scale);
                bitmap = BitmapFactory.decodeFile(filePath, options);
            }
        } catch (OutOfMemoryError o) {
            LogUtil.logThrowable2("ImageUtil", o);
            ToastHelper.showToast("图片加载失败...");
        } catch (Exception e) {
            LogUtil.logThrowable2("ImageUtil", e);
        }

        return bitmap;
    }

	private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		// 该图片实际宽
		double w = options.outWidth;
		// 该图片实际高
		double h = options.outHeight;
		// lowerBound is the smallest factor that brings w*h under maxNumOfPixels. upperBound is
		// the largest factor that keeps both sides at least minSideLength. Passing -1 turns either
		// limit off.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math
				.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		// When the two limits conflict, the pixel cap wins. From decodeOptions, minSideLength is
		// the shorter side, so upperBound is 1. For a 3000x4000 image, lowerBound is
		// ceil(sqrt(12,000,000/512,000)) = 5, which is returned; calculateInSampleSize then rounds
		// it to 8.
		if (upperBound < lowerBound) {
			return lowerBound;
		}
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
	
	public static Bitmap toRoundedCorner(Bitmap bitmap , int rotate){
		// Draws an opaque rounded rectangle with radius rotate, then draws the source with SRC_IN
		// so it shows only inside that shape and the corners stay transparent. The result is a new
		// ARGB_8888 bitmap, and the input is not changed.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = rotate;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx,paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
	
	private static BitmapFactory.Options decodeOptions(String filePath, boolean scale) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode fills only outWidth and outHeight without allocating pixels; the
		// sample size is computed from those.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		
		int min = options.outWidth >= options.outHeight?options.outHeight:options.outWidth;
		options.inSampleSize = calculateInSampleSize(options,min,1024 * 500);
		options.inJustDecodeBounds = false;
		// RGB_565 uses 2 bytes per pixel instead of 4 and drops transparency.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return options;
	}
}
