/*
 * Runs the cashier's pre-payment setup request and reports its result to the listener given to the
 * constructor. cashierPrepare builds a JSON payload from device details, the order fields of a
 * Bundle and a random client key, RSA-encrypts it and posts it to the authentication endpoint. If
 * the configured app name equals one fixed string, it posts this directly. For any other app it
 * first posts a trust-login request until one succeeds; the success listener sets isLogonSuccess
 * and calls cashierPrepare again with the stored Bundle. Failures on that path are counted in a
 * static counter that ends in an error toast and an exit broadcast, and a separate announcement
 * request reports to an optional second listener.
 */
package com.mivaro.mobile.paysdk.ui.net;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.config.ConfigCashier;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.core.SDKStateManager;
import com.mivaro.mobile.paysdk.core.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.core.net.NetDataHelper;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.core.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.core.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.model.CashierPrepareBean;
import com.mivaro.mobile.paysdk.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.utils.RSACoder;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cashier special request: pre request SDK configuration entry.
 */
public class CashierPrepareHelper extends NetDataHelper {

    /**
     * With the check mRetryTimes < MAX_RETRY_TIMES, the first and second failures each start a new
     * cashierPrepare call and the third goes to errorSDK, so there are at most two repeats.
     */
    private final static int MAX_RETRY_TIMES = 3;
    static final String TAG = CashierPrepareHelper.class.getSimpleName();
    /**
     * Receives the prepare result; it is set only in the constructor and gets null when the data
     * object cannot be parsed.
     */
    NetDataListener<CashierBean> mCashierPrepare;
    NetDataListener<CashierBean> mAnnouncement;
    /**
     * While false, cashierPrepare outside the fixed-app-name branch sends the trust-login request
     * instead of the authentication request; only the trust listeners change it.
     */
    boolean isLogonSuccess = false;
    /**
     * Holds the extras of the last cashierPrepare call so the trust listeners can repeat that call
     * with the same order data.
     */
    Bundle mBundle = null;
    /**
     * Because it is static, the count is shared by every instance of this helper; it goes back to
     * zero after a trust success and in errorSDK.
     */
    static int mRetryTimes = 0; // Number of retry requests

    public CashierPrepareHelper(NetDataListener<CashierBean> cashierPrepare) {
        mCashierPrepare = cashierPrepare;
    }

