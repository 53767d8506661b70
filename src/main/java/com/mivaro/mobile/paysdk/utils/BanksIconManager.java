/*
 * Loads bank logo images from the app's assets by bank code, falling back to a default logo. It
 * also offers static helpers that convert between Bitmap and Drawable and rescale either. The
 * private constructor stores the application's AssetManager in a static field, and both
 * asset-reading methods read that field, so getInstance must run before they are used.
 */
package com.mivaro.mobile.paysdk.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.io.IOException;

/**
 * 银行卡logo管理
 */
public class BanksIconManager {
	
	/**
	 * Static, but assigned only in the private constructor, so it stays null until getInstance
	 * first creates the instance.
	 */
	private static AssetManager mAssetManager = null;
	private static BanksIconManager mInstance = null;

	private BanksIconManager() {
		mAssetManager = CashierApplication.getInstance()
				.getAssets();
	}
	
	/**
	 * 将将Bitmap转换为Drawable
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Drawable bitmap2Drawable(final Bitmap bitmap) {
		return new BitmapDrawable(CashierApplication.getInstance()
				.getResources(), bitmap);
	}

	/**
	 * Returns null after logging if the default asset cannot be opened.
	 */
	private static Bitmap defualtBankIcon() {
		Bitmap bit = null;
		try {
			bit = BitmapFactory.decodeStream(mAssetManager
					.open("bankicon/BANK_01.png"));
		} catch (IOException e) {
			LogUtils.e(e);
			e.printStackTrace();
		}
		return bit;
	}

	/**
	 * 将Drawable转换为Bitmap
	 * 
	 * @param drawable
	 * @return
	 */
	public static Bitmap drawable2Bitmap(final Drawable drawable) {
		final int width = drawable.getIntrinsicWidth();
		final int height = drawable.getIntrinsicHeight();
		// Opaque drawables use RGB_565, which has no alpha and half the bytes per pixel; anything
		// translucent needs ARGB_8888. The intrinsic width and height must be positive, since
		// createBitmap rejects zero or negative sizes.
		final Bitmap bitmap = Bitmap
				.createBitmap(width, height,
						drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
								: Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public synchronized static BanksIconManager getInstance() {
		if (mInstance == null) {
			mInstance = new BanksIconManager();

		}
		return mInstance;
	}

	/**
	 * 图片按比例缩放图片
	 * 
	 * @param bm
	 * @param newWidth
	 * @param newHeight
	 * @return 新的bitmap
	 */
	public static Bitmap zoomBitmap(final Bitmap bm, final int newWidth,
			final int newHeight) {
		final int width = bm.getWidth();
		final int height = bm.getHeight();
		final Matrix matrix = new Matrix();
		// Width and height are scaled independently, so a 100x50 bitmap zoomed to 200x200 gets
		// factors 2.0 and 4.0 and is stretched.
		final float scaleWidht = ((float) newWidth) / width;
		final float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidht, scaleHeight);
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}

	/**
	 * 自定义大小缩放drawable
	 * 
	 * @param drawable
	 * @param w
	 * @param h
	 * @return
	 */
	public static Drawable zoomDrawable(final Drawable drawable, final int w,
			final int h) {
		final int width = drawable.getIntrinsicWidth();
		final int height = drawable.getIntrinsicHeight();
		// Rasterizes at the intrinsic size first, then scales that bitmap by w and h over the
		// intrinsic dimensions.
		final Bitmap oldbmp = drawable2Bitmap(drawable);
		final Matrix matrix = new Matrix();
		final float sx = ((float) w / width);
		final float sy = ((float) h / height);
		matrix.postScale(sx, sy);
		final Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
				matrix, true);
		return bitmap2Drawable(newbmp);
	}

	/**
	 * 推荐卡银行logo
	 * 
	 * @param bankCode
	 * @return
	 */
	public Drawable bankIconDrawable(final String bankCode) {
		Bitmap bit = null;
		try {
			// The code is appended after a literal zero, so "5" opens bankicon/BANK_05.png and
			// "12" opens bankicon/BANK_012.png.
			bit = BitmapFactory.decodeStream(mAssetManager
					.open("bankicon/BANK_0" + bankCode + ".png"));
		} catch (IOException e) {
			LogUtils.e(e);
			e.printStackTrace();
		}
		// A missing asset throws IOException and leaves bit null, and an undecodable file also
		// yields null, so either case falls back to the default logo.
		if (bit != null) {
			return bitmap2Drawable(bit);
		} else {
			return bitmap2Drawable(defualtBankIcon());
		}
	}

}
