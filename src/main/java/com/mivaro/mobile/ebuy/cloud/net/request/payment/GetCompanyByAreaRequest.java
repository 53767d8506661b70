/*
 * Fetches the payment companies for a fee type within an area from the host in
 * EnvConfig.getVcsUrl(). setTypeAndArea stores both codes, and getParams sends them after the
 * fixed store id.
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
 * 根据缴费类型和地区获得缴费公司
 */
public class GetCompanyByAreaRequest extends BaseRequest {

    private String typeCode = "";
    private String areaCode = "";

    public GetCompanyByAreaRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getVcsUrl();
    }

    /**
     * Both codes default to empty strings, so omitting this call still sends both names with empty
     * values. Null arguments replace those defaults as given.
     */
    public void setTypeAndArea(String typeCode, String areaCode) {
        this.typeCode = typeCode;
        this.areaCode = areaCode;
    }

    @Override
    public String getPath() {
        return "SNiPhoneAppGetCompanyByAreaView";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new ParamPair("storeId", "10052"));
        pairs.add(new ParamPair("typeCode", typeCode));
        pairs.add(new ParamPair("areaCode", areaCode));

        return pairs;
    }

}
