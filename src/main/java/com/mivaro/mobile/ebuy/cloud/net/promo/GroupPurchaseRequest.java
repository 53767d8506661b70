/*
 * Requests the group-purchase view from the configured HTTP host with constant store and flag
 * parameters. The class keeps no state, so the handler passed to the constructor is the only thing
 * that varies between instances.
 */
package com.mivaro.mobile.ebuy.cloud.net.promo;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GroupPurchaseRequest extends BaseRequest {

    public GroupPurchaseRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    @Override
    public String getPath() {
        return "SNiPhoneGroupPurchaseView";
    }

    @Override
    public List<NameValuePair> getParams() {
        // storeId and flag are fixed strings, and nothing set by a caller is added.
        List params = new ArrayList();
        params.add(new ParamPair("storeId", "10052"));
        params.add(new ParamPair("flag", "1"));
        return params;
    }
}
