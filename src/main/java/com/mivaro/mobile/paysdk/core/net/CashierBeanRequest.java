package com.mivaro.mobile.paysdk.core.net;

import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.core.SDKStateManager;
import com.mivaro.mobile.paysdk.core.SDKStateManager.SDKResult;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CashierBeanRequest extends JsonRequest<CashierBean> {

    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE = String.format(
            "application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);
    /**
     * @param method 请求方式。
     * @param relativeUrl 请求url。
     * @param requestBody requestBody。
     * @param listener Response Listener.
     * @param errorListener Response Error Listener.
     */
    public CashierBeanRequest(int method, String relativeUrl, String requestBody,
            Listener<CashierBean> listener, ErrorListener errorListener) {
        super(method, relativeUrl, requestBody, listener, errorListener);
        LogUtils.i("volley request url", relativeUrl);
        // Allows 120 seconds per attempt and makes zero retries, so a payment request is never
        // sent twice.
        setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Creates a new request with the given method (one of the values from {@link Method}),
     * relative url, the params joined as the request body, and the {@link Listener}
     * to receive the result.
     *
     * @param method       the HTTP method to use
     * @param relativeUrl   URL to fetch the JSON at
     * @param params       params joined as key=value pairs into the request body
     * @param listener     Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public CashierBeanRequest(int method, String relativeUrl, Map<String, String> params,
                              Listener<CashierBean> listener, ErrorListener errorListener) {
        // Keys and values are joined without URL encoding, so a value containing '&' or '='
        // changes the body. An empty or null map gives a null body.
        this(method, relativeUrl, paramstoString(params), listener, errorListener);
    }

    /**
     * Creates a new GET request with an empty body. This brief version
     * includes not many parameters.
     *
     * @param relativeUrl   URL to fetch the JSON at
     * @param listener     Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public CashierBeanRequest(String relativeUrl, Listener<CashierBean> listener,
            ErrorListener errorListener) {
        // An empty body, not null, is passed to JsonRequest for GET.
        this(Method.GET, relativeUrl, "", listener, errorListener);
    }

    /**
     * 请求参数拼接到url后发起GET请求。
     *
     * @param relativeUrl
     * @param params
     * @param listener
     * @param errorListener
     */
    public CashierBeanRequest(String relativeUrl, List<NameValuePair> params,
            Listener<CashierBean> listener, ErrorListener errorListener) {
        // Unlike the Map form, these params are URL-encoded as UTF-8 and appended after '?'. An
        // empty list leaves a trailing '?'.
        this(urlBuilder(relativeUrl, params), listener, errorListener);
    }

    /**
     * Broadcasts the exit action, then reports NEEDLOGON to the cashier listener. The listener
     * must already be set on SDKStateManager.
     */
    private void exitSDK() {
        Intent intentBroad = new Intent("com.mivaro.mobile.paysdk.intent.action.EXIT");
        CashierApplication.getInstance().sendBroadcast(intentBroad);
        SDKStateManager.getInstance().setSdkResult(SDKResult.NEEDLOGON);
        SDKStateManager.getInstance().cashierUpdate();
    }

    /**
     * Example: {a=1, b=2} gives "a=1&b=2", with order following the map's iteration order.
     */
    private static String paramstoString(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            StringBuilder encodedParams = new StringBuilder();
            Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
            Entry<String, String> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                encodedParams.append(entry.getKey());
                encodedParams.append('=');
                encodedParams.append(entry.getValue());
                if (iterator.hasNext()) {
                    encodedParams.append('&');
                }
            }
            return encodedParams.toString();
        }
        return null;
    }

    private static String urlBuilder(String relativeUrl, List<NameValuePair> params) {
        StringBuilder urlBuilder = new StringBuilder(relativeUrl);
        return urlBuilder.append("?").append(URLEncodedUtils.format(params, "UTF-8")).toString();
    }

    @Override
    public String getBodyContentType() {
        // Overrides the JSON content type because bodies are sent as form fields.
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    protected Response<CashierBean> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            LogUtils.d("volley network result", jsonString);
            boolean needLogon = false;
            com.mivaro.mobile.paysdk.model.CashierBean cashierBean;
            // Header names are matched exactly and case-sensitively. Both headers call exitSDK, so
            // one response carrying both exits twice.
            for (Entry<String, String> entry : response.headers.entrySet()) {
                if (entry.getKey().equals("passport.login.flag")) {
                    LogUtils.d("passport need login  ");
                    needLogon = true;
                    exitSDK();
                }
                // A session timeout exits without setting needLogon, so the body is still parsed
                // below.
                if (entry.getKey().equals("sdk.session.timeout")) {
                    exitSDK();
                }
            }
            JSONObject json = new JSONObject();
            cashierBean = new com.mivaro.mobile.paysdk.model.CashierBean();
            // Only a login-required response skips parsing, giving a bean that is marked
            // unsuccessful instead of an error.
            if (!needLogon) {//不需要登录
                json = new JSONObject(jsonString);
                cashierBean = new com.mivaro.mobile.paysdk.model.CashierBean(json);
            }else{  //需要登录
                cashierBean.setSuccess(false);
            }
            return Response.success(cashierBean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
