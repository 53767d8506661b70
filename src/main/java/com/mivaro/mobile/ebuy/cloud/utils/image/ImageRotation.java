/*
 * Reads a photo's EXIF orientation as degrees and rotates bitmaps by an angle given as text.
 */
package com.mivaro.mobile.ebuy.cloud.utils.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

public class ImageRotation {
	private static final String TAG = ImageRotation.class.getSimpleName();

	/**
	 * 获取图像旋转角度
	 * 
	 * @param filepath
	 *            图片路径
	 * @return 角度（旋转）
	 */
	public static int getExifRotation(String filepath) {
		ExifInterface exifInterface;
		int exifRotateDegree = 0;

		try {
			exifInterface = new ExifInterface(filepath);
			// A missing tag reads as ORIENTATION_NORMAL; mirrored or transposed values match no
			// case, and an IOException also leaves the result at 0.
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_NORMAL:
				exifRotateDegree = 0;
				break;

			case ExifInterface.ORIENTATION_ROTATE_180:
				exifRotateDegree = 180;
				break;

			case ExifInterface.ORIENTATION_ROTATE_90:
				exifRotateDegree = 90;
				break;

			case ExifInterface.ORIENTATION_ROTATE_270:
				exifRotateDegree = 270;
				break;

			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return exifRotateDegree;
	}

	/**
	 * 按角度旋转图像
	 * 
	 * @param bitmap
	 *            原始图像
	 * @param rotate
	 *            角度
	 * @return 已处理图像
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, String rotate) {
		Bitmap newBitmap = null;
		if (bitmap == null) {
		} else {
			// Empty text, "0", "360" and the literal "null" all mean no rotation, so the same
			// object is returned; a null bitmap returns null.
			boolean condition = TextUtils.isEmpty(rotate) || rotate.equals("0") || rotate.equals("360")
					|| rotate.equals("null");
			if (condition) {
				newBitmap = bitmap;
			} else {
				Matrix matrix = new Matrix();
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				// Any other text is parsed as degrees; for example, "90" turns 400×300 into
				// 300×400. Non-numeric text throws NumberFormatException, which is not caught
				// here.
				matrix.setRotate(Float.parseFloat(rotate));
				newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
			}
		}

		return newBitmap;
	}

}