    /**
     * Handles the trust-login response; a null result is treated the same as a failed one.
     */
    Response.Listener<CashierBean> mTrust = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean result) {
            if (result != null && result.isSuccess()) {
                isLogonSuccess = true;
                // Clears earlier failures so the authentication request that follows gets the full
                // set of repeats.
                resetRetryTimes();
                // This second pass sees isLogonSuccess as true, so it builds and enqueues the
                // encrypted authentication request instead of another trust login.
                cashierPrepare(mBundle);
            } else {
                isLogonSuccess = false;
                exitSDK();
            }
        }
    };

    /**
     * Serves both the trust-login request and the authentication request of the non-fixed-app-name
     * branch, so failures from either count toward the same limit. Each repeat re-runs
     * cashierPrepare, which again sends whichever request isLogonSuccess selects.
     */
    Response.ErrorListener mTrustError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mRetryTimes++;
            LogUtils.d(TAG, "mRetryTimes: " + mRetryTimes);
            if (mRetryTimes < MAX_RETRY_TIMES) {
                cashierPrepare(mBundle);
            } else {
                isLogonSuccess = false;
                errorSDK(error);
            }
        }
    };

    /**
     * Picks the message by error kind: network, server (the message taken from the error) or
     * timeout. Only an error that fits none of these sets the SDK result to ERROR and pushes the
     * update. In every case the counter is cleared and the exit action is broadcast.
     */
    final void errorSDK(VolleyError error) {
        if (VolleyErrorHelper.isNetworkProblem(error)) {
            LogUtils.d(TAG, "Trust Login error isNetworkProblem");
            ToastUtil.showMessage(ResUtil.getString(R.string.sdk_networkerror));
        } else if (VolleyErrorHelper.isServerProblem(error)) {
            LogUtils.d(TAG, "Trust Login error isServerProblem");
            ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
        } else if (VolleyErrorHelper.isTimeOutProblem(error)) {
            LogUtils.d(TAG, "Trust Login error isTimeOutProblem");
            ToastUtil.showMessage(ResUtil.getString(R.string.sdk_netWorkTimeOut));
        } else {
            SDKStateManager.getInstance().setSdkResult(SDKStateManager.SDKResult.ERROR);
            SDKStateManager.getInstance().cashierUpdate();
            LogUtils.d(TAG, "Trust Login error");
        }
        resetRetryTimes();
        // Uses the same action string that exitSDK broadcasts.
        Intent intent = new Intent("com.mivaro.mobile.paysdk.intent.action.EXIT");
        CashierApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Used when the trust login answers but without success; it reports NEEDLOGON rather than
     * ERROR.
     */
    final void exitSDK() {
        Intent intent = new Intent("com.mivaro.mobile.paysdk.intent.action.EXIT");
        CashierApplication.getInstance().sendBroadcast(intent);
        SDKStateManager.getInstance().setSdkResult(SDKStateManager.SDKResult.NEEDLOGON);
        SDKStateManager.getInstance().cashierUpdate();
    }

    Response.ErrorListener mPrepareError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
            mCashierPrepare.onUpdate(null);
        }
    };

    /**
     * Handles the authentication response: on success the "data" object of the raw JSON is parsed
     * into a CashierPrepareBean and set as the result's data before the listener gets it.
     */
    Response.Listener<CashierBean> mPrepare = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean result) {
            LogUtils.d("prepare" + result);
            if (result.isSuccess()) {
                JSONObject cashJsonObject = result.getJsonObject();
                try {
                    if (cashJsonObject.has("data")) {
                        result.setData(new CashierPrepareBean(cashJsonObject.getJSONObject("data")));
                        mCashierPrepare.onUpdate(result);
                    }
                } catch (JSONException e) {
                    // A malformed "data" object reaches the caller as null.
                    mCashierPrepare.onUpdate(null);
                    LogUtils.e(getClass(), e);
                }
            } else {
                // A result without success is passed on unchanged, so the caller can read the
                // server's own status.
                mCashierPrepare.onUpdate(result);
            }
        }
    };

    /**
     * Get device information JSON string
     */
    private String getDeviceInfo() {
        StringBuffer deviceInfoBuffer = new StringBuffer();
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("deviceId", DeviceInfoUtil.getDeviceId());
        dataMap.put("IMSI", DeviceInfoUtil.getIMSI());
        dataMap.put("serialNumber", DeviceInfoUtil.getSerialNum());
        dataMap.put("simSerialNumber", DeviceInfoUtil.getSimSerialNumber());
        dataMap.put("wlanMacAddress", DeviceInfoUtil.getMacAddress());
        dataMap.put("deviceName", DeviceInfoUtil.getModel());
        // Appending "" turns the int into a string, so the JSON holds a quoted value such as "23"
        // instead of a number.
        dataMap.put("deviceSysVersion", DeviceInfoUtil.getVersionSDKINT() + "");
        String jSonString = JSON.toJSONString(dataMap);
        LogUtils.d(jSonString);
        // Returns a key/value fragment rather than a full object, for example
        // "deviceInfo":{"deviceId":"…",…}; cashierPrepare supplies the enclosing braces.
        deviceInfoBuffer.append("\"deviceInfo\":" + jSonString);
        LogUtils.d("deviceInfo", deviceInfoBuffer.toString());
        return deviceInfoBuffer.toString();
    }

    final void resetRetryTimes() {
        mRetryTimes = 0;
    }

    /**
     * extras must be non-null, because its getString calls run on every call. Each call overwrites
     * mBundle, so later repeats use the most recent order data.
     */
    public void cashierPrepare(Bundle extras) {
        mBundle = extras;
        StringBuffer url = new StringBuffer();
        url.append(ConfigNetwork.getInstance().sdkServiceUrl);

        StringBuffer param = new StringBuffer();
        // The path is appended straight after sdkServiceUrl, so that base URL has to end with a
        // slash.
        url.append("auth/authentication.do?");
        StringBuffer dataBuffer = new StringBuffer();
        // Assembles by hand a payload of the form
        // {"deviceInfo":{…},"orderInfo":"…","orderType":"…","platformType":"02","clientKey":"…"}.
        dataBuffer.append("{" + getDeviceInfo() + "," );
        dataBuffer.append("\"orderInfo\":\"" + mBundle.getString("orderInfo") + "\",");
        dataBuffer.append("\"orderType\":\"" + mBundle.getString("orderType") + "\",");
        dataBuffer.append("\"platformType\":\"02\",");
        // A new random key is made on every call, including each repeat after a failure.
        dataBuffer.append("\"clientKey\":\"" + SdkEncrypt.createRandomPass() + "\"}");
        param = dataBuffer;

        Map<String, String> params = new HashMap<String, String>();
        CashierBeanRequest mCashierBeanRequest = null;

        // Only an app whose configured name equals this fixed string skips the trust login. Its
        // request passes this helper, through its NetDataHelper base, as the error listener, so
        // its failures do not touch the retry counter.
        if("\u6613\u4ed8\u5b9d\u94b1\u5305".equals(ConfigCashier.getInstance().getAccessApp().getAppName())){
            try {
                // The payload is RSA-encrypted with the configured public key, then URL-encoded as
                // UTF-8, and becomes the single "data" form field.
                params.put("data", URLEncoder.encode(RSACoder.encryptByPublicKey(param.toString(),
                        ConfigNetwork.getInstance().publicKey), "UTF-8"));
                LogUtils.d("url=" + url.toString());
                mCashierBeanRequest = new CashierBeanRequest(Request.Method.POST, url.toString(), params,
                        mPrepare, this);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }

        }else {
            // First pass for any other app: send the trust login and return at once; the mTrust
            // listener later calls back into cashierPrepare.
            if (!isLogonSuccess) {
                StringBuffer urlBuffer = new StringBuffer();
                urlBuffer.append(ConfigNetwork.getInstance().sdkServiceUrl).append("auth/trustLoginInit.do");
                Map<String, String> trustLoginParams = new HashMap<String, String>();
                // The trust-login POST goes to ebuyPassortUrl, not sdkServiceUrl, and carries the
                // trustLoginInit address as targetUrl together with fixed mode and sysCode values.
                trustLoginParams.put("targetUrl", urlBuffer.toString());
                String trustUrl = ConfigNetwork.getInstance().ebuyPassortUrl;
                trustLoginParams.put("mode", "restrict");
                trustLoginParams.put("sysCode", "epp");
                CashierBeanRequest request = new CashierBeanRequest(Request.Method.POST, trustUrl,
                        trustLoginParams, mTrust, mTrustError);
                VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
                return;
            }

            try {
                params.put("data", URLEncoder.encode(RSACoder.encryptByPublicKey(param.toString(),
                        ConfigNetwork.getInstance().publicKey), "UTF-8"));
                LogUtils.d("url=" + url.toString());
                // Unlike the fixed-app-name branch, failures here go to mTrustError and so count
                // toward MAX_RETRY_TIMES.
                mCashierBeanRequest = new CashierBeanRequest(Request.Method.POST, url.toString(), params,
                        mPrepare, mTrustError);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
        // The request is enqueued without caching and with this helper passed alongside it.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(mCashierBeanRequest, this);
    }

    /**
     * Posts orderType as PBE-encrypted JSON to common/getAnnouncement.do. The response goes to
     * mAnnouncement, so setAnnouncement has to be called before it arrives or it is dropped.
     */
    public void getAnnouncement(String orderType) {
        Map<String, Object> jsonParam = new HashMap<String, Object>();
        jsonParam.put("orderType", orderType);
        String jSonString = JSON.toJSONString(jsonParam);
        LogUtils.d(jSonString);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        String encryptedData = SdkEncrypt.pbeLocalEncrypt(jSonString);
        nameValuePairs.add(new BasicNameValuePair("data", encryptedData));

        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("common/getAnnouncement.do");

        CashierBeanRequest request = new CashierBeanRequest(url.toString(),
                nameValuePairs, mAnnouncementListener, mAnnouncementErrorListener);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    public void setAnnouncement(NetDataListener<CashierBean> announcement) {
        this.mAnnouncement = announcement;
    }

    private Response.Listener<CashierBean> mAnnouncementListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean result) {
            if (mAnnouncement != null) {
                // Passes the raw result on without parsing its "data" object, unlike mPrepare.
                mAnnouncement.onUpdate(result);
            }
        }
    };

    private Response.ErrorListener mAnnouncementErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (mAnnouncement != null) {
                // A failed request reaches the announcement listener as null.
                mAnnouncement.onUpdate(null);
            }
        }
    };

}
