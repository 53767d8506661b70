/*
 * Requests an SMS code. setParams stores the phone and the operation, and getParams sends them as
 * cellphone and operation, after the fixed storeId, to SNMobileSendSmsCodeCmd on the HTTPS host.
 * VerifySmsCodeRequest sends the phone under the same cellphone name, so both requests should get
 * the same number string.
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
 * Sends an SMS verification code to a phone; the operation names what the code is for ("epp"
 * for the payment account, empty for the account itself).
 */
public class SendSmsCodeRequest extends BaseRequest {

    private String phone;
    private String operation;

    public SendSmsCodeRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpsHostName();
    }

    @Override
    public String getPath() {
        return "SNMobileSendSmsCodeCmd";
    }

    /**
     * The phone is stored as given, with no format check; the field name phone differs from the
     * wire name cellphone used in getParams.
     */
    public void setParams(String phone, String operation) {
        this.phone = phone;
        this.operation = operation;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("cellphone", phone));
        params.add(new BasicNameValuePair("operation", operation));
        return params;
    }
}
