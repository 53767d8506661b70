/*
 * Holds the arguments for a payment-submission call and turns them into request parameters. A
 * caller sets nine values through setPaymentArgs. getParams then combines them with fixed catalog,
 * language and store values and with a paymentChannel string built from AppInfo. The call goes to
 * the SSL base URL, and the timeout is overridden to 30000, a third of the 90000 that
 * PaymentPolicyRequest, RechargeOrderRequest and SubmitOrderRequest return.
 */
package com.mivaro.mobile.ebuy.cloud.net.checkout;

import com.mivaro.mobile.ebuy.cloud.prefs.AppInfo;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PaySubmitRequest extends BaseRequest{

    private String orderId;
    private String policyId;
    private String orderPlacerTel;
    private String subCodPolicyId;
    private String prepay;
    private String eppPayPwd;
    private String subPolicyId;
    private String validateCode;
    private boolean isPrepay;

    public PaySubmitRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getSslBaseUrl();
    }

    /**
     * isPrepay is a boolean kept apart from the prepay string, and both are sent, the boolean as
     * "true" or "false". Every String argument except eppPayPwd must be non-null, because
     * getParams calls trim on it.
     */
    public void setPaymentArgs(String orderId, String policyId,
                                  String orderPlacerTel, String subCodPolicyId,
                                  boolean isPrepay, String prepay,
                                  String eppPayPwd, String subPolicyId,
                                  String validateCode) {
        this.orderId = orderId;
        this.policyId = policyId;
        this.orderPlacerTel = orderPlacerTel;
        this.subCodPolicyId = subCodPolicyId;
        this.isPrepay = isPrepay;
        this.prepay = prepay;
        this.eppPayPwd = eppPayPwd;
        this.subPolicyId = subPolicyId;
        this.validateCode = validateCode;
    }

    @Override
    public String getPath() {
        return "SNMobilePaySubmitpp";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();

        paramsList.add(new BasicNameValuePair("catalogId", "10051"));
        paramsList.add(new BasicNameValuePair("langId", "-7"));
        paramsList.add(new BasicNameValuePair("storeId", "10052"));
        paramsList.add(new BasicNameValuePair("orderId", orderId.trim()));
        paramsList.add(new BasicNameValuePair("policyId", policyId.trim()));
        paramsList.add(new BasicNameValuePair("subCodpolicyId",subCodPolicyId.trim()));
        paramsList.add(new BasicNameValuePair("prepay", prepay.trim()));
        paramsList.add(new BasicNameValuePair("isPrepay",String.valueOf(isPrepay).trim()));
        paramsList.add(new BasicNameValuePair("orderPlacerTel", orderPlacerTel.trim()));
        // eppPayPwd is the one value added without trim, so any leading or trailing spaces in it
        // are sent unchanged.
        paramsList.add(new BasicNameValuePair("eppPayPwd", eppPayPwd));
        paramsList.add(new BasicNameValuePair("subpolicyid",subPolicyId.trim()));
        paramsList.add(new BasicNameValuePair("validateCode",validateCode.trim()));
        // The channel string joins a fixed MOBILE|02|01 prefix with the app's channel name and id,
        // separated by '|'. For example, a name of X and an id of 7 give MOBILE|02|01|X|7.
        paramsList.add(new BasicNameValuePair("paymentChannel", "MOBILE|02|01|"+ AppInfo.getChannelName() + "|" + AppInfo.getChannelId()));
        return paramsList;
    }

    @Override
    protected int getTimeout() {
        return 30000;
    }

}
