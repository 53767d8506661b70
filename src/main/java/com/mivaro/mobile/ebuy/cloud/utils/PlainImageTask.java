/*
 * Downloads one image straight from its url, with no disk cache, puts it in the LruCache when one
 * is given, and messages the handler with the result so the callback runs on the handler's thread.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class PlainImageTask implements Runnable {

    final BitmapLoader            imageLoader;

    private final String           url;

    private final LruCache      cache;

    private final Handler  handler;

    PlainImageTask(BitmapLoader imageLoader, String url, LruCache cache, Handler handler) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.cache = cache;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bm = null;
        try {
            bm = CommonUtils.loadBitmapFromUrl(url);
            // A null download is neither cached nor treated as a failure; it goes out as what 0
            // with a null obj.
            if (null != bm && cache != null) {
                cache.put(url, bm);
            }
            // 通知handler有了图片地址
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = bm;
            handler.sendMessage(message);
        } catch (Exception e) {
            // bm is set only if the download returned before the exception, e.g. when cache.put
            // threw; that bitmap is still delivered but not cached again.
            if (bm != null) {
                // 通知handler有了图片地址
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = bm;
                handler.sendMessage(message);
            } else {
                Message message = handler.obtainMessage();
                // what 1 tells the handler the load failed; no bitmap goes with it.
                message.what = 1;
                handler.sendMessage(message);
                LogUtil.logError("Exception", e.getMessage()); //$NON-NLS-1$
            }
        }
    }
}
