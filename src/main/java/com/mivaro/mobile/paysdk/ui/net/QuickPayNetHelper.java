/*
 * Sends three quick-pay user requests: completing user info, asking for an SMS code and validating
 * that code. Each one serializes its arguments to JSON with fastjson, encrypts the JSON with
 * SdkEncrypt.pbeLocalEncrypt into a single "data" form field and posts it under sdkServiceUrl
 * without caching. Each request has its own response listener. If the matching callback has been
 * set, it replaces the result's data with a CashierBean parsed from the JSON "data" object and
 * passes the result on. Errors go to the error handling of the NetDataHelper base, because this is
 * passed as the error listener, and a callback must be set before its response arrives or the
 * response is dropped.
 */
package com.mivaro.mobile.paysdk.ui.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.core.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.core.net.NetDataHelper;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.core.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickPayNetHelper extends NetDataHelper {
    NetDataListener<CashierBean> payPasswordListener;
    NetDataListener<CashierBean> smsListener;
    NetDataListener<CashierBean> smsValidateListener;

    /**
     * Sends the keys phoneNo, payPwd, payOrderId, smsCode and authPK to user/completeUserInfo.do;
     * the answer goes to payPasswordListener.
     */
    public void completeUserInfo(String phone, String pwd, String payOrderId, String smsCode, String pk) {
        Map<String, Object> jsonParam = new HashMap<String, Object>();
        jsonParam.put("phoneNo", phone);
        jsonParam.put("payPwd", pwd);
        jsonParam.put("payOrderId", payOrderId);
        jsonParam.put("smsCode", smsCode);
        jsonParam.put("authPK", pk);
        String jSonString = JSON.toJSONString(jsonParam);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        String encryptedData = SdkEncrypt.pbeLocalEncrypt(jSonString);
        nameValuePairs.add(new BasicNameValuePair("data", encryptedData));

        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("user/completeUserInfo.do");

        CashierBeanRequest request = new CashierBeanRequest(url.toString(),
                nameValuePairs, mcompleteUserInfoListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    private Response.Listener<CashierBean> mcompleteUserInfoListener =
            new Response.Listener<CashierBean>() {
                @Override
                public void onResponse(CashierBean result) {
                    // With no listener set, the response is neither parsed nor passed on.
                    if (payPasswordListener != null) {
                        JSONObject jsonObj = result.getJsonObject();
                        if (jsonObj.has("data")) {
                            // If "data" is not a JSON object, the exception is logged and the
                            // result goes out with its data left as parsed by the request.
                            try {
                                result.setData(new CashierBean(jsonObj.getJSONObject("data")));
                            } catch (JSONException e) {
                                LogUtils.logException(e);
                            }
                        }
                        // Called for successful and failed results alike; the listener has to
                        // check the status itself.
                        payPasswordListener.onUpdate(result);
                    }
                }
            };

    public void setPayPasswordListener(NetDataListener<CashierBean> listener) {
        this.payPasswordListener = listener;
    }

    /**
     * Request SMS verification code
     */
    public void sendSMSCodeRequest(String mobilenum) {
        Map<String, String> jsonParam = new HashMap<String, String>();
        // This request names the phone key "mobilenum", while completeUserInfo and
        // sendValidateSmsRequest use "phoneNo".
        jsonParam.put("mobilenum", mobilenum);
        String jSonString = JSON.toJSONString(jsonParam);
        LogUtils.d(jSonString);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        String encryptedData = SdkEncrypt.pbeLocalEncrypt(jSonString);
        nameValuePairs.add(new BasicNameValuePair("data", encryptedData));

        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("user/sendPhoneValidateCode.do");
        CashierBeanRequest homeTabRequest = new CashierBeanRequest(url.toString(),
                nameValuePairs, mSMSListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(homeTabRequest, this);
    }

    public void setSMSCodeListener(NetDataListener<CashierBean> listener) {
        this.smsListener = listener;
    }

    private Response.Listener<CashierBean> mSMSListener =
            new Response.Listener<CashierBean>() {
                @Override
                public void onResponse(CashierBean result) {
                    // Like the other listeners: it parses "data" into a CashierBean when present
                    // and forwards the result only if smsListener is set.
                    if (smsListener != null) {
                        JSONObject jsonObj = result.getJsonObject();
                        if (jsonObj.has("data")) {
                            try {
                                result.setData(new CashierBean(jsonObj.getJSONObject("data")));
                            } catch (JSONException e) {
                                LogUtils.logException(e);
                            }
                        }
                        smsListener.onUpdate(result);
                    }
                }
            };

    /**
     * Verify short message verification code
     */
    public void sendValidateSmsRequest(String phone, String smsCode) {
        Map<String, String> jsonParam = new HashMap<String, String>();
        // Sends phoneNo and smsCode to user/validateBindPhoneCode.do; the answer goes to
        // smsValidateListener.
        jsonParam.put("phoneNo", phone);
        jsonParam.put("smsCode", smsCode);
        String jSonString = JSON.toJSONString(jsonParam);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        String encryptedData = SdkEncrypt.pbeLocalEncrypt(jSonString);
        nameValuePairs.add(new BasicNameValuePair("data", encryptedData));

        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("user/validateBindPhoneCode.do");
        CashierBeanRequest homeTabRequest = new CashierBeanRequest(url.toString(),
                nameValuePairs, mValidateSMSListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(homeTabRequest, this);
    }

    public void setValidateSMSCodeListener(NetDataListener<CashierBean> listener) {
        this.smsValidateListener = listener;
    }

    private Response.Listener<CashierBean> mValidateSMSListener =
            new Response.Listener<CashierBean>() {
                @Override
                public void onResponse(CashierBean result) {
                    // Handled the same way as the other two listeners, with smsValidateListener as
                    // the target.
                    if (smsValidateListener != null) {
                        JSONObject jsonObj = result.getJsonObject();
                        if (jsonObj.has("data")) {
                            try {
                                result.setData(new CashierBean(jsonObj.getJSONObject("data")));
                            } catch (JSONException e) {
                                LogUtils.logException(e);
                            }
                        }
                        smsValidateListener.onUpdate(result);
                    }
                }
            };
}
