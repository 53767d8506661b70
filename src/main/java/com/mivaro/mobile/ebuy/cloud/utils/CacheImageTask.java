/*
 * Loads one image off the calling thread, from a disk cache file when one is present and otherwise
 * from the network, then reports to a handler. The file path is the shared cache directory plus a
 * name the BitmapLoader builds from the url, and a download is written there so later runs read
 * the file. A non-null result is put in the LruCache under the url before the message goes out, so
 * a callback that checks the cache finds it.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.image2.CachePaths;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;

import java.io.File;

/**
 * Same flow as SoftRefImageTask, but stores hard references in the LruCache cache instead of soft
 * references.
 */
class CacheImageTask implements Runnable {

    final BitmapLoader            imageLoader;

    private final String           url;

    private final boolean          isFile;

    private final LruCache              cache;

    private final Handler  handler;

    CacheImageTask(BitmapLoader imageLoader, String url, boolean isFile, LruCache cache, Handler handler) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.isFile = isFile;
        this.cache = cache;
        this.handler = handler;
    }

    @Override
    public void run() {
        Object bm = null;
        try {
            String imageFileName = imageLoader.buildFileName(url);
            String fileName = (CachePaths.getCacheDirectory() + File.separator) + imageFileName;
            // isFile picks between two decoders for a file that passes the validity check; both
            // read the same path.
            if (CommonUtils.isFileValid(fileName)) {
                if (isFile) {
                    bm = CommonUtils.loadBitmapFromFile(fileName);
                } else {
                    bm = BitmapUtils.decodeBitmap(fileName);
                }
            } else {
                bm = CommonUtils.loadBitmapFromUrl(url);
                // If saving throws after the download returned, bm is already set, so the catch
                // below still caches and delivers it.
                CommonUtils.saveBitmap(fileName, (Bitmap) bm, true, imageLoader.compressFormat);
            }
            // The cache is optional; with null, nothing is cached but the message is still sent.
            if (bm != null && cache != null) {
                cache.put(url, bm);
            }
            // 通知handler有了图片地址
            Message message = handler.obtainMessage();
            // what 0 means success even when bm is null, so the callback must cope with a null
            // bitmap.
            message.what = 0;
            message.obj = bm;
            handler.sendMessage(message);
        } catch (Exception e) {
            // A non-null bm here means the failure came after loading, e.g. in saveBitmap, so the
            // bitmap is still cached and delivered.
            if (bm != null) {
                if (bm != null && cache != null) {
                    cache.put(url, bm);
                }
                // 通知handler有了图片地址
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = bm;
                handler.sendMessage(message);
            } else {
                Message message = handler.obtainMessage();
                // what 1 carries no object; the handler only logs it.
                message.what = 1;
                handler.sendMessage(message);
                LogUtil.logError("Exception", e.getMessage()); //$NON-NLS-1$
            }
        }
    }
}
