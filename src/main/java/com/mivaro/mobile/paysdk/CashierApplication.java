/*
 * Static holder for the Application context and one lazily created HTTP client shared across the
 * SDK. Either getmHttpClient or setCookies creates the client on first use. setCookies replaces
 * its cookie store, so later requests through that client send those cookies. setApplication,
 * though an instance method, writes the same static context as setmContext.
 */
package com.mivaro.mobile.paysdk;

import android.app.Application;

import com.mivaro.mobile.paysdk.core.net.util.CashierHttpClient;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Holds the application context and the shared HTTP client
 */

public class CashierApplication {

    /**
     * save http client object, can hold cookie
     */
    private static DefaultHttpClient mHttpClient;
    private static Application mContext;

    public void setApplication(Application context){
        mContext = context;
    }

    public static Application getInstance() {
        return mContext;
    }

    public static void setmContext(Application context) {
        mContext = context;
    }

    public static HttpClient getmHttpClient() {
        if (mHttpClient == null) {
            mHttpClient = CashierHttpClient.createHttpClient();
        }
        return mHttpClient;
    }

    public static void setCookies(CookieStore cookieStore) {
        if (mHttpClient == null) {
            mHttpClient = CashierHttpClient.createHttpClient();
        }
        mHttpClient.setCookieStore(cookieStore);
    }
}
