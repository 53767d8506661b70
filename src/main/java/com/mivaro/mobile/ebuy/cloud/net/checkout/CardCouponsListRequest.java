/*
 * Asks the HTTPS host in EnvConfig for the coupons usable on an order. Unlike the other requests,
 * catalogId is not a constant here. It comes from setCatalogInfo together with cOrderFlag, and
 * both are null until that call.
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
 * Lists the coupons the user can use for the current order.
 */
public class CardCouponsListRequest extends BaseRequest {

    private String catalogId;
    private String cOrderFlag;

	public CardCouponsListRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpsHostName();
	}

	@Override
	public String getPath() {
		return "SNMobileCardCouponsListView";
	}

    public void setCatalogInfo(String catalogId, String cOrderFlag) {
        this.catalogId = catalogId;
        this.cOrderFlag = cOrderFlag;
    }

	@Override
	public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        // Only storeId is fixed; the other two values are sent exactly as setCatalogInfo received
        // them.
        paramsList.add(new BasicNameValuePair("storeId", "10052"));
        paramsList.add(new BasicNameValuePair("catalogId", catalogId));
        paramsList.add(new BasicNameValuePair("cOrderFlag", cOrderFlag));
		return paramsList;
	}

}
