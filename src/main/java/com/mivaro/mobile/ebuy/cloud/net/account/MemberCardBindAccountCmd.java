/*
 * Builds the request that links a member card to a login account, with every value fixed at
 * construction. The checkOnly flag picks between two forms of the same SNMTMbrCardBindAccountCmd
 * call: a card check that sends only the card number and password, and the full bind that adds the
 * login id and password.
 */
package com.mivaro.mobile.ebuy.cloud.net.account;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MemberCardBindAccountCmd extends BaseRequest {
    private String logonId;
    private String logonPassword;
    private String cardNum;
    private String cardPsw;
    /**
     * True sends step=checkCard and leaves out both login fields; false sends the login fields and
     * no step pair at all.
     */
    private boolean checkOnly;

    public MemberCardBindAccountCmd(HttpResponseHandler handler, String logonId, String logonPassword, String cardNum,
            String cardPsw, boolean checkOnly) {
        super(handler);
        this.logonId = logonId;
        this.logonPassword = logonPassword;
        this.cardNum = cardNum;
        this.cardPsw = cardPsw;
        this.checkOnly = checkOnly;
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpsHostName();
    }

    @Override
    public String getPath() {
        return "SNMTMbrCardBindAccountCmd";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("storeId", "10052"));
        params.add(new ParamPair("cardNum", cardNum));
        params.add(new ParamPair("cardPsw", cardPsw));
        // Example: checkOnly true gives storeId, cardNum, cardPsw, step; false gives storeId,
        // cardNum, cardPsw, logonId, logonPassword, in that order.
        if (checkOnly) {
            params.add(new ParamPair("step", "checkCard"));
        } else {
            params.add(new ParamPair("logonId", logonId));
            params.add(new ParamPair("logonPassword", logonPassword));
        }
        return params;
    }

}
