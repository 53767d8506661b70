/*
 * Fetches the areas available for one fee type from the host in EnvConfig.getVcsUrl(). setTypeCode
 * supplies the type, and getParams sends it beside the fixed store id.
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
 * 根据缴费类型获得地区信息
 */
public class GetAreaByFeeTypeRequest extends BaseRequest {

    /**
     * Defaults to an empty string, so a request built without setTypeCode still sends a typeCode
     * pair, only with no value.
     */
    private String typeCode = "";

    public GetAreaByFeeTypeRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getVcsUrl();
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public String getPath() {
        return "SNiPhoneAppGetAreaByFeeTypeView";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new ParamPair("storeId", "10052"));
        pairs.add(new ParamPair("typeCode", typeCode));

        return pairs;
    }
}
