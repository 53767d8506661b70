/*
 * Sends two encrypted requests to the cashier service, one for an order's bank list and one to
 * send an SDK SMS, and hands the parsed responses to registered listeners. Each send method builds
 * the URL from the configured service base, encrypts a small JSON map into the data parameter, and
 * queues a request whose success callback is one of two anonymous listeners. The bank-list
 * listener flattens the response into pipe-joined strings in a map, while the SMS listener wraps
 * the payload in a QuickPaySmsBean. Callers register listeners with setBankList or setSDKSms
 * before sending, because the callbacks read those fields.
 */
package com.mivaro.mobile.paysdk.ui.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.core.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.core.net.NetDataHelper;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.core.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.model.quickpay.BankInfo;
import com.mivaro.mobile.paysdk.model.quickpay.QuickPaySmsBean;
import com.mivaro.mobile.paysdk.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashierNetHelper extends NetDataHelper {
    final static String TAG = CashierNetHelper.class.getSimpleName();
    // 查询银行卡列表
    private Response.Listener<CashierBean> bankListListener = new Response.Listener<CashierBean>() {

        // Letter keys come from a resource array. Their order fixes the order of groups in the
        // output strings, and response keys that are not in this array are skipped.
        private String[] letters = CashierApplication.getInstance().getResources().getStringArray(R.array.sdk_uppercase_letters);
        private int lettersLength = letters.length;
        // These lists are replaced with new ones on each response that carries the matching key,
        // then filled as banks are parsed.
        private List<BankInfo> creditBank;
        private List<BankInfo> depositBank;

        @Override
        public void onResponse(CashierBean response) {
            // Each path shown ends in one onUpdate call: the response with its data map on
            // success, or null on failure, missing data or a JSON error. mBankList is read without
            // a null check, so it must be set before the response arrives.
            if (response.isSuccess()) { // 成功
                JSONObject jObj = response.getJsonObject();
                Map<String, String> result = new HashMap<String, String>();
                try {
                    if (jObj.has("data")) {
                        JSONObject data = jObj.getJSONObject("data");
                        StringBuffer creditCardBuf = new StringBuffer();
                        StringBuffer creditCardUrlBuf = new StringBuffer();
                        if (data.has("creditBank")) {
                            creditBank = new ArrayList<BankInfo>();
                            // A creditBank value that is not an object is skipped. The map then
                            // gets no creditBank entry, but creditCardUrl is still put as an empty
                            // string.
                            if (data.get("creditBank") instanceof JSONObject) {
                                JSONObject creditBankObject = data.getJSONObject("creditBank");
                                for (int i = 0; i < lettersLength; i++) {
                                    if (creditBankObject.has(letters[i])) {
                                        // Each present letter is followed by its banks, and every
                                        // token ends with a pipe, so a letter L with banks N1 and
                                        // N2 yields "L|N1|N2|". The URL string mirrors this with
                                        // icon URLs in place of names, so both strings split into
                                        // aligned tokens.
                                        creditCardBuf.append(letters[i] + "|");
                                        creditCardUrlBuf.append(letters[i] + "|");
                                        JSONArray bankArray = creditBankObject.getJSONArray(letters[i]);
                                        for (int j = 0; j < bankArray.length(); j++) {
                                            BankInfo info = new BankInfo(bankArray.getJSONObject(j));
                                            creditBank.add(info);
                                            creditCardBuf.append(info.geteBankName() + "|");
                                            creditCardUrlBuf.append(info.getBankIconUrl() + "|");
                                        }
                                    }
                                }
                                LogUtils.d(TAG, creditCardBuf.toString());
                                result.put("creditBank", creditCardBuf.toString());
                                LogUtils.d(TAG, creditCardUrlBuf.toString());
                            }
                            result.put("creditCardUrl", creditCardUrlBuf.toString());
                        }
                        if (data.has("depositBank")) {
                            depositBank = new ArrayList<BankInfo>();
                            // Unlike the credit branch, depositBank is read with getJSONObject, so
                            // a non-object value throws and the listener receives null.
                            JSONObject depositBankObject = data.getJSONObject("depositBank");
                            StringBuffer depositCardBuf = new StringBuffer();
                            StringBuffer depositCardUrlBufo = new StringBuffer();
                            for (int i = 0; i < lettersLength; i++) {
                                if (depositBankObject.has(letters[i])) {
                                    depositCardBuf.append(letters[i] + "|");
                                    depositCardUrlBufo.append(letters[i] + "|");
                                    JSONArray bankArray = depositBankObject.getJSONArray(letters[i]);
                                    for (int j = 0; j < bankArray.length(); j++) {
                                        BankInfo info = new BankInfo(bankArray.getJSONObject(j));
                                        depositBank.add(info);
                                        depositCardBuf.append(info.geteBankName() + "|");
                                        depositCardUrlBufo.append(info.getBankIconUrl() + "|");
                                    }
                                }

                            }
                            LogUtils.d(TAG, depositCardBuf.toString());
                            result.put("depositBank", depositCardBuf.toString());
                            LogUtils.d(TAG, depositCardUrlBufo.toString());
                            result.put("depositCardUrl", depositCardUrlBufo.toString());
                        }
                        // The map becomes the response's data, so the listener gets the same
                        // CashierBean with string entries keyed creditBank, creditCardUrl,
                        // depositBank and depositCardUrl, any of which may be absent.
                        response.setData(result);
                        mBankList.onUpdate(response);
                    } else {
                        LogUtils.d(TAG, "data error");
                        mBankList.onUpdate(null);
                    }
                } catch (JSONException e) {
                    LogUtils.d(TAG, "json error");
                    mBankList.onUpdate(null);
                }

            } else {
                LogUtils.d(TAG, "success false");
                mBankList.onUpdate(null);
            }
        }
    };
    private Response.Listener<CashierBean> sdkSMS = new Response.Listener<CashierBean>() {

        @Override
        public void onResponse(CashierBean response) {

            // The progress view is dismissed first, so it closes on every outcome, including when
            // no listener is registered or the response is null.
            ProgressView.getInstance().dismissProgress();
            if (null == mSDKSms) {
                return;
            }
            if (null != response) {
                if (response.isSuccess()) {
                    JSONObject jObj = response.getJsonObject();
                    if (jObj.has("data")) {
                        QuickPaySmsBean smsBeanData = null;
                        // A parse failure is only logged, and the listener still receives the
                        // response without a QuickPaySmsBean attached. A success without data is
                        // passed on the same way.
                        try {
                            smsBeanData = new QuickPaySmsBean(jObj.getJSONObject("data"));
                            response.setData(smsBeanData);
                        } catch (JSONException e) {
                            LogUtils.logException(e);
                        }
                    }
                    mSDKSms.onUpdate(response);
                } else {
                    // On failure the server message is shown as a toast and the listener is not
                    // called.
                    ToastUtil.showMessage(response.getMessage());
                }
            }
        }
    };
    NetDataListener<CashierBean> mBankList;
    NetDataListener<CashierBean> mSDKSms;

    public void sendBankListRequest(String payOrderId, String orderType) {
        StringBuffer url = new StringBuffer();
        url.append(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("card/queryBankCards.do?");
        Map<String, Object> ojb = new HashMap<String, Object>();
        ojb.put("payOrderId", payOrderId);
        ojb.put("orderType", orderType);
        // The order map is serialized with fastjson, encrypted, and appended as the single data
        // query parameter.
        url.append("data=" + SdkEncrypt.pbeLocalEncrypt(JSON.toJSONString(ojb)));
        LogUtils.d(url.toString());
        CashierBeanRequest requet = new CashierBeanRequest(url.toString(), bankListListener, this);
        VolleyRequestController.getInstance().addToRequestQueue(requet);
    }

    public void sendSDKSmsRequest(String payOrderId) {
        StringBuffer url = new StringBuffer();
        url.append(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("cashierSms/sendSDKSms.do?");
        Map<String, Object> ojb = new HashMap<String, Object>();
        ojb.put("payOrderId", payOrderId);
        // Uses the same scheme as the bank-list request, with only the order id in the encrypted
        // map.
        url.append("data=" + SdkEncrypt.pbeLocalEncrypt(JSON.toJSONString(ojb)));
        LogUtils.d(url.toString());
        CashierBeanRequest requet = new CashierBeanRequest(url.toString(), sdkSMS, this);
        VolleyRequestController.getInstance().addToRequestQueue(requet);
    }

    /**
     * Replaces any earlier listener; the bank-list callback uses whichever one is set when the
     * response arrives.
     */
    public void setBankList(NetDataListener<CashierBean> listener) {
        mBankList = listener;
    }

    /**
     * If this is unset, SMS responses are dropped after the progress view closes.
     */
    public void setSDKSms(NetDataListener<CashierBean> listener) {
        mSDKSms = listener;
    }
}
