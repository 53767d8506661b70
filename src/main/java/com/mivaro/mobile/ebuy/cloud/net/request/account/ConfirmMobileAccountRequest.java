/*
 * Sends a phone number and the code received for it to confirm a mobile account, against the host
 * from EnvConfig.getHttpHostName() rather than the VCS URL. setPhoneAndValidCode must run first;
 * otherwise both fields are still null when getParams reads them.
 */
package com.mivaro.mobile.ebuy.cloud.net.request.account;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 激活手机帐号
 */
public class ConfirmMobileAccountRequest extends BaseRequest {

    public ConfirmMobileAccountRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    private String phone;
    private String validCode;

    @Override
    public String getPath() {
        return "SNiPhoneConfirmMobileAccountpp";
    }

    public void setPhoneAndValidCode(String phone, String validCode) {
        this.phone = phone;
        this.validCode = validCode;
    }

    /**
     * The phone is sent under the name phone1, not phone, and the pageFlag value is fixed, so
     * renaming either changes what the server receives.
     */
    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new ParamPair("storeId", "10052"));
        pairs.add(new ParamPair("pageFlag", "ActivateMobileView"));
        pairs.add(new ParamPair("phone1", phone));
        pairs.add(new ParamPair("validCode", validCode));

        return pairs;
    }
}
