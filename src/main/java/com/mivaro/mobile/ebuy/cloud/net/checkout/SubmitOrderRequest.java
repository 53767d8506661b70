/*
 * Submits an order whose details all arrive as an Intent's extras, so setIntent must be called
 * before getParams. getParams reads the Bundle, chooses the address fields by shipping mode, and
 * then appends the tax title, coupon choice and numbered card and coupon entries. It also adds an
 * orderChannel string from AppInfo, plus the application's traceId when that is non-empty. The
 * call goes to the SSL base URL with a 90000 timeout.
 */
package com.mivaro.mobile.ebuy.cloud.net.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.prefs.AppInfo;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SubmitOrderRequest extends BaseRequest {

    private Intent intent;

	public SubmitOrderRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getSslBaseUrl();
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	@Override
	public String getPath() {
		return "SNMobileSubmitOrderpp";
	}

	@Override
	public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("catalogId", "10051"));
        paramsList.add(new BasicNameValuePair("storeId", "10052"));
        Bundle bundle = intent.getExtras();
        paramsList.add(new BasicNameValuePair("shipmode", bundle.getString("shipmode")));
        // A shipmode of "-1" sends only the saved addressId. Any other value, including a missing
        // one, sends the site and recipient fields instead, and then site and receiveName must be
        // present because they are trimmed and URL-encoded.
        if("-1".equals(bundle.getString("shipmode"))){
            paramsList.add(new BasicNameValuePair("addressId", bundle.getString("addressId")));
        }else{
            paramsList.add(new BasicNameValuePair("site", URLEncoder.encode(bundle.getString("site").trim())));
            paramsList.add(new BasicNameValuePair("siteId", bundle.getString("siteId")));
            paramsList.add(new BasicNameValuePair("cellphone", bundle.getString("cellphone")));
            paramsList.add(new BasicNameValuePair("districtId", bundle.getString("districtId")));
            paramsList.add(new BasicNameValuePair("district", bundle.getString("district")));
            paramsList.add(new BasicNameValuePair("receiveName",URLEncoder.encode(bundle.getString("receiveName").trim())));
        }
        // taxTitle is needed for every shipmode, since it is trimmed before encoding.
        paramsList.add(new BasicNameValuePair("taxTitle", URLEncoder.encode(bundle.getString("taxTitle").trim())));
        paramsList.add(new BasicNameValuePair("useCoupon", bundle.getString("useCoupon")));

        // getInt returns 0 for an absent key, so a missing count adds no entries. The extras
        // cachscade and vipcard hold counts, not card values.
        int gcouponNum = bundle.getInt("gcouponNum");
        int ecouponNum = bundle.getInt("ecouponNum");
        int cashcadeNum = bundle.getInt("cachscade");
        int vipcadeNum = bundle.getInt("vipcard");

        // Only an ecouponNum of exactly 1 adds the ecoupon value. Any other count, including 2,
        // sends nothing for it.
        if (ecouponNum == 1) {
            paramsList.add(new BasicNameValuePair("ecoupon", bundle.getString("ecoupon")));
        }
        // validateCode is sent only when at least one cash card is used. Entries are numbered from
        // 1: a count of 2 sends cashCard_1, cashCardAmount_1, cashCard_2 and cashCardAmount_2,
        // each copied from the Bundle key of the same name.
        if(cashcadeNum > 0){

            paramsList.add(new BasicNameValuePair("validateCode", bundle.getString("validateCode")));
            for (int i = 1; i <= cashcadeNum; i++) {
                paramsList.add(new BasicNameValuePair("cashCard_" + i, bundle.getString("cashCard_" + i)));
                paramsList.add(new BasicNameValuePair("cashCardAmount_" + i, bundle.getString("cashCardAmount_" + i)));
            }
        }

        // The gcoupon and vipCard loops follow the same 1-based key pattern as the cash cards,
        // without a validation code.
        for (int i = 1; i <= gcouponNum; i++) {
            paramsList.add(new BasicNameValuePair("gcoupon_" + i, bundle.getString("gcoupon_" + i)));
            paramsList.add(new BasicNameValuePair("gcouponAmount_" + i, bundle.getString("gcouponAmount_" + i)));
        }

        for (int i = 1; i <= vipcadeNum; i++) {
            paramsList.add(new BasicNameValuePair("vipCard_" + i, bundle.getString("vipCard_" + i)));
            paramsList.add(new BasicNameValuePair("vipCardAmount_" + i, bundle.getString("vipCardAmount_" + i)));
        }
        paramsList.add(new BasicNameValuePair("orderChannel", "MOBILE|02|01|"+ AppInfo.getChannelName() + "|" + AppInfo.getChannelId()));

        // traceId is read from the application instance when the parameters are built. It is left
        // out when null or empty, since TextUtils.isEmpty treats both as empty.
        if(!TextUtils.isEmpty(StorePlusApplication.getInstance().traceId)) {
            paramsList.add(new BasicNameValuePair("traceId",StorePlusApplication.getInstance().traceId));
        }

		return paramsList;
	}

	@Override
	protected int getTimeout() {
		return 90000;
	}

}
