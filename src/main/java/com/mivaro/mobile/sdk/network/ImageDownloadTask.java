/*
 * A background job that fetches one image for AsyncImageLoader. It uses the file named by
 * buildFileName in the cache directory when that file is valid; otherwise it downloads the URL and
 * saves the result there. The bitmap is put into the loader's memory cache and sent to the handler
 * as message what 0, or as what 1 when nothing could be obtained.
 */
package com.mivaro.mobile.sdk.network;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.image2.CachePaths;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;

import java.io.File;

class ImageDownloadTask implements Runnable {

	private final String url;
	private final boolean useFileCache;
	private final Handler handler;
	final AsyncImageLoader owner;

	ImageDownloadTask(AsyncImageLoader owner, String url,
			boolean useFileCache, Handler handler) {
		this.owner = owner;
		this.url = url;
		this.useFileCache = useFileCache;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap result = null;

		try {
			String filename = owner.buildFileName(url);
			String filePath = CachePaths.getCacheDirectory() + File.separator
					+ filename;

			Message m;
			// 先从缓存中读取图片
			if (CommonUtils.isFileValid(filePath)) {
				// The useFileCache flag picks which of the two decoders reads the existing file.
				if (useFileCache) {
					result = CommonUtils.loadBitmapFromFile(filePath);
				} else {
					result = BitmapUtils.decodeBitmap(filePath);
				}
			} else {
				// 从网络中直接读取图片
				result = CommonUtils.loadBitmapFromUrl(url);
				// 根据图标URL创建对应名称的文件
				CommonUtils.saveBitmap(filePath, result, true,
						owner.compressFormat);
			}
			// A null result is not cached, but it is still sent as what 0 with a null bitmap.
			if ((result != null) && (owner.cache != null)) {
				owner.cache.put(url, result);
			}

			m = this.handler.obtainMessage();
			m.what = 0;
			m.obj = result;

			this.handler.sendMessage(m);
		} catch (Exception e) {
			// If a bitmap was decoded before the exception, for example when saving it failed, it
			// is still cached and delivered as a success.
			if (result != null) {
				if (owner.cache != null) {
					owner.cache.put(url, result);
				}

				Message m = this.handler.obtainMessage();
				m.what = 0;
				m.obj = result;

				this.handler.sendMessage(m);
			} else {
				Message m = this.handler.obtainMessage();
				m.what = 1;

				this.handler.sendMessage(m);
				LogUtil.logError("Exception", e.getMessage());
			}
		}
	}
}
