/*
 * Builds the SNMTSendMergeValidCodeCmd request for the account-merge verify code, whose step value
 * picks the server action. setValidateInfo must run first; getParams then sends only the contact
 * fields that are non-empty, so one class serves an email, a cellphone or both.
 */
package com.mivaro.mobile.ebuy.cloud.net.account;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SendMergeValidCodeCmd extends BaseRequest {

    private String email;
    private String cellphone;
    private String step;
    private String validCode;

    public SendMergeValidCodeCmd(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpsHostName();
    }

    /**
     * Argument order is cellphone before email, unlike the field order, so callers must match it.
     */
    public void setValidateInfo(String cellphone, String email, String step, String validCode) {
        this.cellphone = cellphone;
        this.step = step;
        this.email = email;
        this.validCode = validCode;
    }

    @Override
    public String getPath() {
        return "SNMTSendMergeValidCodeCmd";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("storeId", "10052"));
        if (!TextUtils.isEmpty(email)) {
            params.add(new ParamPair("email", email));
        }
        if (!TextUtils.isEmpty(cellphone)) {
            params.add(new ParamPair("cellphone", cellphone));
        }
        // step is always added, even when null or empty, while email, cellphone and validCode are
        // dropped when TextUtils.isEmpty holds; for example, a cellphone alone gives storeId,
        // cellphone, step.
        params.add(new ParamPair("step", step));
        if (!TextUtils.isEmpty(validCode)) {
            params.add(new ParamPair("validCode", validCode));
        }
        return params;
    }

}
