/*
 * Turns a Bundle filled by the bill-pay screen into request parameters. getParams sends the fixed
 * storeId and then one pair for each name in KEYS, read from the Bundle, to the VCS URL. Call
 * setPayInfo before sending; otherwise the empty default Bundle makes every value an empty string.
 */
package com.mivaro.mobile.ebuy.cloud.net.request.payment;

import android.os.Bundle;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 话费充值，易付宝余额支付: sends the bill-pay screen's values under their own names (the tree
 * names no path for this request; SNMobilePhoneBillPay is this project's).
 */
public class PhoneBillPayRequest extends BaseRequest {

    /**
     * The order here is the parameter order. A Bundle key not listed here is never sent, so a new
     * field must be added both here and in the Bundle.
     */
    private static final String[] KEYS = {"mobilenum", "fillmoney", "reducemoney", "ispType", "provinceId",
            "provinceName", "providerNo", "accountNo", "logonId", "yfbpassword", "validateCode"};

    private Bundle payInfo = new Bundle();

    public PhoneBillPayRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getVcsUrl();
    }

    public void setPayInfo(Bundle payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public String getPath() {
        return "SNMobilePhoneBillPay";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new ParamPair("storeId", "10052"));
        for (String key : KEYS) {
            // getString with a default returns an empty string for a missing key or one mapped to
            // null, so all eleven names are always present.
            pairs.add(new ParamPair(key, payInfo.getString(key, "")));
        }
        return pairs;
    }

}
