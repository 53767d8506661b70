/*
 * Fetches the payment modes offered for a fee type, area and company from the host in
 * EnvConfig.getVcsUrl(). setFeeModeParams stores the four values, and getParams sends them after
 * the fixed store id in the same order.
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
 * 根据公司地区获得缴费模式信息
 */
public class GetFeeModeRequest extends BaseRequest {

    private String typeCode = "";
    private String areaCode = "";
    private String companyId = "";
    private String companyCode = "";

    public GetFeeModeRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getVcsUrl();
    }

    /**
     * A company id and a company code are sent as separate parameters; this is the only one of
     * these payment requests that takes companyCode. All four fields default to empty strings
     * until set.
     */
    public void setFeeModeParams(String typeCode, String areaCode, String companyId, String companyCode) {
        this.typeCode = typeCode;
        this.areaCode = areaCode;
        this.companyId = companyId;
        this.companyCode = companyCode;
    }

    @Override
    public String getPath() {
        return "SNiPhoneAppGetFeeModeView";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new ParamPair("storeId", "10052"));
        pairs.add(new ParamPair("typeCode", typeCode));
        pairs.add(new ParamPair("areaCode", areaCode));
        pairs.add(new ParamPair("companyId", companyId));
        pairs.add(new ParamPair("companyCode", companyCode));

        return pairs;
    }

}
