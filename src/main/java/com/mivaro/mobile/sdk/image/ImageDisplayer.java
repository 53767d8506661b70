/*
 * Shows images from URLs or local paths on ImageViews. load() answers at once from the memory
 * cache or with the loading image, records which URL each view waits for, and queues a LoadTask on
 * a static three-thread pool shared by all instances. The task waits while paused, decodes a local
 * file or downloads through DrawableLoader, scales and caches the result, then posts it to the
 * main thread, where it is shown only if the view still waits for that URL. release() forgets all
 * waits, so late results are dropped. load and showBitmap touch views, so they belong on the main
 * thread.
 */
package com.mivaro.mobile.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.sdk.image.bitmap.DrawableLoader;
import com.mivaro.mobile.sdk.image.view.ImageProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from a URL or a local path on ImageViews. Loading runs on a shared pool of worker
 * threads: a local or already cached file is decoded, otherwise the URL is downloaded into the
 * cache first (DrawableLoader). Each view shows only the result of the last URL asked for it.
 */
public class ImageDisplayer {

    private static final String TAG = ImageDisplayer.class.getSimpleName();

    /**
     * Static, so all displayers share these three threads and one queue: at most three images load
     * at once in the process.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    protected final Context context;

    /**
     * Workers deliver bitmaps and progress through this, since views may only be touched on the
     * main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    /** The URL each view is waiting for. Guarded by itself. */
    final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();

    /**
     * Shown while loading and for an empty URL; null clears the view.
     */
    private Bitmap loadingBitmap;

    private BitmapCache bitmapCache;

    /**
     * When false, load neither reads nor fills the cache; workers read it again when they finish,
     * so switching it mid-load decides whether that result is cached.
     */
    boolean cacheEnabled = true;

    private boolean loadingEnabled = true;

    /**
     * Guarded by pauseLock; every task checks it before starting.
     */
    private boolean paused;

    private final Object pauseLock = new Object();

    /** Longest side, in pixels, that a shown bitmap keeps. */
    int maxSize = Integer.MAX_VALUE;

    public ImageDisplayer(Context context) {
        this.context = context;
    }

