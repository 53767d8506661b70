/*
 * Loads bitmaps by URL and answers at once from an in-memory LRU cache when it can. On a miss it
 * queues an ImageDownloadTask on the shared executor taken from EnvConfig. That task reads the
 * disk copy, or downloads and saves the image, then fills this cache and posts the result to an
 * ImageLoadHandler, which calls the caller's BitmapCallback. One instance is shared through
 * getInstance, and the task reads the cache and compress format fields directly.
 */
package com.mivaro.mobile.sdk.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

import java.util.concurrent.ExecutorService;

public class AsyncImageLoader {
	private static AsyncImageLoader instance;
	ExecutorService executor;
	LruCache<String, Bitmap> cache;
	Bitmap.CompressFormat compressFormat;
	// Number of default bytes of memory allocated for image caching
	private final int cacheSize = 2 * 1024 * 1024;

	private AsyncImageLoader(Context context, int threadNum,
			LruCache<String, Bitmap> cache) {
		compressFormat = Bitmap.CompressFormat.JPEG;
		this.executor = EnvConfig.getInstance().getExecutorService();
		if (cache == null) {
			this.cache = new LruCache<String, Bitmap>(cacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					// Each entry is charged by its pixel data size, so the 2 MB limit counts
					// bytes, not entries; a bitmap with 100 rows of 400 bytes costs 40,000.
					return value.getRowBytes() * value.getHeight();
				}
			};
		} else {
			this.cache = cache;
		}

	}

	public static AsyncImageLoader getInstance() {
		if (instance == null) {
			instance = new AsyncImageLoader(null, 4, null);
		}
		return instance;
	}

	public static AsyncImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AsyncImageLoader(context, 4, null);
		}
		return instance;
	}

	/**
	 * 返回Bitmap
	 */
	public synchronized Bitmap loadImage(boolean isCache, String url,
			BitmapCallback callback) {
		Bitmap bitmapCache = null;
		// An empty or null URL returns null and queues no download.
		if ("".equals(url) || url == null) {
			return bitmapCache;
		}
		if (cache != null) {
			// 先从缓存中读取图片
			bitmapCache = cache.get(url);
			// A recycled bitmap counts as a miss, so it is fetched again.
			if (bitmapCache != null && !bitmapCache.isRecycled()) {
				return bitmapCache;
			}
		}

		Handler handler = new ImageLoadHandler(this, callback, url);
		if (this.executor.isShutdown()) {
			return null;
		}
		// On a miss this returns null; the bitmap arrives later through the callback, on the
		// thread whose Looper the handler was bound to when it was created here.
		this.executor.execute(new ImageDownloadTask(this, url, isCache, handler));
		return null;

	}

	/**
	 * 根据url获取唯一文件名
	 */
	public String buildFileName(String url) {
		String[] strings = url.split("/");
		String name = "";
		if (strings.length > 2) {
			name = new StringBuilder().append(strings[strings.length - 2])
					.append(strings[strings.length - 1]).toString();
			name = name.replace(".jpg", "").replace(".png", "");
		}
		return name;
	}

	/**
	 * Set the format the image should be compressed to when written to disk
	 */
	public void setCompressFormat(Bitmap.CompressFormat format) {
		this.compressFormat = format;
	}
}
