/*
 * Builds Apache HttpClient instances for the cashier's network calls and keeps their proxy setting
 * in step with the device's APN proxy. createHttpClient registers plain sockets for http on port
 * 80 and EasySSLSocketFactory for https on port 443. It adds redirect, cookie and expect-continue
 * settings to the base params from createHttpParams, picks a proxy, and wraps everything in a
 * thread-safe connection manager. setParams repeats only the proxy choice on an existing client,
 * so a client built earlier can follow a proxy change without being rebuilt.
 */
package com.mivaro.mobile.paysdk.core.net.util;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.utils.DeviceInfoUtil;

import org.apache.http.HttpHost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class CashierHttpClient {
    public static final DefaultHttpClient createHttpClient() {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        final SocketFactory httpsocF = PlainSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("http", httpsocF, 80));
        schemeRegistry.register(new Scheme("https", new EasySSLSocketFactory(), 443));
        HttpParams params = createHttpParams();
        HttpClientParams.setRedirecting(params, true);
        HttpClientParams.setCookiePolicy(params, "compatibility");
        HttpProtocolParams.setUseExpectContinue(params, false);

        // An empty or null APN proxy means a direct route; otherwise the proxy host is always
        // reached on port 80, whatever port the APN itself names.
        String APN_Proxy = DeviceInfoUtil
                .getApnProxy(CashierApplication.getInstance().getBaseContext());
        if (!TextUtils.isEmpty(APN_Proxy)) {
            HttpHost proxy = new HttpHost(APN_Proxy, 80);
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        } else {
            // Setting the parameter to null explicitly clears any default proxy, so requests go
            // straight to the target host.
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
        }
        // The thread-safe manager lets one returned client serve requests from several threads at
        // once.
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        return new DefaultHttpClient(manager, params);
    }

    private static final HttpParams createHttpParams() {
        final HttpParams params = new BasicHttpParams();
        // With the stale check off, no check runs before a pooled connection is reused, so a
        // connection the server has already closed is only found when the request on it fails.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        return params;
    }

    public static final DefaultHttpClient setParams(DefaultHttpClient defaultHttpClient) {
        HttpParams params = defaultHttpClient.getParams();
        String APN_Proxy = DeviceInfoUtil.getApnProxy(CashierApplication
                .getInstance());
        if (!TextUtils.isEmpty(APN_Proxy)) {
            HttpHost proxy = new HttpHost(APN_Proxy, 80);
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        } else {
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
        }
        // The params are changed in place and set back on the client, which is returned so the
        // call can be chained.
        defaultHttpClient.setParams(params);
        return defaultHttpClient;
    }

}
