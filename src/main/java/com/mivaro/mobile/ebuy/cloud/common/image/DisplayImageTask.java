/*
 * Main-thread step that puts a loaded bitmap into a view, posted by
 * ImageInfoLoader.postDisplayResult. run first asks isStale, so a view reused for another request
 * keeps its newer image. It applies the decorator rotation that processBitmap skips when memory
 * caching is off. Once the info is no longer downloading it drops the view's mapping, then hands
 * the bitmap, possibly null, to the info's callback.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.graphics.Bitmap;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class DisplayImageTask implements Runnable {
    final ImageInfoLoader loader;
    private Bitmap bitmap;
    private View view;
    private IImageInfo info;

    public DisplayImageTask(ImageInfoLoader loader, Bitmap bitmap, View view, IImageInfo info){
        this.loader = loader;
        this.bitmap = bitmap;
        this.view = view;
        this.info = info;
    }
    @Override
    public void run() {
        boolean out = loader.isStale(view,info);
        if(!out) {
            Bitmap bitmap = this.bitmap;
            ImageConfiguration configuration = info.getConfiguration();
            if(!configuration.isMemoryCache()){
                ImageDecorator decorator = configuration.getDecorator();
                if (this.bitmap != null && decorator != null) {
                    bitmap = ImageUtil.rotateBitmap(this.bitmap, decorator);
                }

            }
            if (!info.isDownloading()) {
                loader.cancelRequest(view);
            }
            info.getCallback().showImage(view,bitmap, info);
            LogUtil.logDebug(ImageInfoLoader.TAG, "Display image: " + info.getKey() + " view id = "  + view);
        }
    }
}
