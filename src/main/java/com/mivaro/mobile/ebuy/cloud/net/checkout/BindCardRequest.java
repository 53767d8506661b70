/*
 * Binds a coupon through one of two endpoints, chosen once by the constructor flag. bindMobile
 * picks both the path and the name of the first credential parameter. The flag is final, so one
 * request object never switches mode, and setCredentials fills the three values before getParams
 * runs.
 */
package com.mivaro.mobile.ebuy.cloud.net.checkout;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Binds a coupon card to the order, or, with bindMobile, a mobile-phone coupon.
 */
public class BindCardRequest extends BaseRequest {

    private final boolean bindMobile;
    private String cardNo;
    private String password;
    private String authCode;

	public BindCardRequest(HttpResponseHandler handler, boolean bindMobile) {
		super(handler);
		this.bindMobile = bindMobile;
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpsHostName();
	}

	@Override
	public String getPath() {
		return bindMobile ? "SNMobileBindMobileCouponpp" : "SNMobileBindCardCouponpp";
	}

    /**
     * @param cardNo card number, or the mobile number when binding by mobile
     * @param password card password, empty when binding by mobile
     * @param authCode verification session or code
     */
    public void setCredentials(String cardNo, String password, String authCode) {
        this.cardNo = cardNo;
        this.password = password;
        this.authCode = authCode;
    }

	@Override
	public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("storeId", "10052"));
        paramsList.add(new BasicNameValuePair("catalogId", "10051"));
        // Example: with bindMobile true and cardNo "123", this adds mobile=123 and the path is the
        // mobile-coupon one; with false it adds cardNo=123 and the card-coupon path.
        paramsList.add(new BasicNameValuePair(bindMobile ? "mobile" : "cardNo", cardNo));
        // password is always sent, even in mobile mode, where the caller passes an empty value.
        paramsList.add(new BasicNameValuePair("password", password));
        paramsList.add(new BasicNameValuePair("authCode", authCode));
		return paramsList;
	}

}
