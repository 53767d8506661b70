/*
 * Builds and sends the SDK's payment, SMS, recharge, card-check, validation and contract-cancel
 * requests, and passes each server reply to a callback the caller sets. Each send method copies
 * Bundle values into nested maps, turns them into JSON with fastjson, runs that string through
 * SdkEncrypt.pbeLocalEncrypt and posts it as one form field to a path under ConfigNetwork's
 * sdkServiceUrl, using the shared VolleyRequestController queue. The reply reaches one of the
 * private Response.Listener fields. That listener may wrap the reply's "data" object in a model
 * bean, then hands the CashierBean to the matching NetDataListener field. Those callback fields
 * are the only state shared between sending and receiving. A callback is read when the reply
 * arrives, so it must be set before then or that reply is dropped.
 */
package com.mivaro.mobile.paysdk.ui.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.core.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.core.net.NetDataHelper;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.core.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.model.quickpay.QuickPaySmsBean;
import com.mivaro.mobile.paysdk.model.quickpay.SecurityBean;
import com.mivaro.mobile.paysdk.model.quickpay.SignCardCheck;
import com.mivaro.mobile.paysdk.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.utils.StringUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to every CashierBeanRequest and to every queue call along with the chosen success
 * listener, so whatever NetDataHelper does for a request is done by this same instance.
 */
public class QPayNetHelper extends NetDataHelper {

    /**
     * Callback slots, one for each kind of reply. Each slot holds a single listener, so calling a
     * setter again replaces the earlier one. A slot left null means the matching reply is ignored.
     */
    NetDataListener<CashierBean> accountPayment;
    NetDataListener<CashierBean> accountPaymentSms;
    /**
     * Gets the payment/pay.do replies sent by sendQuickPayPaymentRequest.
     * sendAccountPaymentRequest posts to the same path but reports through accountPayment instead.
     */
    NetDataListener<CashierBean> quickPayPayment;
    /**
     * Filled by both sendQuickPayPaymentSmsRequest and sendSecondQuickPayPaymentSmsRequest,
     * because both use mQuickPayPaymentSmsListener.
     */
    NetDataListener<CashierBean> quickPayPaymentSms;
    /**
     * Shared by the first and the repeat bind-card-and-pay SMS requests, because both use
     * mQuickPayRechargeSmsListener.
     */
    NetDataListener<CashierBean> quickPayRechargeSms;
    NetDataListener<CashierBean> recharge;
    NetDataListener<CashierBean> signCardCheck;
    /**
     * Fed by both validate methods through one listener, so the callback alone can't tell which of
     * the two requests was sent.
     */
    NetDataListener<CashierBean> validateAccountPaymentSms;

