/*
 * Sizes and prepares pictures and video frames for display and upload. compressIfLarge checks that
 * the file exists, then compressImageIfLarge reads only the image bounds and, when a side is above
 * its limit, has compressToCacheFile decode, scale, rotate and write a JPEG temp file whose path
 * replaces the original. getSizeLabel maps a bitmap to a size label, the two video methods return
 * a frame or null, and saveRotatedImage writes a turned copy only when rotation produced a new
 * bitmap.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.mobile.ebuy.cloud.common.image.ImagePathUtils;
import com.mivaro.mobile.ebuy.cloud.common.log.BitmapSaver;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.image.ImageRotation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	
	/**
	 * Fits the label within 320 pixels, keeping the aspect ratio: 640×480 has ratio 1.33 and gives
	 * "320X240", 2000×400 has ratio 5 and gives "320X80", 480×640 gives "240X320". A null bitmap
	 * gives an empty string.
	 */
	public static String getSizeLabel(Bitmap bmp) {
		String label = "";
		if (bmp == null) {
			return label;
		}

		int w = bmp.getWidth();
		int h = bmp.getHeight();
		double proportion = (double) w / h;

		int x = 0;
		int y = 0;

		// 当宽度小于320时，宽高保持不变
		if (w < 320) {
			// Every later branch needs a width of at least 320, so a narrower bitmap keeps its own
			// size, e.g. 200×100 gives "200X100".
			x = w;
			y = h;
		}

		// 当宽度不小于320，且宽高比大于4:1时，宽度为320，高度为宽度的1/4
		if (proportion > 4 && w >= 320) {
			x = 320;
			y = (int) ((double) x / 4);
		}

		// 当宽度不小于320，且宽高比在1:1与4:1之间时，宽度为320，高度 = 320 / 宽高比
		if (proportion > 1 && proportion < 4 && w >= 320) {
			x = 320;
			y = (int) ((double) x / proportion);
		}

		// 当宽度不小于320，且宽高比等于1:1时，宽度、高度都为320
		if (proportion == 1 && w >= 320) {
			x = 320;
			y = 320;
		}

		// 当宽度不小于320，且宽高比在1:4与1:1之间时，高度为320，宽度 = 宽高比 * 320
		if (proportion < 1 && proportion > 0.25 && w >= 320) {
			x = (int) (320.0 * proportion);
			y = 320;
		}

		// 当宽度不小于320，且宽高比小于1:4时，宽度为80，高度为320
		if (proportion < 0.25 && w >= 320) {
			// Very tall images get a fixed 80×320 label instead of one computed from the ratio.
			y = 320;
			x = 80;
		}

		label = x + "X" + y;
		return label;
	}

	public static Bitmap getVideoThumbnail(String strPath) {
		Bitmap bmp = null;
		try {
			File file = new File(strPath);
			if (file.exists()) {
				bmp = ThumbnailUtils.createVideoThumbnail(strPath,
						MediaStore.Images.Thumbnails.MINI_KIND);
				// The mini frame is cut around its centre to 240×240.
				bmp = ThumbnailUtils.extractThumbnail(bmp, 240, 240);
			}
		} catch (Exception e) {
			Log.d("com.mivaro.mobile.ebuy.cloud.ui.suningweibo.utils.BitmapUtil", "", e);
		}

		return bmp;
	}

	/**
	 * 压缩图片 并将图片保存到临时目录,如果图片无需压缩则返回原路径,文件不存在时返回null
	 * 
	 * @param path
	 *            原始文件名
	 * @return 写到缓冲目录的临时 bitmap 文件名
	 */
	public static String compressIfLarge(String path ,String cachePath) {
		String ret = null;

		// A null or empty path, or one naming a directory or a missing file, gives null rather
		// than the path.
		if (path != null && !TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.isFile() && file.exists()) {
				ret = compressImageIfLarge(path,cachePath);
			}
		}
		return ret;
	}

	/**
	 * 将图片压缩至一定尺寸
	 */
	public static String compressImageIfLarge(String path,String cachePath) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Only width and height are read here; no pixels are decoded.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);

		final int tww = 720;
		final int ww = 640;
		final int six = 960;
		final int fivefour = 440;

		int width = opt.outWidth;
		int height = opt.outHeight;
		int twoone = 2;
		// The ratio uses integer division, so it reaches 2 only when one side is at least twice
		// the other: 3000×1400 gives 2 and becomes 2048×955, while 500×1200 gives height/width 2
		// and becomes 440×1056.
		if ((width / height) >= twoone) {
			if (width > 2048) {
				path = compressToCacheFile(path, 2048, 2048 * height
						/ width, cachePath, 70);
			}
		} else if ((height / width) >= twoone) {
			if (width > fivefour) {
				path = compressToCacheFile(path, fivefour, fivefour * height / width, cachePath,70);
			}
		} else {

			// Other wide images are scaled to 640 or 720 wide, e.g. 1000×800 becomes 720×576; tall
			// ones to 640 or 960 high, e.g. 600×800 becomes 480×640; square ones over 640 become
			// 640×640.
			if (width > height) { // 宽图
				if (width > ww && width < tww) {
					path = compressToCacheFile(path, ww, ww * height / width, cachePath,
							70);
				} else if (width > tww) {
					path = compressToCacheFile(path, tww, tww * height / width, cachePath,
							70);
				}
			} else if (height > width) { // 长图
				if (height > ww && height < six) {
					path = compressToCacheFile(path, ww * width / height, ww,cachePath,
							70);
				} else if (height > six) {
					path = compressToCacheFile(path, six * width / height, six, cachePath,70);
				}
			} else {
				if (width > ww) {
					path = compressToCacheFile(path, ww, ww, cachePath,70);
				}
			}
		}

		// When no branch fires the original path comes back unchanged; when compressToCacheFile
		// fails the result is null.
		return path;
	}

	/**
	 * 压缩图片；压缩后bitmap保存到指定目录，并将文件名返回。
	 * 
	 * @param path
	 *            原始文件名
	 * @param width
	 *            压缩后宽度
	 * @param height
	 *            压缩后高度
	 * @param quality
	 *            压缩质量
	 * @return 文件名，如果压缩不成功则返回为 null
	 */
	private static String compressToCacheFile(String path, int width, int height,String cachePath,
			int quality) {
		String ret = null;
		Bitmap orig = null;
		Bitmap destBmp = null;
		orig = BitmapFactory.decodeFile(path);
		// Scaling with filtering off samples the nearest pixels, which is quicker but rougher.
		destBmp = Bitmap
				.createScaledBitmap(orig, width, height, false);
		
		destBmp = ImageRotation.rotateBitmap(destBmp,cachePath);

		// The full-size decode is released before writing so its memory is not held during the
		// JPEG encode.
		if (orig != null) {
			orig.recycle();
			orig = null;
		}
		BufferedOutputStream outStream = null;
		try {
			// The temp file goes to the system temp directory, named after the source path with
			// slashes turned into underscores so the prefix is a single file name.
			File file = File.createTempFile(path.replace('/', '_'), null);
			ret = file.getCanonicalPath();
			LogUtil.logDebug("gen cache file dir:", ret);
			outStream = new BufferedOutputStream(new FileOutputStream(file));
			// A false from compress means the JPEG was not written, so the path is dropped and
			// null is returned.
			if (!(destBmp.compress(Bitmap.CompressFormat.JPEG, quality, outStream))) {
				// 压缩不成功，将返回null
				LogUtil.logError("com.mivaro.mobile.ebuy.cloud.ui.suningweibo.utils.BitmapUtil",
						"fail to create cache bmp file");
				ret = null;
			}
			destBmp.recycle();
			destBmp = null;
		} catch (IOException e) {
			LogUtil.logThrowable("com.mivaro.mobile.ebuy.cloud.ui.suningweibo.utils.BitmapUtil", e);
			ret = null;
		} finally {
			// The stream is closed on every path, including after an IOException.
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					LogUtil.logThrowable("com.mivaro.mobile.ebuy.cloud.ui.suningweibo.utils.BitmapUtil", e);
				}
			}
		}
		return ret;
	}

	/**
	 * 获取视频缩略图
	 * 
	 * @param strPath
	 *            视频文件路径
	 * @return 缩略图
	 */
	public static Bitmap getVideoFrame(String strPath) {
		// Unlike getVideoThumbnail, the frame comes at full-screen size with no cropping; a
		// missing file or any failure gives null.
		Bitmap bmp = null;
		try {
			File file = new File(strPath);
			if (file.exists()) {
				bmp = ThumbnailUtils.createVideoThumbnail(strPath,
						MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
			}
		} catch (Exception e) {
			Log.d("com.mivaro.mobile.ebuy.cloud.ui.suningweibo.utils.BitmapUtil", "", e);
		}

		return bmp;
	}


	/**
	 * Saves the picture turned by the given angle to a new file in the image cache folder and
	 * returns that file; a picture that needs no turning is returned as it is.
	 */
	public static String saveRotatedImage(String path, String angle) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		Bitmap rotated = ImageRotation.rotateBitmap(bitmap, angle);
		// Returning the original path when rotation gave nothing or the same bitmap avoids writing
		// an identical copy.
		if (rotated == null || rotated == bitmap) {
			return path;
		}
		String rotatedPath = ImagePathUtils.getTempFilePath();
		BitmapSaver.saveBitmap(rotated, rotatedPath, Bitmap.CompressFormat.JPEG, true);
		return rotatedPath;
	}
}
