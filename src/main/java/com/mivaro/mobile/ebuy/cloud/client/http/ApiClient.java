/*
 * Lazily builds one Retrofit proxy for BlhService and one for PassportService, and returns the
 * same proxy on every later call. Both proxies come from create, which makes a single pooled
 * DefaultHttpClient on first use and gives it the static cookie store. Cookies set by a response
 * on one service therefore go out with requests on the other. Both getters are synchronized on the
 * class, and create is called only from them, so the shared client is made once.
 */
package com.mivaro.mobile.ebuy.cloud.client.http;

import com.mivaro.mobile.ebuy.cloud.client.EndpointRegistry;
import com.mivaro.mobile.ebuy.cloud.client.blh.BlhService;
import com.mivaro.mobile.ebuy.cloud.client.passport.PassportService;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.ApacheClient;

/**
 * Retrofit接口的入口。所有接口共用一个HttpClient，因此共用同一个Cookie库(登录后的TGC等)。
 * 服务地址取自EndpointRegistry(res/xml/endpoints中当前环境的配置)。
 */
public final class ApiClient {

    /**
     * Built at class load, so getCookieStore returns the same store before and after any service
     * exists.
     */
    private static final CookieStore cookieStore = new BasicCookieStore();

    private static DefaultHttpClient httpClient;

    private static BlhService blhService;

    private static PassportService passportService;

    private ApiClient() {
    }

    public static synchronized BlhService getInstance() {
        if (blhService == null) {
            blhService = create(EndpointRegistry.getBlhEndpoint(), BlhService.class);
        }
        return blhService;
    }

    public static synchronized PassportService getPassportApi() {
        if (passportService == null) {
            passportService = create(EndpointRegistry.getPassportEndpoint(), PassportService.class);
        }
        return passportService;
    }

    public static CookieStore getCookieStore() {
        return cookieStore;
    }

    private static <T> T create(Endpoint endpoint, Class<T> service) {
        // This check has no lock of its own; the class monitor held by the calling getter keeps
        // two first calls from making two clients.
        if (httpClient == null) {
            // Pooled: the screens' requests run side by side on retrofit's threads.
            httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
            httpClient.setCookieStore(cookieStore);
        }
        // Each service gets its own RestAdapter and ApacheClient wrapper; only the underlying
        // HttpClient and its cookies are shared.
        return new RestAdapter.Builder().setEndpoint(endpoint)
                .setClient(new ApacheClient(httpClient)).build().create(service);
    }
}
