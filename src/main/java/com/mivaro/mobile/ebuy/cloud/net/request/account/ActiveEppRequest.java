/*
 * Builds the parameter list for an account activation call against the host from
 * EnvConfig.getVcsUrl(). Callers fill the fields through setBasicInfo or setAllInfo before the
 * request is sent. getParams then reads those fields, and the fullForm flag chosen at that point
 * decides whether only the identifying fields or the whole profile goes out.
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
 * 激活和完善Epp帐号信息
 */
public class ActiveEppRequest extends BaseRequest {

    public ActiveEppRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getVcsUrl();
    }

    /**
     * All fields stay null until one of the setters runs. setBasicInfo touches only four of them,
     * so values left by an earlier setAllInfo call survive.
     */
    private String storeId;
    private String actionType;
    private String logonIdType;
    private String mobile;
    private String payPwd;
    private String confirmPayPwd;
    private String realName;
    private String idCardType;
    private String idCardNum;
    private String safePro;
    private String safeAnswer;
    private String validateCode;
    private boolean fullForm;

    @Override
    public String getPath() {
        return "SNmobileActiveEppCmdpp";
    }

    public void setBasicInfo(String storeId,
                             String actionType,
                             String logonIdType,
                             boolean fullForm) {
        this.storeId = storeId;
        this.actionType = actionType;
        this.logonIdType = logonIdType;
        this.fullForm = fullForm;
    }

    /**
     * Expects an array of at least twelve entries in the fixed order below; a shorter array throws
     * ArrayIndexOutOfBoundsException. Only the mobile entry is turned from null into an empty
     * string, and the rest are stored as given.
     */
    public void setAllInfo(String[] values,
                           boolean fullForm) {
        storeId = values[0];
        actionType = values[1];
        logonIdType = values[2];
        mobile = null == values[3] ? "" : values[3];
        payPwd = values[4];
        confirmPayPwd = values[5];
        realName = values[6];
        idCardType = values[7];
        idCardNum = values[8];
        safePro = values[9];
        safeAnswer = values[10];
        validateCode = values[11];
        this.fullForm = fullForm;
    }


    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new ParamPair("storeId", storeId));
        pairs.add(new ParamPair("logonIdType", logonIdType));
        // With fullForm set, eleven pairs go out, or twelve when a non-empty validation code is
        // present. Without it only three go out, and the stored actionType is replaced by an empty
        // value.
        if (fullForm) {
            pairs.add(new ParamPair("actionType", actionType));
            pairs.add(new ParamPair("mobile", mobile));
            pairs.add(new ParamPair("payPwd", payPwd));
            pairs.add(new ParamPair("confirmPayPwd", confirmPayPwd));
            pairs.add(new ParamPair("realName", realName));
            pairs.add(new ParamPair("idCardType", idCardType));
            pairs.add(new ParamPair("idCardNum", idCardNum));
            pairs.add(new ParamPair("safePro", safePro));
            pairs.add(new ParamPair("safeAnswer", safeAnswer));
            if (null != validateCode && !"".equals(validateCode)) {
                pairs.add(new ParamPair("validateCode", validateCode));
            }
        } else {
            pairs.add(new ParamPair("actionType", ""));
        }
        return pairs;
    }

}
