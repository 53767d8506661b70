/*
 * Checks a code sent by SendSmsCodeRequest. setParams stores the code and the phone, and getParams
 * sends cellphone, then validateCode, after the fixed storeId to SNMobileVerifySmsCodeCmd on the
 * HTTPS host.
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
 * Checks an SMS verification code sent to a phone (see SendSmsCodeRequest).
 */
public class VerifySmsCodeRequest extends BaseRequest {

    private String smsCode;
    private String phone;

    public VerifySmsCodeRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpsHostName();
    }

    @Override
    public String getPath() {
        return "SNMobileVerifySmsCodeCmd";
    }

    /**
     * The code comes first and the phone second, the reverse of SendSmsCodeRequest.setParams. Both
     * are strings, so a swap compiles and sends each value under the other's name.
     */
    public void setParams(String smsCode, String phone) {
        this.smsCode = smsCode;
        this.phone = phone;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("cellphone", phone));
        params.add(new BasicNameValuePair("validateCode", smsCode));
        return params;
    }
}
