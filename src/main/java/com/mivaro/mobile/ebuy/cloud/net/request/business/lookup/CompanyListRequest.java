/*
 * Looks up the companies of an area. setParams keeps the area code and the filter, and getParams
 * lists them after the fixed storeId for SNMobileCompanyListCmd on the SSL base URL.
 */
package com.mivaro.mobile.ebuy.cloud.net.request.business.lookup;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asks for the companies of an area that match a filter.
 */
public class CompanyListRequest extends BaseRequest {

    private String areaCode;
    private String companyFilter;

    public CompanyListRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getSslBaseUrl();
    }

    @Override
    public String getPath() {
        return "SNMobileCompanyListCmd";
    }

    /**
     * Both arguments are strings, so swapping them still compiles and sends the filter as
     * areaCode. Call this before getParams; otherwise both values are null.
     */
    public void setParams(String areaCode, String companyFilter) {
        this.areaCode = areaCode;
        this.companyFilter = companyFilter;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("areaCode", areaCode));
        params.add(new BasicNameValuePair("companyFilter", companyFilter));
        return params;
    }
}
