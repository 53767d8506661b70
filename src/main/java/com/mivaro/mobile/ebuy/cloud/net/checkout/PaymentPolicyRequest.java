/*
 * Sends to the same SNMobilePaySubmitpp path as PaySubmitRequest. Here, though, policyId and
 * subpolicyid are derived from the payType given at construction instead of being supplied by the
 * caller. setOrderId must be called before getParams, because the order id is trimmed there.
 * Parameters go to the SSL base URL with a 90000 timeout.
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

public class PaymentPolicyRequest extends BaseRequest {

    private String orderId;
    private String payType;

	public PaymentPolicyRequest(HttpResponseHandler handler, String payType) {
		super(handler);
        this.payType = payType;
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getSslBaseUrl();
	}

    public void setOrderId(String id) {
        orderId = id;
    }

	@Override
	public String getPath() {
		return "SNMobilePaySubmitpp";
	}

	@Override
	public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("storeId", "10052"));
        paramsList.add(new BasicNameValuePair("catalogId", "10051"));
        paramsList.add(new BasicNameValuePair("langId", "-7"));
        paramsList.add(new BasicNameValuePair("orderId", orderId.trim()));
        // payType must be non-null, since equals is called on it. "eppWapPay" gets its own policy
        // pair and sends no prepay, isPrepay or eppPayPwd. Every other value shares policyId
        // 11611: "cyberPay" picks subpolicyid 18004, and anything else, including an unknown
        // string, falls back to 18003.
        if (payType.equals("eppWapPay")) {
            paramsList.add(new BasicNameValuePair("policyId", "11613"));
            paramsList.add(new BasicNameValuePair("subpolicyid", "20001"));
        } else {
            paramsList.add(new BasicNameValuePair("policyId", "11611"));
            if (payType.equals("cyberPay")) {
                paramsList.add(new BasicNameValuePair("subpolicyid", "18004"));
            } else {
                paramsList.add(new BasicNameValuePair("subpolicyid", "18003"));
            }
            // Only the non-eppWapPay branch sends these three, as an empty prepay, isPrepay false
            // and an empty eppPayPwd.
            paramsList.add(new BasicNameValuePair("prepay",""));
            paramsList.add(new BasicNameValuePair("isPrepay", "false"));
            paramsList.add(new BasicNameValuePair("eppPayPwd", ""));
        }
        paramsList.add(new BasicNameValuePair("paymentChannel", "MOBILE|02|01|"+ AppInfo.getChannelName() + "|" + AppInfo.getChannelId()));

		return paramsList;
	}

	@Override
	protected int getTimeout() {
		return 90000;
	}

}
