/*
 * Queries the payment-account balance with no per-call input. getParams always sends just the
 * fixed storeId to SNMobileEppBalanceQueryCmd on the HTTPS host. There is no setter, so a new
 * instance needs only its handler before it is sent.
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
 * Asks for the signed-in user's payment-account balance and status.
 */
public class BalanceQueryRequest extends BaseRequest {

    public BalanceQueryRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpsHostName();
    }

    @Override
    public String getPath() {
        return "SNMobileEppBalanceQueryCmd";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        return params;
    }
}
