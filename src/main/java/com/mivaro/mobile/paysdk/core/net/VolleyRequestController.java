/*
 * Lazily creates one shared Volley request queue, built on the application's HttpClient, and wraps
 * adding and cancelling requests by tag. The singleton is created on the first getInstance call,
 * which also sets Volley's debug logging from the SDK config; the queue itself is built on the
 * first getRequestQueue call.
 */
package com.mivaro.mobile.paysdk.core.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.Volley;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.config.ConfigCashier;

import org.apache.http.client.HttpClient;

/**
 * 封装Volley请求队列，增加取消请求。
 */
public class VolleyRequestController {

    public static final String TAG = "VolleyRequestController";
    private RequestQueue mRequestQueue;
    private static VolleyRequestController sInstance;
    private static HttpClient mHttpClient;

    public static synchronized VolleyRequestController getInstance() {
        if (sInstance == null) {
            sInstance = new VolleyRequestController();
            VolleyLog.DEBUG = ConfigCashier.getInstance().isDebug();
        }
        return sInstance;
    }


    public <T> void addToRequestQueue(Request<T> req) {
        // Requests added this way share the class TAG and skip the cache, so they can only be
        // cancelled together by that tag.
        addToRequestQueue(req, TAG, false);
    }

    public <T> void addToRequestQueue(Request<T> req, Object tag, boolean shouldCache) {
        req.setTag(tag);
        req.setShouldCache(shouldCache);
        getRequestQueue().add(req);
    }

    /**
     * 加入请求队列，不使用缓存
     *
     * @param req
     * @param tag
     * @param <T>
     */
    public <T> void addToRequestQueueWithoutCache(Request<T> req, Object tag) {
        addToRequestQueue(req, tag, false);
    }

    /**
     * 取消等待的请求。
     *
     * @param tag
     */
    public void cancelPendingRequests(Object tag) {
        // If no queue has been built yet nothing can be pending, so this is a no-op.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }


    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // The stored client is read only once, when the queue is first built.
            mHttpClient = CashierApplication.getmHttpClient();
            mRequestQueue = Volley.newRequestQueue(CashierApplication.getInstance(),
                    new HttpClientStack(mHttpClient));
        }
        return mRequestQueue;
    }
}