    /**
     * 签约卡校验接口请求监听器
     *
     */
    private Response.Listener<CashierBean> mSignCardCheckListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            // The callback is checked first, so with no signCardCheck set the reply is not parsed
            // at all.
            if (signCardCheck != null) {
                JSONObject jobj = response.getJsonObject();
                // When the reply has no "data" key, setData is skipped and the callback still gets
                // the bare CashierBean, so the consumer must handle a missing payload.
                if (jobj.has("data")) {
                    try {
                        JSONObject data = jobj.getJSONObject("data");
                        // SignCardCheck is built from the whole "data" object and stored on the
                        // response before the callback sees it.
                        SignCardCheck sign = new SignCardCheck(data);
                        response.setData(sign);
                    } catch (JSONException e) {
                        // A JSONException is only logged. The callback below still runs, without a
                        // SignCardCheck attached, so a malformed payload looks the same as a reply
                        // without data.
                        LogUtils.logException(e);
                    }
                }
                // Runs whether or not parsing worked, so each reply leads to exactly one onUpdate
                // on this callback.
                signCardCheck.onUpdate(response);
            }
        }
    };

    /**
     * 绑卡并支付短信接口请求监听器
     *
     */
    private Response.Listener<CashierBean> mQuickPayRechargeSmsListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            // Handles replies from both the first and the repeat bind-card SMS requests.
            if (quickPayRechargeSms != null) {
                JSONObject jobj = response.getJsonObject();
                // Same parse-then-forward steps as the card-check listener, but the payload
                // becomes a QuickPaySmsBean. That bean type also models the quick-pay SMS and
                // account SMS replies.
                if (jobj.has("data")) {
                    try {
                        JSONObject data = jobj.getJSONObject("data");
                        QuickPaySmsBean quickPaySmsBean = new QuickPaySmsBean(data);
                        response.setData(quickPaySmsBean);
                    } catch (JSONException e) {
                        LogUtils.logException(e);
                    }
                }
                // Runs even when parsing failed or "data" was absent, as in the other parsing
                // listeners.
                quickPayRechargeSms.onUpdate(response);
            }
        }
    };

    /**
     * 充值接口请求监听器
     *
     */
    private Response.Listener<CashierBean> mRechargeListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            // Nothing is parsed here. The raw CashierBean is forwarded, so any decoding of the
            // recharge reply is left to the callback.
            if (recharge != null) {
                recharge.onUpdate(response);
            }
        }
    };

    /**
     * 快捷支付短信接口请求监听器
     *
     */
    private Response.Listener<CashierBean> mQuickPayPaymentSmsListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            // Handles replies from both sendQuickPayPaymentSmsRequest and
            // sendSecondQuickPayPaymentSmsRequest, which share the
            // cashierSms/sendQuickPayPaymentSms.do path.
            if (quickPayPaymentSms != null) {
                JSONObject jobj = response.getJsonObject();
                if (jobj.has("data")) {
                    try {
                        JSONObject data = jobj.getJSONObject("data");
                        // The payload is parsed into the same QuickPaySmsBean model as the
                        // recharge and account SMS replies.
                        QuickPaySmsBean quickPaySmsBean = new QuickPaySmsBean(data);
                        response.setData(quickPaySmsBean);
                    } catch (JSONException e) {
                        LogUtils.logException(e);
                    }
                }
                quickPayPaymentSms.onUpdate(response);
            }
        }
    };

    /**
     * 首次快捷支付接口请求 监听器
     */
    private Response.Listener<CashierBean> mQuickPayPaymentListener = new Response.Listener<CashierBean>() {

        @Override
        public void onResponse(CashierBean response) {
            // Forwards the pay.do reply unchanged, like mRechargeListener, with no bean attached.
            if (quickPayPayment != null) {
                quickPayPayment.onUpdate(response);
            }
        }
    };

    /**
     * 账户支付短信接口请求监听器
     *
     */
    private Response.Listener<CashierBean> mAccountPaymentSmsListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            // Parses into QuickPaySmsBean just as the quick-pay SMS listeners do, so all three SMS
            // replies share one model type.
            if (accountPaymentSms != null) {
                JSONObject jobj = response.getJsonObject();
                if (jobj.has("data")) {
                    try {
                        JSONObject data = jobj.getJSONObject("data");
                        QuickPaySmsBean quickPaySmsBean = new QuickPaySmsBean(data);
                        response.setData(quickPaySmsBean);
                    } catch (JSONException e) {
                        LogUtils.logException(e);
                    }
                }
                accountPaymentSms.onUpdate(response);
            }
        }
    };

    /**
     * 校验短信验证码是否正确及重置支付密码所需PK值 监听器
     */
    private Response.Listener<CashierBean> mValidateAccountPaymentSmsListener = new Response.Listener<CashierBean>() {

        @Override
        public void onResponse(CashierBean response) {
            if (validateAccountPaymentSms != null) {
                JSONObject jobj = response.getJsonObject();
                if (jobj.has("data")) {
                    try {
                        JSONObject data = jobj.getJSONObject("data");
                        // The payload becomes a SecurityBean, the model for the
                        // payment/validateOne.do reply sent by either validate method.
                        SecurityBean securityBean = new SecurityBean(data);
                        response.setData(securityBean);
                    } catch (JSONException e) {
                        // As elsewhere, a parse failure is only logged, and
                        // validateAccountPaymentSms still gets the response, without a
                        // SecurityBean.
                        LogUtils.logException(e);
                    }
                }
                validateAccountPaymentSms.onUpdate(response);
            }
        }
    };

    /**
     * 账户支付接口请求监听器
     *
     */
    private Response.Listener<CashierBean> mAccountPaymentListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            // Forwards the account pay.do reply unchanged. The quick-pay reply from the same path
            // goes to quickPayPayment instead.
            if (accountPayment != null) {
                accountPayment.onUpdate(response);
            }
        }
    };

    /**
     * 关闭合同编号接口请求监听器
     *
     */
    private Response.Listener<CashierBean> mCancelContractListener = new Response.Listener<CashierBean>() {
        // Receives the cancelContract.do reply and does nothing with it. There is no callback
        // field for this request, so callers of sendCancelContractRequest get no result through
        // this helper.
        @Override
        public void onResponse(CashierBean response) {
        }
    };

    /**
     * 账户支付接口请求
     *
     * @param bundle
     */
    public void sendAccountPaymentRequest(Bundle bundle) {
        // Top-level payOrderId and tradeOrderId sit beside three nested objects: payEppInfo,
        // paySDKInfo and security. The key order in the JSON is left to HashMap and fastjson.
        Map<String, Object> params = new HashMap<>();
        // A missing Bundle string becomes "", so every key is always present in the JSON. For
        // example, a Bundle without fundAmount sends "fundAmount":"" rather than leaving the key
        // out.
        params.put("payOrderId", StringUtil.getBundleString(bundle, "payOrderId", ""));
        params.put("tradeOrderId", StringUtil.getBundleString(bundle, "tradeOrderId", ""));
        Map<String, Object> payEppInfo = new HashMap<>();
        payEppInfo.put("fundAmount", StringUtil.getBundleString(bundle, "fundAmount", ""));
        payEppInfo.put("smsEppValideCode", StringUtil.getBundleString(bundle, "smsEppValideCode", ""));
        // bundle.getBoolean is called directly on the Bundle, so bundle must not be null here. A
        // missing flag is sent as false.
        payEppInfo.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
        params.put("payEppInfo", payEppInfo);
        Map<String, Object> paySDKInfo = new HashMap<>();
        paySDKInfo.put("useSDKSendSms", bundle.getBoolean("useSDKSendSms", false));
        paySDKInfo.put("smsSDKValideCode", StringUtil.getBundleString(bundle, "smsSDKValideCode", ""));
        params.put("paySDKInfo", paySDKInfo);
        Map<String, Object> security = new HashMap<>();
        // Only the result of FunctionUtils.getMD5Str on the entered password goes into the map.
        // The raw payPwd string itself is never put into the JSON.
        security.put("payPwd", FunctionUtils.getMD5Str(StringUtil.getBundleString(bundle, "payPwd", "")));
        params.put("security", security);
        // The maps must be serialized before pbeLocalEncrypt, which works on the finished JSON
        // string, not on single fields.
        String json = JSON.toJSONString(params);
        List<NameValuePair> postParams = new ArrayList<>();
        //混淆pwd
        json = SdkEncrypt.pbeLocalEncrypt(json);
        // The whole encrypted payload travels as one form field named "data". No other POST
        // parameters are added.
        NameValuePair pair = new BasicNameValuePair("data", json);
        postParams.add(pair);
        // The path is appended to sdkServiceUrl with no separator in between, so the end of the
        // base URL decides how the final path joins up.
        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl).append("payment/pay.do");
        // mAccountPaymentListener receives the success reply. This helper is the fourth argument,
        // as in every request here.
        CashierBeanRequest cashierRequest = new CashierBeanRequest(url.toString(), postParams, mAccountPaymentListener, QPayNetHelper.this);
        // Uses the shared VolleyRequestController singleton, the same queue every send method in
        // this class uses.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierRequest, QPayNetHelper.this);
    }

    /**
     * 账户支付短信接口请求
     *
     * @param bundle
     */
    public void sendAccountPaymentSmsRequest(Bundle bundle) {
        // Unlike the account payment request, this sends a flat object, with authPK, useEppBalance
        // and fundAmount at the top level and no password or nested blocks.
        Map<String, Object> params = new HashMap<>();
        params.put("payOrderId", StringUtil.getBundleString(bundle, "payOrderId", ""));
        params.put("tradeOrderId", StringUtil.getBundleString(bundle, "tradeOrderId", ""));
        params.put("authPK", StringUtil.getBundleString(bundle, "authPK", ""));
        params.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
        params.put("fundAmount", StringUtil.getBundleString(bundle, "fundAmount", ""));
        String json = JSON.toJSONString(params);
        LogUtils.d(json);
        List<NameValuePair> postParams = new ArrayList<>();
        //混淆pwd
        json = SdkEncrypt.pbeLocalEncrypt(json);
        NameValuePair pair = new BasicNameValuePair("data", json);
        postParams.add(pair);
        // The reply goes to mAccountPaymentSmsListener, which wraps its "data" in a
        // QuickPaySmsBean.
        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl).append("cashierSms/sendAccountPaymentSms.do");
        CashierBeanRequest cashierRequest = new CashierBeanRequest(url.toString(), postParams, mAccountPaymentSmsListener, QPayNetHelper.this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierRequest, QPayNetHelper.this);
    }

    /**
     * 关闭合同编号接口请求
     *
     * @param bundle
     */
    public void sendCancelContractRequest(Bundle bundle) {
        // Only payOrderId is sent. With no payOrderId in the Bundle, the request still goes out
        // carrying "payOrderId":"".
        Map<String, Object> params = new HashMap<>();
        params.put("payOrderId", StringUtil.getBundleString(bundle, "payOrderId", ""));
        String json = JSON.toJSONString(params);
        LogUtils.d(json);
        List<NameValuePair> postParams = new ArrayList<>();
        //混淆pwd
        json = SdkEncrypt.pbeLocalEncrypt(json);
        NameValuePair pair = new BasicNameValuePair("data", json);
        postParams.add(pair);
        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl).append("common/cancelContract.do");
        CashierBeanRequest cashierRequest = new CashierBeanRequest(url.toString(), postParams, mCancelContractListener, QPayNetHelper.this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierRequest, QPayNetHelper.this);
    }

    /***
     * 首次快捷支付接口请求
     *
     * @param bundle
     */
    public void sendQuickPayPaymentRequest(Bundle bundle) {
        // Builds the largest payment body, with payEppInfo, payQPayInfo, paySDKInfo and security,
        // and posts it to the same payment/pay.do path as sendAccountPaymentRequest. The two
        // differ in the payQPayInfo block and in which listener gets the reply.
        Map<String, Object> params = new HashMap<>();
        params.put("payOrderId", StringUtil.getBundleString(bundle, "payOrderId", ""));
        params.put("tradeOrderId", StringUtil.getBundleString(bundle, "tradeOrderId", ""));
        Map<String, Object> payEppInfo = new HashMap<>();
        payEppInfo.put("fundAmount", StringUtil.getBundleString(bundle, "fundAmount", ""));
        payEppInfo.put("smsEppValideCode", StringUtil.getBundleString(bundle, "smsEppValideCode", ""));
        payEppInfo.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
        params.put("payEppInfo", payEppInfo);
        Map<String, Object> payQPayInfo = new HashMap<>();
        // signingQpay is a boolean that defaults to false. It sits beside the string fields
        // bankRescId, authPK, smsBankValideCode and smsSessionId.
        payQPayInfo.put("signingQpay", bundle.getBoolean("signingQpay", false));
        payQPayInfo.put("bankRescId", StringUtil.getBundleString(bundle, "bankRescId", ""));
        payQPayInfo.put("authPK", StringUtil.getBundleString(bundle, "authPK", ""));
        payQPayInfo.put("smsBankValideCode", StringUtil.getBundleString(bundle, "smsBankValideCode", ""));
        payQPayInfo.put("smsSessionId", StringUtil.getBundleString(bundle, "smsSessionId", ""));
        params.put("payQPayInfo", payQPayInfo);
        Map<String, Object> paySDKInfo = new HashMap<>();
        paySDKInfo.put("useSDKSendSms", bundle.getBoolean("useSDKSendSms", false));
        paySDKInfo.put("smsSDKValideCode", StringUtil.getBundleString(bundle, "smsSDKValideCode", ""));
        params.put("paySDKInfo", paySDKInfo);
        Map<String, Object> security = new HashMap<>();
        security.put("payPwd", FunctionUtils.getMD5Str(StringUtil.getBundleString(bundle, "payPwd", "")));
        // uuidStr, signature and signTime are added only when they are non-empty, so unlike every
        // other field they drop out of the JSON when absent. For example, with only signature set,
        // security holds just payPwd and signature.
        if (!TextUtils.isEmpty(StringUtil.getBundleString(bundle, "uuidStr", ""))) {
            security.put("uuidStr", StringUtil.getBundleString(bundle, "uuidStr", ""));
        }
        if (!TextUtils.isEmpty(StringUtil.getBundleString(bundle, "signature", ""))) {
            security.put("signature", StringUtil.getBundleString(bundle, "signature", ""));
        }
        if (!TextUtils.isEmpty(StringUtil.getBundleString(bundle, "signTime", ""))) {
            security.put("signTime", StringUtil.getBundleString(bundle, "signTime", ""));
        }
        params.put("security", security);
        String json = JSON.toJSONString(params);
        List<NameValuePair> postParams = new ArrayList<>();
        //混淆pwd
        json = SdkEncrypt.pbeLocalEncrypt(json);
        NameValuePair pair = new BasicNameValuePair("data", json);
        postParams.add(pair);
        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl).append("payment/pay.do");
        // The reply is forwarded unparsed by mQuickPayPaymentListener to quickPayPayment.
        CashierBeanRequest cashierRequest = new CashierBeanRequest(url.toString(), postParams, mQuickPayPaymentListener, QPayNetHelper.this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierRequest, QPayNetHelper.this);
    }

    /**
     * 快捷支付短信接口请求（含银行卡签约信息）
     *
     * @param bundle
     */
    public void sendQuickPayPaymentSmsRequest(Bundle bundle) {
        // Sends no tradeOrderId. The card-binding details nest three levels deep: params, then
        // payQPayInfo, then bankSigningInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("payOrderId", StringUtil.getBundleString(bundle, "payOrderId", ""));
        Map<String, Object> payEppInfo = new HashMap<>();
        payEppInfo.put("fundAmount", StringUtil.getBundleString(bundle, "fundAmount", ""));
        payEppInfo.put("smsEppValideCode", StringUtil.getBundleString(bundle, "smsEppValideCode", ""));
        payEppInfo.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
        params.put("payEppInfo", payEppInfo);
        Map<String, Object> payQPayInfo = new HashMap<>();
        // payFromQPay is read as a string, while signingQpay further down is read as a boolean.
        // Both end up in payQPayInfo.
        payQPayInfo.put("payFromQPay", StringUtil.getBundleString(bundle, "payFromQPay", ""));
        payQPayInfo.put("bankRescId", StringUtil.getBundleString(bundle, "bankRescId", ""));
        payQPayInfo.put("authPK", StringUtil.getBundleString(bundle, "authPK", ""));
        payQPayInfo.put("smsBankValideCode", StringUtil.getBundleString(bundle, "smsBankValideCode", ""));
        payQPayInfo.put("smsSessionId", StringUtil.getBundleString(bundle, "smsSessionId", ""));
        Map<String, Object> bankSigningInfo = new HashMap<>();
        // Every card field defaults to "", so the server always receives all eight bankSigningInfo
        // keys, cvv2 and overdue included, even when the Bundle lacks them.
        bankSigningInfo.put("cardHolderName", StringUtil.getBundleString(bundle, "cardHolderName", ""));
        bankSigningInfo.put("cardNum", StringUtil.getBundleString(bundle, "cardNum", ""));
        bankSigningInfo.put("cardType", StringUtil.getBundleString(bundle, "cardType", ""));
        bankSigningInfo.put("certificateNum", StringUtil.getBundleString(bundle, "certificateNum", ""));
        bankSigningInfo.put("cvv2", StringUtil.getBundleString(bundle, "cvv2", ""));
        bankSigningInfo.put("overdue", StringUtil.getBundleString(bundle, "overdue", ""));
        bankSigningInfo.put("retainPhoneNo", StringUtil.getBundleString(bundle, "retainPhoneNo", ""));
        bankSigningInfo.put("remark", StringUtil.getBundleString(bundle, "remark", ""));
        // bankSigningInfo must be fully filled before it is put into payQPayInfo, and payQPayInfo
        // before it goes into params. The map is stored by reference, so changes made after
        // serialization at the JSON step would not be sent.
        payQPayInfo.put("bankSigningInfo", bankSigningInfo);
        payQPayInfo.put("signingQpay", bundle.getBoolean("signingQpay", false));
        params.put("payQPayInfo", payQPayInfo);
        String json = JSON.toJSONString(params);
        List<NameValuePair> postParams = new ArrayList<>();
        //混淆pwd
        json = SdkEncrypt.pbeLocalEncrypt(json);
        NameValuePair pair = new BasicNameValuePair("data", json);
        postParams.add(pair);
        // Shares cashierSms/sendQuickPayPaymentSms.do and its listener with
        // sendSecondQuickPayPaymentSmsRequest.
        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl).append("cashierSms/sendQuickPayPaymentSms.do");
        CashierBeanRequest cashierRequest = new CashierBeanRequest(url.toString(), postParams, mQuickPayPaymentSmsListener, QPayNetHelper.this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierRequest, QPayNetHelper.this);
    }

    /**
     * 首次绑卡请求并支付短信接口请求
     *
     * @param bundle
     */
    public void sendQuickPayRechargeSmsRequest(Bundle bundle) {
        // The body has the same shape as sendQuickPayPaymentSmsRequest. Only the path and the
        // listener differ.
        Map<String, Object> params = new HashMap<>();
        params.put("payOrderId", StringUtil.getBundleString(bundle, "payOrderId", ""));
        Map<String, Object> payEppInfo = new HashMap<>();
        payEppInfo.put("fundAmount", StringUtil.getBundleString(bundle, "fundAmount", ""));
        payEppInfo.put("smsEppValideCode", StringUtil.getBundleString(bundle, "smsEppValideCode", ""));
        payEppInfo.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
        params.put("payEppInfo", payEppInfo);
        Map<String, Object> payQPayInfo = new HashMap<>();
        payQPayInfo.put("payFromQPay", StringUtil.getBundleString(bundle, "payFromQPay", ""));
        payQPayInfo.put("bankRescId", StringUtil.getBundleString(bundle, "bankRescId", ""));
        payQPayInfo.put("authPK", StringUtil.getBundleString(bundle, "authPK", ""));
        payQPayInfo.put("smsBankValideCode", StringUtil.getBundleString(bundle, "smsBankValideCode", ""));
        payQPayInfo.put("smsSessionId", StringUtil.getBundleString(bundle, "smsSessionId", ""));
        Map<String, Object> bankSigningInfo = new HashMap<>();
        bankSigningInfo.put("cardHolderName", StringUtil.getBundleString(bundle, "cardHolderName", ""));
        bankSigningInfo.put("cardNum", StringUtil.getBundleString(bundle, "cardNum", ""));
        bankSigningInfo.put("cardType", StringUtil.getBundleString(bundle, "cardType", ""));
        bankSigningInfo.put("certificateNum", StringUtil.getBundleString(bundle, "certificateNum", ""));
        bankSigningInfo.put("cvv2", StringUtil.getBundleString(bundle, "cvv2", ""));
        bankSigningInfo.put("overdue", StringUtil.getBundleString(bundle, "overdue", ""));
        bankSigningInfo.put("retainPhoneNo", StringUtil.getBundleString(bundle, "retainPhoneNo", ""));
        bankSigningInfo.put("remark", StringUtil.getBundleString(bundle, "remark", ""));
        payQPayInfo.put("bankSigningInfo", bankSigningInfo);
        payQPayInfo.put("signingQpay", bundle.getBoolean("signingQpay", false));
        params.put("payQPayInfo", payQPayInfo);
        String json = JSON.toJSONString(params);
        List<NameValuePair> postParams = new ArrayList<>();
        //混淆pwd
        json = SdkEncrypt.pbeLocalEncrypt(json);
        NameValuePair pair = new BasicNameValuePair("data", json);
        postParams.add(pair);
        // The reply goes to mQuickPayRechargeSmsListener, which is also used by
        // sendSecondQuickPayRechargeSmsRequest.
        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl).append("cashierSms/sendQuickPayRechargeSms.do");
        CashierBeanRequest cashierRequest = new CashierBeanRequest(url.toString(), postParams, mQuickPayRechargeSmsListener, QPayNetHelper.this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierRequest, QPayNetHelper.this);
    }

    /**
     * 充值接口请求
     *
     * @param bundle
     */
    public void sendRechargeRequest(Bundle bundle) {
        // There is no payEppInfo block and no payFromQPay field here. The password hash goes into
        // security, as in the payment requests.
        Map<String, Object> params = new HashMap<>();
        params.put("payOrderId", StringUtil.getBundleString(bundle, "payOrderId", ""));
        Map<String, Object> payQPayInfo = new HashMap<>();
        payQPayInfo.put("bankRescId", StringUtil.getBundleString(bundle, "bankRescId", ""));
        payQPayInfo.put("authPK", StringUtil.getBundleString(bundle, "authPK", ""));
        payQPayInfo.put("smsBankValideCode", StringUtil.getBundleString(bundle, "smsBankValideCode", ""));
        payQPayInfo.put("signingQpay", bundle.getBoolean("signingQpay", false));
        payQPayInfo.put("smsSessionId", StringUtil.getBundleString(bundle, "smsSessionId", ""));
        params.put("payQPayInfo", payQPayInfo);
        Map<String, Object> paySDKInfo = new HashMap<>();
        paySDKInfo.put("useSDKSendSms", bundle.getBoolean("useSDKSendSms", false));
        paySDKInfo.put("smsSDKValideCode", StringUtil.getBundleString(bundle, "smsSDKValideCode", ""));
        params.put("paySDKInfo", paySDKInfo);
        Map<String, Object> security = new HashMap<>();
        security.put("payPwd", FunctionUtils.getMD5Str(StringUtil.getBundleString(bundle, "payPwd", "")));
        params.put("security", security);
        String json = JSON.toJSONString(params);
        List<NameValuePair> postParams = new ArrayList<>();
        //混淆pwd
        json = SdkEncrypt.pbeLocalEncrypt(json);
        NameValuePair pair = new BasicNameValuePair("data", json);
        postParams.add(pair);
        // Posts to payment/recharge.do, and the reply is forwarded unparsed to the recharge
        // callback.
        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl).append("payment/recharge.do");
        CashierBeanRequest cashierRequest = new CashierBeanRequest(url.toString(), postParams, mRechargeListener, QPayNetHelper.this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierRequest, QPayNetHelper.this);
    }

    /**
     * 再次请求短信接口
     *
     * @param bundle
     */
    public void sendSecondQuickPayPaymentSmsRequest(Bundle bundle) {
        // Same body as sendQuickPayPaymentSmsRequest minus bankSigningInfo. The reply reaches
        // quickPayPaymentSms just as for the first request.
        Map<String, Object> params = new HashMap<>();
        params.put("payOrderId", StringUtil.getBundleString(bundle, "payOrderId", ""));
        Map<String, Object> payEppInfo = new HashMap<>();
        payEppInfo.put("fundAmount", StringUtil.getBundleString(bundle, "fundAmount", ""));
        payEppInfo.put("smsEppValideCode", StringUtil.getBundleString(bundle, "smsEppValideCode", ""));
        payEppInfo.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
        params.put("payEppInfo", payEppInfo);
        Map<String, Object> payQPayInfo = new HashMap<>();
        payQPayInfo.put("payFromQPay", StringUtil.getBundleString(bundle, "payFromQPay", ""));
        payQPayInfo.put("bankRescId", StringUtil.getBundleString(bundle, "bankRescId", ""));
        payQPayInfo.put("authPK", StringUtil.getBundleString(bundle, "authPK", ""));
        payQPayInfo.put("smsBankValideCode", StringUtil.getBundleString(bundle, "smsBankValideCode", ""));
        payQPayInfo.put("smsSessionId", StringUtil.getBundleString(bundle, "smsSessionId", ""));
        payQPayInfo.put("signingQpay", bundle.getBoolean("signingQpay", false));
        params.put("payQPayInfo", payQPayInfo);
        String json = JSON.toJSONString(params);
        List<NameValuePair> postParams = new ArrayList<>();
        //混淆pwd
        json = SdkEncrypt.pbeLocalEncrypt(json);
        NameValuePair pair = new BasicNameValuePair("data", json);
        postParams.add(pair);
        // Same path and listener as the first quick-pay SMS request. Only the missing card block
        // tells the two apart on the wire.
        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl).append("cashierSms/sendQuickPayPaymentSms.do");
        CashierBeanRequest cashierRequest = new CashierBeanRequest(url.toString(), postParams, mQuickPayPaymentSmsListener, QPayNetHelper.this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierRequest, QPayNetHelper.this);
    }

    /**
     * 再次绑卡支付并重发短信接口请求
     *
     * @param bundle
     */
    public void sendSecondQuickPayRechargeSmsRequest(Bundle bundle) {
        // Same body as sendQuickPayRechargeSmsRequest without bankSigningInfo. Both are sent to
        // cashierSms/sendQuickPayRechargeSms.do.
        Map<String, Object> params = new HashMap<>();
        params.put("payOrderId", StringUtil.getBundleString(bundle, "payOrderId", ""));
        Map<String, Object> payEppInfo = new HashMap<>();
        payEppInfo.put("fundAmount", StringUtil.getBundleString(bundle, "fundAmount", ""));
        payEppInfo.put("smsEppValideCode", StringUtil.getBundleString(bundle, "smsEppValideCode", ""));
        payEppInfo.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
        params.put("payEppInfo", payEppInfo);
        Map<String, Object> payQPayInfo = new HashMap<>();
        payQPayInfo.put("payFromQPay", StringUtil.getBundleString(bundle, "payFromQPay", ""));
        payQPayInfo.put("bankRescId", StringUtil.getBundleString(bundle, "bankRescId", ""));
        payQPayInfo.put("authPK", StringUtil.getBundleString(bundle, "authPK", ""));
        payQPayInfo.put("smsBankValideCode", StringUtil.getBundleString(bundle, "smsBankValideCode", ""));
        payQPayInfo.put("smsSessionId", StringUtil.getBundleString(bundle, "smsSessionId", ""));
        payQPayInfo.put("signingQpay", bundle.getBoolean("signingQpay", false));
        params.put("payQPayInfo", payQPayInfo);
        String json = JSON.toJSONString(params);
        List<NameValuePair> postParams = new ArrayList<>();
        //混淆pwd
        json = SdkEncrypt.pbeLocalEncrypt(json);
        NameValuePair pair = new BasicNameValuePair("data", json);
        postParams.add(pair);
        // The reply reaches quickPayRechargeSms through the same listener as the first bind-card
        // SMS request.
        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl).append("cashierSms/sendQuickPayRechargeSms.do");
        CashierBeanRequest cashierRequest = new CashierBeanRequest(url.toString(), postParams, mQuickPayRechargeSmsListener, QPayNetHelper.this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierRequest, QPayNetHelper.this);
    }

    /**
     * 签约卡校验接口请求
     *
     * @param bundle
     */
    public void sendSignCardCheckRequest(Bundle bundle) {
        // A flat body of four strings. The card number is read from the key cardNo, not cardNum as
        // in the SMS requests, so the Bundle must use the key each method expects.
        Map<String, Object> params = new HashMap<>();
        params.put("payOrderId", StringUtil.getBundleString(bundle, "payOrderId", ""));
        params.put("tradeOrderId", StringUtil.getBundleString(bundle, "tradeOrderId", ""));
        params.put("cardNo", StringUtil.getBundleString(bundle, "cardNo", ""));
        params.put("orderType", StringUtil.getBundleString(bundle, "orderType", ""));
        String json = JSON.toJSONString(params);
        LogUtils.d(json);
        List<NameValuePair> postParams = new ArrayList<>();
        //混淆pwd
        json = SdkEncrypt.pbeLocalEncrypt(json);
        NameValuePair pair = new BasicNameValuePair("data", json);
        postParams.add(pair);
        // The reply is parsed into a SignCardCheck by mSignCardCheckListener before signCardCheck
        // sees it.
        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl).append("card/signCardCheck.do");
        CashierBeanRequest cashierRequest = new CashierBeanRequest(url.toString(), postParams, mSignCardCheckListener, QPayNetHelper.this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierRequest, QPayNetHelper.this);
    }

    /**
     * 校验短信验证码是否正确及重置支付密码所需PK值(首次快捷或有账户支付校验短信)
     */
    public void sendValidateAccountPaymentSmsFirstQPayRequest(Bundle bundle) {
        // Sends the order ids, payEppInfo and the password hash to payment/validateOne.do, with no
        // payQPayInfo block.
        Map<String, Object> params = new HashMap<>();
        params.put("payOrderId", StringUtil.getBundleString(bundle, "payOrderId", ""));
        params.put("tradeOrderId", StringUtil.getBundleString(bundle, "tradeOrderId", ""));
        Map<String, Object> payEppInfo = new HashMap<>();
        payEppInfo.put("fundAmount", StringUtil.getBundleString(bundle, "fundAmount", ""));
        payEppInfo.put("smsEppValideCode", StringUtil.getBundleString(bundle, "smsEppValideCode", ""));
        payEppInfo.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
        params.put("payEppInfo", payEppInfo);
        Map<String, Object> security = new HashMap<>();
        // The password is hashed exactly as in the payment requests, so the same Bundle key payPwd
        // carries the entered password here too.
        security.put("payPwd", FunctionUtils.getMD5Str(StringUtil.getBundleString(bundle, "payPwd", "")));
        params.put("security", security);
        String json = JSON.toJSONString(params);
        List<NameValuePair> postParams = new ArrayList<>();
        //混淆pwd
        json = SdkEncrypt.pbeLocalEncrypt(json);
        NameValuePair pair = new BasicNameValuePair("data", json);
        postParams.add(pair);
        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl).append("payment/validateOne.do");
        // Passes this rather than QPayNetHelper.this. In a method of this class both mean the same
        // instance.
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(url.toString(), postParams, mValidateAccountPaymentSmsListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * 校验短信验证码是否正确及重置支付密码所需PK值(第二次快捷支付才需要调用此方法)
     */
    public void sendValidateAccountPaymentSmsSecondQPayRequest(Bundle bundle) {
        // Same body as the first validate request plus a payQPayInfo block holding bankRescId,
        // authPK, smsBankValideCode and smsSessionId. signingQpay and payFromQPay are not sent.
        Map<String, Object> params = new HashMap<>();
        params.put("payOrderId", StringUtil.getBundleString(bundle, "payOrderId", ""));
        params.put("tradeOrderId", StringUtil.getBundleString(bundle, "tradeOrderId", ""));
        Map<String, Object> payEppInfo = new HashMap<>();
        payEppInfo.put("fundAmount", StringUtil.getBundleString(bundle, "fundAmount", ""));
        payEppInfo.put("smsEppValideCode", StringUtil.getBundleString(bundle, "smsEppValideCode", ""));
        payEppInfo.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
        params.put("payEppInfo", payEppInfo);
        Map<String, Object> payQPayInfo = new HashMap<>();
        payQPayInfo.put("bankRescId", StringUtil.getBundleString(bundle, "bankRescId", ""));
        payQPayInfo.put("authPK", StringUtil.getBundleString(bundle, "authPK", ""));
        payQPayInfo.put("smsBankValideCode", StringUtil.getBundleString(bundle, "smsBankValideCode", ""));
        payQPayInfo.put("smsSessionId", StringUtil.getBundleString(bundle, "smsSessionId", ""));
        params.put("payQPayInfo", payQPayInfo);
        Map<String, Object> security = new HashMap<>();
        security.put("payPwd", FunctionUtils.getMD5Str(StringUtil.getBundleString(bundle, "payPwd", "")));
        params.put("security", security);
        String json = JSON.toJSONString(params);
        List<NameValuePair> postParams = new ArrayList<>();
        //混淆pwd
        json = SdkEncrypt.pbeLocalEncrypt(json);
        NameValuePair pair = new BasicNameValuePair("data", json);
        postParams.add(pair);
        // Same path and listener as sendValidateAccountPaymentSmsFirstQPayRequest, so both results
        // arrive at validateAccountPaymentSms.
        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl).append("payment/validateOne.do");
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(url.toString(), postParams, mValidateAccountPaymentSmsListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * 账户支付接口请求
     *
     * @param accountPayment
     */
    public void setAccountPayment(NetDataListener<CashierBean> accountPayment) {
        // Replaces any earlier callback. Passing null makes later replies to
        // sendAccountPaymentRequest go unreported.
        this.accountPayment = accountPayment;
    }

    /**
     * 账户支付短信接口请求
     *
     * @param accountPaymentSms
     */
    public void setAccountPaymentSms(NetDataListener<CashierBean> accountPaymentSms) {
        // Read when each account SMS reply arrives, so it may be set any time before that reply
        // comes back.
        this.accountPaymentSms = accountPaymentSms;
    }

    /**
     * 首次快捷支付接口请求
     *
     * @param quickPayPayment
     */
    public void setQuickPayPayment(NetDataListener<CashierBean> quickPayPayment) {
        // Only sendQuickPayPaymentRequest feeds this callback, even though account payment uses
        // the same path.
        this.quickPayPayment = quickPayPayment;
    }

    /**
     * 快捷支付短信接口请求
     *
     * @param quickPayPaymentSms
     */
    public void setQuickPayPaymentSms(NetDataListener<CashierBean> quickPayPaymentSms) {
        // Serves both the first and the repeat quick-pay SMS requests. Setting it once covers
        // both.
        this.quickPayPaymentSms = quickPayPaymentSms;
    }

    /**
     * 绑卡支付短信接口请求
     *
     * @param quickPayRechargeSms
     */
    public void setQuickPayRechargeSms(NetDataListener<CashierBean> quickPayRechargeSms) {
        // Serves both bind-card-and-pay SMS requests. A second call replaces the listener for
        // both.
        this.quickPayRechargeSms = quickPayRechargeSms;
    }

    /**
     * 充值接口请求
     *
     * @param recharge
     */
    public void setRecharge(NetDataListener<CashierBean> recharge) {
        // The recharge callback always gets the raw CashierBean, because its listener attaches no
        // parsed bean.
        this.recharge = recharge;
    }

    /**
     * 签约卡校验接口请求
     *
     * @param signCardCheck
     */
    public void setSignCardCheck(NetDataListener<CashierBean> signCardCheck) {
        // The callback receives the response with a SignCardCheck set only when the reply has a
        // "data" object that parses.
        this.signCardCheck = signCardCheck;
    }

    /**
     * 校验短信验证码是否正确及重置支付密码所需PK值
     *
     * @param validateAccountPaymentSms
     */
    public void setValidateAccountPaymentSms(NetDataListener<CashierBean> validateAccountPaymentSms) {
        // Shared by both validate methods. Replies carry a SecurityBean only when their "data"
        // object parses.
        this.validateAccountPaymentSms = validateAccountPaymentSms;
    }
}
