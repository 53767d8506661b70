/*
 * Asks the server to send an activation text to a phone number, using the host from
 * EnvConfig.getHttpHostName(). The caller sets the number and step through setCellphoneAndStep
 * before the request runs. getParams copies those two fields next to fixed storeId and action
 * values.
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
 * 发送激活短信
 */
public class SendActivationMessageRequest extends BaseRequest {

    public SendActivationMessageRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    private String cellphone;
    private String step;

    @Override
    public String getPath() {
        return "SNmobileSendActMsgCmdpp";
    }

    /**
     * Neither value is checked or trimmed here, so whatever is stored is exactly what getParams
     * sends.
     */
    public void setCellphoneAndStep(String cellphone, String step) {
        this.cellphone = cellphone;
        this.step = step;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new ParamPair("storeId", "10052"));
        pairs.add(new ParamPair("action", "send"));
        pairs.add(new ParamPair("cellphone", cellphone));
        pairs.add(new ParamPair("step", step));
        return pairs;
    }

}
