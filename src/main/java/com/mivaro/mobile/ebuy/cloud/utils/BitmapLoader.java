/*
 * Hands out bitmaps by url from an LruCache, from a map of soft references, or from an LruCache
 * backed by the network task. Each entry point checks its cache under a lock on the class and
 * returns a live hit at once. Otherwise it queues a task on the fixed pool with a handler for the
 * callback and returns null. release and recycleBitmaps recycle and empty a soft-reference map,
 * and release also shuts the pool for good. preload refills cleared entries from the disk cache,
 * naming the files with buildFileName. The class lock is shared by all instances, so every cache
 * and map touched here is read and changed under it.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.image2.CachePaths;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLoader {

    /**
     * JPEG unless setCompressFormat changes it; nothing in this class reads it.
     */
    Bitmap.CompressFormat   compressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * The single pool for every load and preload. Once it is shut down, this loader starts no
     * further tasks.
     */
    private ExecutorService exec;

    private Context         context;

    public BitmapLoader(Context ctx, int threadNum) {
        this.context = ctx;
        // threadNum is ignored; the pool always has 5 threads.
        setExecutor(Executors.newFixedThreadPool(5));
    }

    public BitmapLoader(Context ctx) {
        this(ctx, 5);
    }

    public BitmapLoader() {
        // Leaves context null, so this constructor suits only callers that never need the context.
        setExecutor(Executors.newFixedThreadPool(5));
    }

    /**
     * 从缓存中取图片
     */
    public synchronized Bitmap loadBitmap(boolean isFile, LruCache cache, String url, BitmapCallback callback) {
        // Each method is synchronized on the instance and also takes the class lock, so at most
        // one lookup runs at a time across all loaders.
        Bitmap bm = null;
        // Null or empty urls return null at once; no task runs and the callback is never invoked.
        if ("".equals(url) || url == null) { //$NON-NLS-1$  
            return bm;
        }
        // The cache lookup also locks on the class, so lookups are serialized across all loader
        // instances, not only within this one.
        synchronized (BitmapLoader.class) {
            if (cache != null) {
                if (null != cache && null != cache) {
                    // LruCache.get also marks the entry as the most recently used.
                    bm = (Bitmap) cache.get(url);
                    // A recycled bitmap left in the cache counts as a miss and is loaded again.
                    if (null != bm && !bm.isRecycled()) {
                        return bm;
                    }
                }
            }
        }
        // A null return means either that the loader has been shut down or that the result will
        // arrive later through callback on the handler's thread.
        Handler handler = new CacheImageHandler(this, callback, url);
        // After release() the pool is shut down, and requests are dropped without any callback.
        if (getExecutor().isShutdown()) {
            return null;
        }
        // The task is given the same cache and handler as this call.
        getExecutor().execute(new CacheImageTask(this, url, isFile, cache, handler));
        return null;
    }

    /**
     * 从软引用里拿图片
     */
    public synchronized Bitmap loadBitmap(boolean isFile, Map<String, SoftReference<Bitmap>> map, String url, BitmapCallback callback) {
        // Same path as the LruCache overload, with the map of soft references as the cache.
        Bitmap bm = null;
        if ("".equals(url) || url == null) { //$NON-NLS-1$  
            return bm;
        }
        synchronized (BitmapLoader.class) {
            if (map != null) {
                SoftReference<Bitmap> sr = map.get(url);
                // A cleared or recycled soft reference counts as a miss and the image is loaded
                // again.
                if (null != sr && sr.get() != null) {
                    bm = sr.get();
                    if (!bm.isRecycled()) {
                        return bm;
                    }
                }
            }
        }
        Handler handler = new SoftRefImageHandler(this, callback, url);
        if (getExecutor().isShutdown()) {
            return null;
        }
        getExecutor().execute(new SoftRefImageTask(this, url, isFile, map, handler));
        return null;
    }

    /**
     * 返回文件名 
     */
    public String buildFileName(String url) {
        String[] tempUrls = url.split("/"); //$NON-NLS-1$
        String fileName = ""; //$NON-NLS-1$
        // With fewer than three parts, e.g. "a/b", the name is empty, so all such urls share one
        // name.
        if (tempUrls.length > 2) {
            fileName = tempUrls[tempUrls.length - 2] + tempUrls[tempUrls.length - 1];
            // 去掉文件名中的类型
            fileName = fileName.replace(".jpg", ""); //$NON-NLS-1$ //$NON-NLS-2$
            fileName = fileName.replace(".png", ""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return fileName;
    }

    ExecutorService getExecutor() {
        return exec;
    }

    public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }

    /**
     * 回收Map中的图片并关闭线程池
     */
    public synchronized void release(Map<String, SoftReference<Bitmap>> map) {

        // Recycles every live bitmap still in the map, so callers must not draw those bitmaps
        // afterwards.
        synchronized (BitmapLoader.class) {
            if (map != null && map.size() > 0) {
                Iterator<Map.Entry<String, SoftReference<Bitmap>>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, SoftReference<Bitmap>> entry = it.next();
                    SoftReference<Bitmap> sr = entry.getValue();

                    if (sr != null) {
                        if (sr.get() != null) {
                            Bitmap b = sr.get();
                            if (b != null) {
                                if (!b.isRecycled()) {
                                    LogUtil.logMessage3(this, "recycleBitmap bitmap is recycled--------->"); //$NON-NLS-1$
                                    b.recycle();
                                }
                            }
                        }
                    }
                }
            }
            if (map != null) {
                map.clear();
            }
        }
        // The shutdown cannot be undone; this loader instance never starts a new load again.
        getExecutor().shutdown();
    }

    /**
     * Recycles the map's bitmaps and empties it; the loader stays usable.
     */
    public synchronized void recycleBitmaps(Map<String, SoftReference<Bitmap>> map) {
        synchronized (BitmapLoader.class) {
            if (map != null) {
                for (SoftReference<Bitmap> sr : map.values()) {
                    // A null reference or a cleared one is skipped.
                    Bitmap b = sr == null ? null : sr.get();
                    if (b != null && !b.isRecycled()) {
                        b.recycle();
                    }
                }
                // Cleared whatever the references held, and the pool keeps running, unlike after
                // release.
                map.clear();
            }
        }
    }

    /**
     * Decodes again, from the disk cache, the map's images whose soft references were cleared.
     */
    public void preload(final Map<String, SoftReference<Bitmap>> map) {
        // A null map or a shut-down pool returns without doing any work.
        if (map == null || getExecutor().isShutdown()) {
            return;
        }
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The lock is held for the whole pass, so loads and releases on any instance wait
                // until every cleared entry has been tried.
                synchronized (BitmapLoader.class) {
                    for (Map.Entry<String, SoftReference<Bitmap>> entry : map.entrySet()) {
                        if (entry.getValue() == null || entry.getValue().get() == null) {
                            // Same naming as the disk cache uses through buildFileName, inside the
                            // cache directory.
                            String fileName = CachePaths.getCacheDirectory() + File.separator + buildFileName(entry.getKey());
                            Bitmap bm = CommonUtils.loadBitmapFromFile(fileName);
                            if (bm != null) {
                                // Changing a value through its entry is allowed while iterating.
                                // Entries whose file cannot be decoded stay cleared.
                                entry.setValue(new SoftReference<Bitmap>(bm));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Used by the constructors.
     */
    void setExecutor(ExecutorService exec) {
        this.exec = exec;
    }

    /**
     * 从网络源获取图片(外层含map缓存)
     */
    public synchronized Bitmap loadBitmapFromNetwork(boolean isFile, LruCache map, String url, BitmapCallback callback) {
        // Same check-then-queue path as loadBitmap, with a PlainImageTask and a PlainImageHandler.
        Bitmap bm = null;
        if ("".equals(url) || url == null) { //$NON-NLS-1$  
            return bm;
        }
        synchronized (BitmapLoader.class) {
            if (map != null) {
                bm = (Bitmap) map.get(url);
                if (null != bm && !bm.isRecycled()) {
                    return bm;
                }
            }
        }
        Handler handler = new PlainImageHandler(this, callback, url);
        // After release this returns null, and no callback ever follows.
        if (getExecutor().isShutdown()) {
            return null;
        }
        getExecutor().execute(new PlainImageTask(this, url, map, handler));
        return null;
    }
}
