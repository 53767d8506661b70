/*
 * Pool-thread step of a load, queued by ImageInfoLoader.submitLoad. It skips work if the view has
 * moved on, then loads and processes the bitmap and posts a DisplayImageTask. With no bitmap while
 * the info is still downloading it posts nothing, leaving display to onDownloadFinished.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.graphics.Bitmap;
import android.view.View;

class LoadImageTask implements Runnable {
    final ImageInfoLoader loader;
    private View view;
    private IImageInfo info;

    public LoadImageTask(ImageInfoLoader loader,View view, IImageInfo info){
        this.loader = loader;
        this.view = view;
        this.info = info;
    }
    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        boolean out = loader.isStale(view,info);
        if(!out) {
            Bitmap bitmap = info.loadBitmap();
            Bitmap processed = loader.processBitmap(bitmap, info, info.getConfiguration());
            if(processed == null)
                processed = bitmap;
            if (processed != null || !info.isDownloading()) {
                loader.postDisplayResult(processed, view, info);
            }
        }

    }


}
