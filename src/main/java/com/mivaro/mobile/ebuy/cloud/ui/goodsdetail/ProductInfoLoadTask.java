/*
 * Fetches a product's HTML description in the background and shows it in the activity's WebView.
 * doInBackground sets up an HttpClient with 20 second timeouts, redirect following and a proxy
 * chosen by network type. It then posts to a URL built from the configured host and the activity's
 * product, shop and fixed store codes. The body is kept only on status 200; any other status, or a
 * parse or I/O error, yields an empty string. onPostExecute runs on the UI thread: it turns on
 * JavaScript and zoom, applies the activity's zoom density and loads any non-empty content, then
 * hides the loading overlay.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.net.ParseException;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.sdk.network.HttpClientManager;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * (异步取数据)
 */
class ProductInfoLoadTask extends AsyncTask {

    final DetailIntroductionsActivity activity;

    ProductInfoLoadTask(DetailIntroductionsActivity activity) {
        this.activity = activity;
    }

    protected String loadDescription(String... params) {
        HttpParams httpParams = new BasicHttpParams();

        // Both the connection timeout and the socket read timeout are 20000 ms.
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setSoTimeout(httpParams, 20000);

        // set the buffer size
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

        HttpClientParams.setRedirecting(httpParams, true);

        // set the user agent
        HttpProtocolParams.setUserAgent(httpParams, HttpClientManager.DEFAULT_USER_AGENT);

        String netType = CommonUtils.getNetworkType(StorePlusApplication.getInstance().getBaseContext());
        // On a "wap" network, requests go through the fixed proxy host on port 80. Otherwise the
        // proxy is set to null, so the client connects directly.
        if (netType != null && "wap".equals(netType.toLowerCase())) {
            HttpHost drh = new HttpHost("10.0.0.172", 80);
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, drh);
        } else {
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
        }

        HttpClient client = new DefaultHttpClient(httpParams);

        // An empty string, not null, is the result for a non-200 status or a caught error.
        String entityValue = "";

        try {

            StringBuffer str = new StringBuffer();
            // The values are appended without URL encoding, so product and shop codes must not
            // contain characters such as & or spaces.
            str.append(EnvConfig.getInstance().getHttpHostName()).append("SNiPhoneBookProductInfoView?");

            str.append("storeId=").append(10052).append("&catalogId=").append(10051).append("&productCode=");

            str.append(activity.product.getProductCode()).append("&productId=").append(activity.product.getProductId()).append("&shopCode=").append(activity.product.getShopCode());


            // The request is a POST with every parameter in the query string and no body.
            HttpResponse response = client.execute(new HttpPost(str.toString()));

            if (response.getStatusLine().getStatusCode() == 200) {
                entityValue = EntityUtils.toString(response.getEntity());
            }

        } catch (ParseException e) {
            // The overlay is hidden on failure. showDescription will hide it again when it
            // receives the empty result.
            activity.hideLoadingOverlay();
        } catch (IOException e) {
            activity.hideLoadingOverlay();
        }
        return entityValue;

    }

    protected void showDescription(String content) {
        super.onPostExecute(content);
        // loadDescription returns "" rather than null on failure, so this branch still runs and
        // the overlay is closed.
        if (null != content) {

            if (!TextUtils.isEmpty(content)) {
                WebSettings settings = activity.webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setSupportZoom(true);
                activity.applyZoomDensity();
                // The HTML is loaded as UTF-8 with no base URL, so relative links in the content
                // have nothing to resolve against.
                activity.webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

            }

            // 关闭当前的Dialog
            activity.hideLoadingOverlay();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Runs on a worker thread. loadDescription builds its request from the activity's product,
        // not from params.
        return loadDescription((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showDescription((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
