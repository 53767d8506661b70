/*
 * Requests a payment verification code tied to a phone number from the host in
 * EnvConfig.getVcsUrl(). setCellphone supplies the number, and getParams sends it with the fixed
 * store id.
 */
package com.mivaro.mobile.ebuy.cloud.net.request.payment;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 商城支付，获得动态验证码
 */
public class PayValidateCodeRequest extends BaseRequest {

    /**
     * Starts empty, so a request built without setCellphone sends a cellphone pair with an empty
     * value instead of null.
     */
    private String cellphone = "";

    public PayValidateCodeRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getVcsUrl();
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    @Override
    public String getPath() {
        return "SNMobileEppPayValidatecodepp";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new ParamPair("storeId", "10052"));
        pairs.add(new ParamPair("cellphone", cellphone));

        return pairs;
    }

}
