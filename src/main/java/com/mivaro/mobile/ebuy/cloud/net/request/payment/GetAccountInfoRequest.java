/*
 * Looks up the account holder behind a payment account number against the host in
 * EnvConfig.getVcsUrl(), using the fee type, area, company and mode chosen before. setAccountQuery
 * stores those five values, and getParams sends them with the fixed store id.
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
 * 根据缴费帐号获得用户信息
 */
public class GetAccountInfoRequest extends BaseRequest {

    private String typeCode = "";
    private String areaCode = "";
    private String companyId = "";
    private String chargeAccount = "";
    private String modeCode = "";

    public GetAccountInfoRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getVcsUrl();
    }

    /**
     * The account number arrives as chargeNo but is stored in chargeAccount and sent under that
     * name. The fields default to empty strings, so skipping this call sends empty values rather
     * than nulls.
     */
    public void setAccountQuery(String typeCode, String areaCode, String companyId, String chargeNo, String modeCode) {
        this.typeCode = typeCode;
        this.areaCode = areaCode;
        this.companyId = companyId;
        this.chargeAccount = chargeNo;
        this.modeCode = modeCode;
    }

    @Override
    public String getPath() {
        return "SNiPhoneAppGetAccountInfoView";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new ParamPair("storeId", "10052"));
        pairs.add(new ParamPair("typeCode", typeCode));
        pairs.add(new ParamPair("areaCode", areaCode));
        pairs.add(new ParamPair("companyId", companyId));
        pairs.add(new ParamPair("chargeAccount", chargeAccount));
        pairs.add(new ParamPair("modeCode", modeCode));

        return pairs;
    }

}
