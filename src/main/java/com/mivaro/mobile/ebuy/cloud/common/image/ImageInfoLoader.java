/*
 * Singleton that shows images in views through three memory caches and a small thread pool.
 * displayImage cancels the view's earlier request, then either shows a cached bitmap or records
 * view and info in viewInfoMap and queues a LoadImageTask. That task and DisplayImageTask call
 * isStale, so only a view's latest request reaches the screen. Download messages reach
 * handleMessage on the main looper, which passes each result to all requests queued under its key
 * in pendingRequests; each of those two maps is locked on itself.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.ImageFiles;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageInfoLoader implements Handler.Callback {

    static final String TAG = ImageInfoLoader.class.getSimpleName();
    /**
     * 1024 * 1024 = 1048576; the threshold is 50 times that, 52428800, and is compared with
     * Runtime.maxMemory().
     */
    private final long defaultCacheSize = 1024 * 1024;
    private final long largeMemoryThreshold = 50 * 1024 * 1024;
    /**
     * Latest request per view, compared by identity in isStale; weak keys let views be collected
     * without a cancel.
     */
    private Map<View, IImageInfo> viewInfoMap = new WeakHashMap<View, IImageInfo>();
    private MemoryCache headCache, normalCache, bigImageCache;
    private ThreadPoolExecutor executor;
    private Handler handler;
    /**
     * Built during class initialization after TAG, which the constructor logs with; placed above
     * TAG it would pass a null tag to those calls.
     */
    private static ImageInfoLoader INSTANCE = new ImageInfoLoader();
    private Map<String, List<IImageInfo>> pendingRequests;

    private ImageInfoLoader() {
        // One core thread; a second starts only when the 64-slot queue is full, and beyond that
        // submit throws RejectedExecutionException.
        executor = new ThreadPoolExecutor(1, 2, 60L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(64));
        // Main looper with this as callback, so handleMessage and every DisplayImageTask run on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
        pendingRequests = new HashMap<String, List<IImageInfo>>();
        long maxMemory = Runtime.getRuntime().maxMemory();
        // Example: a maxMemory of 67108864 exceeds 52428800, giving 2097152, 2097152 and 3145728;
        // 50331648 gives 1048576 each.
        if (maxMemory > largeMemoryThreshold) {
            headCache = new MemoryCache(defaultCacheSize * 2);
            normalCache = new MemoryCache(defaultCacheSize * 2);
            bigImageCache = new MemoryCache(defaultCacheSize * 3);
            LogUtil.logInfo(TAG, "memory info : max num : " + maxMemory + " add!! ");
        } else {
            headCache = new MemoryCache(defaultCacheSize);
            normalCache = new MemoryCache(defaultCacheSize);
            bigImageCache = new MemoryCache(defaultCacheSize);
            LogUtil.logInfo(TAG, "memory info : max num : " + maxMemory + " not change. ");
        }


    }

    /**
     * Returns null for null input or when memory caching is off, and callers then show the raw
     * bitmap; otherwise the scaled and rotated result is cached under the info's key and returned.
     */
    Bitmap processBitmap(Bitmap bitmap, IImageInfo info, ImageConfiguration configuration) {
        if (null == bitmap || null == configuration) {
            return null;
        }
        boolean isMemoryCache = configuration.isMemoryCache();
        if (isMemoryCache) {
            boolean isDiskCache = configuration.isDiskCache();
            if (isDiskCache) {
                // With disk caching on, getRetryCount() serves as the size limit: a value of 300
                // scales a 600×400 bitmap but leaves 300×200 alone.
                if (bitmap.getWidth() > configuration.getRetryCount()
                        || bitmap.getHeight() >  configuration.getRetryCount()) {
                    bitmap = ImageUtil.scaleBitmap(bitmap, configuration.getRetryCount());
                }
            }

            ImageDecorator decorator = configuration.getDecorator();
            if (decorator != null && bitmap != null) {
                bitmap = ImageUtil.rotateBitmap(bitmap, decorator);
            }
            MemoryCache cache = getCache(info);
            cache.put(info.getKey(), bitmap);
        } else {
            bitmap = null;
        }

        return bitmap;
    }

    public static ImageInfoLoader getInstance() {
        return INSTANCE;
    }

    void postDisplayResult(Bitmap bitmap, View view, IImageInfo info) {
        DisplayImageTask task = new DisplayImageTask(this, bitmap, view, info);
        handler.post(task);
    }

    /**
     * Called on the main thread from handleMessage. Requests are matched to views under the lock,
     * then processed and posted outside it; each match gets its own processBitmap call because
     * configurations can differ.
     */
    void onDownloadFinished(String key, Bitmap bitmap, IImageInfo.LoadState loadState, List<IImageInfo> requests) {
        Map<View, IImageInfo> tempViewInfoMap = new HashMap<View, IImageInfo>();
        synchronized (viewInfoMap) {
            // No view is waiting, for example after clearCaches; only the downloading flags are
            // reset and nothing is shown.
            if (viewInfoMap.size() == 0) {
                for (IImageInfo info : requests) {
                    info.setDownloading(false);
                }
                LogUtil.logInfo(TAG, "onDownloadFinished: has been release! request size : ----------- " + requests.size());
                return;
            }
            for (Map.Entry<View, IImageInfo> entry : viewInfoMap.entrySet()) {
                for (IImageInfo info : requests) {
                    info.setDownloading(false);
                    // Identity match: an info replaced by a newer displayImage on its view is
                    // skipped.
                    if (info == entry.getValue()) {
                        tempViewInfoMap.put(entry.getKey(), info);
                        break;
                    }
                }
            }
            LogUtil.logInfo(TAG, "onDownloadFinished: find size = --------------- " + tempViewInfoMap.size());
        }
        Iterator<Map.Entry<View, IImageInfo>> it = tempViewInfoMap.entrySet().iterator();
        Bitmap b = bitmap;
        while (it.hasNext()) {
            Map.Entry<View, IImageInfo> entry = it.next();
            IImageInfo info = entry.getValue();
            info.setLoadState(loadState);
            Bitmap processed = processBitmap(b, info, info.getConfiguration());
            // Memory caching off: the raw bitmap goes out and DisplayImageTask applies the
            // decorator.
            if (processed == null)
                processed = b;
            LogUtil.logInfo(TAG, "onDownloadFinished loadBitmap : key = " + info.getKey() + " view id = " + entry.getKey());
            postDisplayResult(processed, entry.getKey(), info);
        }

    }

    /**
     * The mapping is stored before submitting so the task's isStale check finds its own info.
     * Returns false without loading when preload is true or the SD card is not mounted; a failed
     * submit removes the mapping again.
     */
    private boolean submitLoad(View view, IImageInfo info, boolean preload) {
        if (ImageFiles.isSdCardMounted() && !preload) {
            synchronized (viewInfoMap) {
                viewInfoMap.put(view, info);
            }
            try {
                executor.submit(new LoadImageTask(this, view, info));
                return true;
            } catch (RejectedExecutionException rfe){
                LogUtil.logInfo(TAG, "ImageLoader submit error!!!!!! RejectedExecutionException");
                cancelRequest(view);
                rfe.printStackTrace();
                return false;
            } catch (Exception e){
                LogUtil.logInfo(TAG, "ImageLoader submit error!!!!!! RejectedExecutionException");
                cancelRequest(view);
                e.printStackTrace();
                return false;
            }

        }
        return false;
    }

    /**
     * Head and group-head infos use headCache, zoom infos or BIG_IMAGE configurations use
     * bigImageCache, and all others, including a null configuration, use normalCache; every
     * lookup, put and removal goes through here so they agree.
     */
    private MemoryCache getCache(IImageInfo info) {
        MemoryCache result;
        if (info instanceof HeadImageInfo || info instanceof GroupHeadImageInfo) {
            result = headCache;
        } else {
            ImageConfiguration config = info.getConfiguration();
            if (info instanceof ZoomImageInfo || (config != null && config.getSizeType() == ImageConfiguration.ImgSizeType.BIG_IMAGE)) {
                result = bigImageCache;
            } else {
                result = normalCache;
            }
        }
        return result;
    }

    /**
     * Matches each view's context by identity and removes through the iterator, which avoids a
     * ConcurrentModificationException; those views' pending loads become stale.
     */
    public void cancelRequests(Context context) {
        synchronized (viewInfoMap) {
            Iterator<Map.Entry<View, IImageInfo>> it = viewInfoMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<View, IImageInfo> entry = it.next();
                View tempView = entry.getKey();
                if (tempView != null && context == tempView.getContext()) {
                    it.remove();
                }
            }
        }
    }

    public void cancelRequest(View view) {
        synchronized (viewInfoMap) {
            viewInfoMap.remove(view);
        }
    }

    /**
     * The earlier request is cancelled first, even when info turns out null, so an older load
     * cannot overwrite what is shown next.
     */
    public void displayImage(View view, IImageInfo info, boolean preload) {
        cancelRequest(view);
        if (info == null)
            return;
        ImageConfiguration config = info.getConfiguration();
        if (config == null)
            return;
        String key = info.getKey();

        // Nothing to load: the callback shows its default image and no mapping is recorded.
        if ("-1".equals(key) || TextUtils.isEmpty(key)) {
            info.getCallback().showDefaultImage(view,info);
            return;
        }
        Bitmap bitmap = null;
        boolean needUpdate = false;
        if (config.isMemoryCache()) {
            MemoryCache cache = getCache(info);
            // A true flag in the pair means the cached image is shown and a reload is still
            // queued.
            Pair<Bitmap, Boolean> result = cache.get(key);
            if(result != null){
                bitmap = result.first;
                needUpdate = result.second;
            }
        }

        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // A recycled bitmap cannot be drawn, so it is evicted and the default is shown; the
            // next call for this key loads afresh.
            if (bitmap.isRecycled()){
                LogUtil.logInfo(TAG, "ImageLoader bitmap has already recycled! key : " + key);
                MemoryCache cache = getCache(info);
                cache.remove(key);
                info.getCallback().showDefaultImage(view,info);
            } else {
                info.getCallback().showImage(view, bitmap, info);
                if(needUpdate){
                    LogUtil.logInfo(TAG, "ImageLoader Update Action key : " + key);
                    submitLoad(view, info,preload);
                }
            }
        } else {
            boolean result = submitLoad(view, info, preload);
            // Preload, no SD card or a failed submit all end with the default image.
            if (!result) {
                info.getCallback().showDefaultImage(view,info);
            }
        }
    }

    public void removeImage(IImageInfo info) {
        if (info != null) {
            MemoryCache cache = getCache(info);
            cache.remove(info.getKey());
        }
    }

    /**
     * Duplicates are not filtered, so an info added twice gets its callbacks twice.
     */
    public void addPendingRequest(String key, IImageInfo info) {
        synchronized (pendingRequests) {
            List<IImageInfo> requests = pendingRequests.get(key);
            if (requests != null) {
                requests.add(info);
            } else {
                requests = new ArrayList<IImageInfo>();
                requests.add(info);
                pendingRequests.put(key, requests);
            }
        }
    }

    /**
     * Also true when the mapping was removed by a cancel or clearCaches, since null differs from
     * info.
     */
    boolean isStale(View view, IImageInfo info) {
        boolean isStale = false;
        synchronized (viewInfoMap) {
            IImageInfo old = viewInfoMap.get(view);
            if (old != info) {
                isStale = true;
            }
        }
        return isStale;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Unlike removeImage, this calls markCompleted on the cache instead of remove.
     */
    public void evictImage(IImageInfo info) {
        if (info != null) {
            MemoryCache cache = getCache(info);
            cache.markCompleted(info.getKey());
        }
    }

    /**
     * Clearing viewInfoMap too makes every in-flight load stale.
     */
    public void clearCaches() {
        headCache.clear();
        normalCache.clear();
        bigImageCache.clear();
        synchronized (viewInfoMap) {
            viewInfoMap.clear();
        }
    }


    /**
     * message.obj must be a Pair with the String key first, or the casts throw. For what 1060 the
     * list is removed, so each download is delivered once; other values only read it, leaving it
     * for the final result. Returns true to mark the message handled.
     */
    @Override
    public boolean handleMessage(Message message) {
        Pair pair = (Pair) message.obj;
        String key = (String) pair.first;
        List<IImageInfo> requests;
        synchronized (pendingRequests) {
            if (message.what == 1060) {
                requests = pendingRequests.remove(key);
            } else {
                requests = pendingRequests.get(key);
            }

        }
        if (requests != null) {
            LogUtil.logInfo(TAG, "DOWNLOAD_FINISHED: call back size : " + requests.size() + " what : " + message.what);
            switch (message.what) {
                case 1060:
                    for (IImageInfo info : requests) {
                        if (info.getDownListener() != null) {
                            info.getDownListener().onDownloadSuccess(pair.second, key);
                        }
                    }
                    // Listeners get pair.second of any type, but views update only for an
                    // ImageLoadResult.
                    if (pair.second instanceof ImageLoadResult) {
                        ImageLoadResult result = (ImageLoadResult) pair.second;
                        onDownloadFinished((String) pair.first, result.bitmap, result.loadState, requests);
                    }

                    break;
                case 1061:
                    if (pair.second instanceof ImageProgress) {
                        ImageProgress progress = (ImageProgress) pair.second;
                        for (IImageInfo info : requests) {
                            if (info.getDownListener() != null) {
                                info.getDownListener().onProgress(key, progress.current, progress.total);
                                LogUtil.logInfo(TAG, "DOWNLOAD_PROGRESS: info id: " + info.getUserId() + " progress : " + progress.current + " total : " + progress.total);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }
}
