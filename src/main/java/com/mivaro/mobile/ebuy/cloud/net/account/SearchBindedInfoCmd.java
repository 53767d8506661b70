/*
 * Builds the SNMTSearchBindedInfoCmd request on the HTTPS host from EnvConfig, which sends a
 * cellphone number and its validate code, both fixed at construction, as plain pairs with the
 * fixed storeId.
 */
package com.mivaro.mobile.ebuy.cloud.net.account;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SearchBindedInfoCmd extends BaseRequest {

    private String cellphone;
    private String validateCode;

    public SearchBindedInfoCmd(HttpResponseHandler handler, String cellphone, String validateCode) {
        super(handler);
        this.cellphone = cellphone;
        this.validateCode = validateCode;
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpsHostName();
    }

    @Override
    public String getPath() {
        return "SNMTSearchBindedInfoCmd";
    }

    @Override
    public List<NameValuePair> getParams() {
        // There is no empty-value check here, so a null constructor argument becomes a pair with a
        // null value rather than being dropped.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("storeId", "10052"));
        params.add(new ParamPair("cellphone", cellphone));
        params.add(new ParamPair("validateCode", validateCode));
        return params;
    }

}
