/*
 * Follows the same disk-then-network flow as CacheImageTask, but caches through a map from url to
 * SoftReference. The garbage collector may clear those cached bitmaps under memory pressure, so a
 * reader of the map must check the reference for null.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.image2.CachePaths;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;

class SoftRefImageTask implements Runnable {

    final BitmapLoader            imageLoader;

    private final String           url;

    private final boolean          isFile;

    private final Map              map;

    private final Handler handler;

    SoftRefImageTask(BitmapLoader imageLoader, String url, boolean isFile, Map map, Handler handler) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.isFile = isFile;
        this.map = map;
        this.handler = handler;
    }

    @Override
    public void run() {
        Object bm = null;
        try {
            String imageFileName = imageLoader.buildFileName(url);
            String fileName = (CachePaths.getCacheDirectory() + File.separator) + imageFileName;
            // A valid file skips the network entirely; isFile chooses which decoder reads it.
            if (CommonUtils.isFileValid(fileName)) {
                if (isFile) {
                    bm = CommonUtils.loadBitmapFromFile(fileName);
                } else {
                    bm = BitmapUtils.decodeBitmap(fileName);
                }
            } else {
                // The download is written to the cache path at once, so a later request for this
                // url reads the file.
                bm = CommonUtils.loadBitmapFromUrl(url);
                CommonUtils.saveBitmap(fileName, (Bitmap) bm, true, imageLoader.compressFormat);
            }
            if (bm != null && map != null) {
                // Each put wraps the bitmap in a new SoftReference and replaces any older entry
                // for the url.
                map.put(url, new SoftReference(bm));
            }
            // 通知handler有了图片地址
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = bm;
            handler.sendMessage(message);

        } catch (Exception e) {
            // Every exception is logged at info level first, and again as an error only when no
            // bitmap was obtained.
            LogUtil.logInfo("json", "excepiton= " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            // A bitmap loaded before a later failure, such as in saveBitmap, still reaches the map
            // and the callback.
            if (bm != null) {
                if (bm != null && map != null) {
                    map.put(url, new SoftReference(bm));
                }
                // 通知handler有了图片地址
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = bm;
                handler.sendMessage(message);
            } else {
                Message message = handler.obtainMessage();
                // what 1 signals failure to the handler, which only logs it.
                message.what = 1;
                handler.sendMessage(message);
                LogUtil.logError("Exception", e.getMessage()); //$NON-NLS-1$
            }
        }
    }
}
