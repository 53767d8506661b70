/*
 * Image loader that reuses the SDK's shared Volley request queue with a BitmapCache instance; its
 * get overloads pass straight through to ImageLoader.
 */
package com.mivaro.mobile.paysdk.core.imagework;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.core.net.VolleyRequestController;

/**
 * 网络请求图片类
 */
public class ImageWorker extends ImageLoader {

    public ImageWorker() {
        // Each new ImageWorker gets its own BitmapCache but shares the one queue, and calling this
        // may create that queue.
        this(VolleyRequestController.getInstance().getRequestQueue(), new BitmapCache());
    }

    private ImageWorker(RequestQueue sQueue, ImageCache sCache) {
        super(sQueue, sCache);
    }

    @Override
    public ImageContainer get(String requestUrl, ImageListener imageListener) {
        return super.get(requestUrl, imageListener);
    }

    @Override
    public ImageContainer get(String requestUrl, ImageListener imageListener, int maxWidth, int maxHeight) {
        return super.get(requestUrl, imageListener, maxWidth, maxHeight);
    }

}
