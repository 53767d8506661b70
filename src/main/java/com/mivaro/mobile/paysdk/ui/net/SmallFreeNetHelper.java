/*
 * Posts the small-amount payment switch to the server and reports the answer to one optional
 * observer. setSmallFree puts its argument into a JSON map, encrypts it with
 * SdkEncrypt.pbeLocalEncrypt into the "data" form field and posts it to common/jotPaySetting.do
 * without caching. Errors go to the NetDataHelper base through this.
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

public class SmallFreeNetHelper extends NetDataHelper {
    /**
     * Set through setSmallFreeObserver; while it is null, responses are dropped.
     */
    NetDataListener<CashierBean> mSmallfreeListener;

    /**
     * Send the small-amount payment setting to the server
     */
    public void setSmallFree(String isOpenJothPay) {
        Map<String, String> jsonParam = new HashMap<String, String>();
        // The server receives the key with exactly this spelling and case, "isOPenJotPay",
        // whatever the parameter is called.
        jsonParam.put("isOPenJotPay", isOpenJothPay);
        String jSonString = JSON.toJSONString(jsonParam);
        LogUtils.d(jSonString);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        String encryptedData = SdkEncrypt.pbeLocalEncrypt(jSonString);
        nameValuePairs.add(new BasicNameValuePair("data", encryptedData));

        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("common/jotPaySetting.do");

        CashierBeanRequest request = new CashierBeanRequest(url.toString(),
                nameValuePairs, mListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    public void setSmallFreeObserver(NetDataListener<CashierBean> observer) {
        mSmallfreeListener = observer;
    }

    private Response.Listener<CashierBean> mListener =
            new Response.Listener<CashierBean>() {

                @Override
                public void onResponse(CashierBean result) {
                    if (mSmallfreeListener != null) {
                        JSONObject jsonObj = result.getJsonObject();
                        // When "data" is present, it is parsed into a nested CashierBean; a parse
                        // failure is only logged and the result is still passed on.
                        if (jsonObj.has("data")) {
                            try {
                                result.setData(new CashierBean(jsonObj.getJSONObject("data")));
                            } catch (JSONException e) {
                                LogUtils.logException(e);
                            }
                        }
                        // The observer gets the result whether the server reported success or not.
                        mSmallfreeListener.onUpdate(result);
                    }
                }
            };

}