    public void setLoadingImage(int resId) {
        // Decoded on the calling thread; a resource that can't be decoded leaves null, which
        // clears views.
        this.loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public void setDefaultImage(int resId) {
        setLoadingImage(resId);
    }

    public void setLoadingBitmap(Bitmap bitmap) {
        this.loadingBitmap = bitmap;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void attachCache(Context context, BitmapCache cache) {
        // Several displayers may share one cache; a null cache turns caching off like cacheEnabled
        // false.
        this.bitmapCache = cache;
    }

    /** Whether the loading image is shown while a load runs. */
    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    /** Paused loads wait before starting until setPaused(false). */
    public void setPaused(boolean paused) {
        synchronized (pauseLock) {
            this.paused = paused;
            // Unpausing wakes every worker blocked in waitWhilePaused; pausing doesn't stop tasks
            // already past that point.
            if (!paused) {
                pauseLock.notifyAll();
            }
        }
    }

    /** Downloaded files are written as they arrive, so nothing is held back to flush. */
    public void flush() {
    }

    /** Forgets every pending request; results still on their way are not shown. */
    public void release() {
        synchronized (requests) {
            // After this, isCurrent fails for every queued and running task, so none of their
            // results reach a view.
            requests.clear();
        }
        // Unpausing lets blocked tasks run, find themselves stale and free their pool threads.
        setPaused(false);
    }

    public void displayImage(String url, ImageView view, boolean roundCorner) {
        load(view, url, null, roundCorner, null);
    }

    public void loadFromFile(String path, ImageView view) {
        displayImage(path, view, false);
    }

    /** Shows a chat message's picture, downloaded with the message id as the request body. */
    public void loadFromMessage(Messages message, ImageView view) {
        // The msgId argument is a JSON object holding the message id under messageId.
        load(view, message.getImageInfo().getUrl(), messageIdBody(message), false, null);
    }

    private static String messageIdBody(Messages message) {
        JSONObject body = new JSONObject();
        try {
            body.put("messageId", message.getId());
        } catch (JSONException e) {
            // A failed put is logged, and the object is returned as it stands.
            LogUtil.logThrowable2(TAG, e);
        }
        return body.toString();
    }

    public void displayImage(String path, ImageProgressListener listener) {
        load(listener.imageView, path, null, false, listener);
    }

    /** Like loadFromMessage, reporting progress to the listener. */
    public void displayImage(Messages message, ImageProgressListener listener) {
        load(listener.imageView, message.getImageInfo().getUrl(), messageIdBody(message), false, listener);
    }

    public void loadImage(String url, ImageProgressListener listener) {
        load(listener.imageView, url, null, false, listener);
    }

    public void loadImage(ImageProgressListener listener, String url, String msgId) {
        load(listener.imageView, url, msgId, false, listener);
    }

    void load(ImageView view, String url, String msgId, boolean roundCorner, DownloadProgressListener listener) {
        // A null view is ignored, since requests are keyed by view.
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            synchronized (requests) {
                // Cancels the view's earlier request, so a stale result can't replace the loading
                // image shown now.
                requests.remove(view);
            }
            showBitmap(view, loadingBitmap);
            return;
        }
        Bitmap cached = cacheEnabled && bitmapCache != null ? bitmapCache.get(url) : null;
        // A recycled bitmap can't be drawn, so it is skipped and loaded again.
        if (cached != null && !cached.isRecycled()) {
            synchronized (requests) {
                // The pending request is dropped so an older task can't overwrite this picture.
                requests.remove(view);
            }
            showBitmap(view, cached);
            if (listener != null) {
                // Called directly on the caller's thread; a URL cached in memory whose file is
                // gone reports length 0, since File.length gives 0 for a missing file.
                long length = localLength(url);
                listener.onProgress(length, length, true, false);
            }
            return;
        }
        synchronized (requests) {
            // Registered before the task is queued, so the task finds itself current; a later load
            // on this view replaces the URL.
            requests.put(view, url);
        }
        // With loading disabled the previous picture stays while loading, unless there is no
        // loading bitmap, when showing null clears the view.
        if (loadingEnabled || loadingBitmap == null) {
            showBitmap(view, loadingBitmap);
        }
        executor.submit(new LoadTask(view, url, msgId, roundCorner, listener));
    }

    /** Puts the bitmap on the view; a null bitmap clears it. */
    protected void showBitmap(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    /** Scales the bitmap down so that its longer side is at most maxSize. */
    protected Bitmap processBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= maxSize && h <= maxSize) {
            return bitmap;
        }
        // e.g. maxSize 800 and 2000x1000: scale 0.4 gives 800x400; Math.max keeps a very thin side
        // from rounding to 0, and the default Integer.MAX_VALUE returns the bitmap unchanged.
        float scale = (float) maxSize / Math.max(w, h);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    private void waitWhilePaused() {
        synchronized (pauseLock) {
            // Loops because the wait can end while paused is still true, or pausing can resume
            // before this thread runs.
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait, and the task goes on as if unpaused.
                    return;
                }
            }
        }
    }

    /** Length of the file an image is kept in: the cache file of a URL, or the path itself. */
    private static long localLength(String url) {
        // URLs starting with http map to DrawableLoader's cache file; anything else is taken as a
        // path.
        String path = url.startsWith("http") ? DrawableLoader.getCachePath(url) : url;
        return new File(path).length();
    }

    boolean isCurrent(ImageView view, String url) {
        synchronized (requests) {
            // url is never empty here, since load filters empty URLs; a view with no entry gives
            // false.
            return url.equals(requests.get(view));
        }
    }

    /** Loads one image on a worker thread and posts it to its view. */
    private class LoadTask implements Runnable {
        private final ImageView view;
        private final String url;
        private final String msgId;
        private final boolean roundCorner;
        private final DownloadProgressListener listener;

        LoadTask(ImageView view, String url, String msgId, boolean roundCorner, DownloadProgressListener listener) {
            this.view = view;
            this.url = url;
            this.msgId = msgId;
            this.roundCorner = roundCorner;
            this.listener = listener;
        }

        @Override
        public void run() {
            // A paused task holds a pool thread, so three paused tasks hold up every later one.
            waitWhilePaused();
            // A task already stale skips the decode or download entirely.
            if (!isCurrent(view, url)) {
                return;
            }
            Bitmap bitmap = null;
            try {
                Drawable drawable;
                // Local decoding gets no listener, so its progress is reported below in one step.
                final boolean local = DrawableLoader.isLocalFileAvailable(url);
                if (local) {
                    drawable = DrawableLoader.loadLocalDrawable(url);
                } else if (url.startsWith("http")) {
                    // Progress is relayed to the main thread; msgId goes along as the request
                    // body.
                    drawable = DrawableLoader.loadDrawable(msgId, url, roundCorner, listener == null ? null : new MainThreadListener(listener));
                } else {
                    // Neither a local file nor http: nothing to load, reported as a finished
                    // error.
                    drawable = null;
                    if (listener != null) {
                        new MainThreadListener(listener).onProgress(0, 0, true, true);
                    }
                }
                // Any other drawable type gives no bitmap, and the view keeps its loading image.
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                }
                if (bitmap != null) {
                    // Scaled before caching, so the cache holds the reduced size.
                    bitmap = processBitmap(bitmap);
                    if (cacheEnabled && bitmapCache != null) {
                        // Cached even when the view has moved on, so a later load of this URL hits
                        // the cache.
                        bitmapCache.put(url, bitmap);
                    }
                }
                if (local && listener != null) {
                    // A file already on disk counts as a finished download of its whole length.
                    long length = localLength(url);
                    // A local file that can't be decoded reports isError true.
                    new MainThreadListener(listener).onProgress(length, length, true, bitmap == null);
                }
            } catch (Throwable t) {
                LogUtil.logInfo(TAG, "load failed: " + url + " " + t);
            }
            final Bitmap result = bitmap;
            // Posted even with a null bitmap, so the request is still cleared on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread, because a newer load or release may have
                    // come while the worker ran.
                    if (isCurrent(view, url)) {
                        synchronized (requests) {
                            // Removing the entry marks the view idle; a failed load leaves the
                            // loading image showing.
                            requests.remove(view);
                        }
                        if (result != null) {
                            showBitmap(view, result);
                        }
                    }
                }
            });
        }
    }

    /** Hands progress reports to the main thread, where the listeners touch views. */
    private class MainThreadListener implements DownloadProgressListener {
        private final DownloadProgressListener target;

        MainThreadListener(DownloadProgressListener target) {
            this.target = target;
        }

        @Override
        public void onProgress(final long length, final long transforred, final boolean isComplete, final boolean isError) {
            // Reports reach the listener in the order they were posted, as the handler runs
            // messages in order.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onProgress(length, transforred, isComplete, isError);
                }
            });
        }
    }
}
