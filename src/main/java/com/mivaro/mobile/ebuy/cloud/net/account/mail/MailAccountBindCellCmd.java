/*
 * Builds the SNMTMailAccountBindCellCmd request that binds a cellphone to a mail account in steps
 * named by the caller through setBindInfo, which must run before getParams.
 */
package com.mivaro.mobile.ebuy.cloud.net.account.mail;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MailAccountBindCellCmd extends BaseRequest {

    private String step;
    private String validCode;
    private String cellphone;

    public MailAccountBindCellCmd(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpsHostName();
    }

    public void setBindInfo(String step, String cellphone, String validCode) {
        this.step = step;
        this.validCode = validCode;
        this.cellphone = cellphone;
    }

    @Override
    public String getPath() {
        return "SNMTMailAccountBindCellCmd";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("storeId", "10052"));
        // step is added unconditionally, so a null step is still sent as a pair.
        params.add(new ParamPair("step", step));

        if (!TextUtils.isEmpty(validCode)) {
            params.add(new ParamPair("validCode", validCode));
        }

        // cellphone is sent only when non-empty and step is neither mabcsmc nor mabcvmc, so those
        // two steps never carry it; when cellphone is non-empty, step must be non-null or equals
        // throws a NullPointerException.
        if (!TextUtils.isEmpty(cellphone) && !step.equals("mabcsmc")
                && !step.equals("mabcvmc")) {
            params.add(new ParamPair("cellphone", cellphone));
        }

        return params;
    }
}
