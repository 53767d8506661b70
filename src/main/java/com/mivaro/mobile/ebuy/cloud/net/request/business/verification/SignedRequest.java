/*
 * Collects signing values in signParams through one of two setParams forms and sends them after
 * the fixed storeId to SNMobileSignedCmd on the HTTPS host. The single form adds named phone,
 * barcode and bankCode pairs, while the array form repeats signInfo once per value. Both forms end
 * with isBatch set to 1 or 0.
 */
package com.mivaro.mobile.ebuy.cloud.net.request.business.verification;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Signs a phone, card barcode and bank code for quick payment; a batch sends all given values
 * at once.
 */
public class SignedRequest extends BaseRequest {

    /**
     * Append-only for the object's life: every setParams call adds to it, so after a second call
     * both sets of pairs are sent, including two isBatch entries.
     */
    private final List<NameValuePair> signParams = new ArrayList<NameValuePair>();

    public SignedRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpsHostName();
    }

    @Override
    public String getPath() {
        return "SNMobileSignedCmd";
    }

    public void setParams(String phone, String barcode, String bankCode, boolean batch) {
        signParams.add(new BasicNameValuePair("phone", phone));
        signParams.add(new BasicNameValuePair("barcode", barcode));
        signParams.add(new BasicNameValuePair("bankCode", bankCode));
        signParams.add(new BasicNameValuePair("isBatch", batch ? "1" : "0"));
    }

    /**
     * The values go out in order under the one name "signInfo".
     */
    public void setParams(String[] values, boolean batch) {
        // For example, {"a","b"} with batch true yields signInfo=a, signInfo=b, isBatch=1. An
        // empty array adds only isBatch, and a null array throws NullPointerException here.
        for (String value : values) {
            signParams.add(new BasicNameValuePair("signInfo", value));
        }
        signParams.add(new BasicNameValuePair("isBatch", batch ? "1" : "0"));
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.addAll(signParams);
        return params;
    }
}
