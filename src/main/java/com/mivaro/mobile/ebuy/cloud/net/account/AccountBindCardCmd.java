/*
 * Builds the request that binds a member card to the current account, sent to the HTTPS host from
 * EnvConfig under the SNMTAccountBindMbrCardCmd path. The caller stores the card number and
 * password with setCardInfo, and BaseRequest then reads them through getParams.
 */
package com.mivaro.mobile.ebuy.cloud.net.account;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AccountBindCardCmd extends BaseRequest {
    private String cardNum;
    private String cardPsw;

    public AccountBindCardCmd(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpsHostName();
    }
    
    /**
     * Must run before getParams; otherwise cardNum and cardPsw stay null and the two pairs are
     * built with null values.
     */
    public void setCardInfo(String cardNum, String cardPsw){
        this.cardNum = cardNum;
        this.cardPsw = cardPsw;
    }
    
    @Override
    public String getPath() {
        return "SNMTAccountBindMbrCardCmd";
    }
    
    @Override
    public List<NameValuePair> getParams(){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("storeId", "10052"));
        params.add(new ParamPair("cardNum", cardNum));
        // The card password travels as a plain pair here, not encrypted like the merge and reset
        // commands.
        params.add(new ParamPair("cardPsw", cardPsw));
        return params;
    }
}
