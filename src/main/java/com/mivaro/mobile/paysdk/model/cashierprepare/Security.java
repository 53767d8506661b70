/*
 * Holds the security settings returned with the prepared order: three boolean flags and two string
 * values. json2Bean, the ModelBean override, reads each of the five keys only when that key is
 * present. Getters and setters give plain access with no checks.
 */
package com.mivaro.mobile.paysdk.model.cashierprepare;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 *  对应等front接口返回的预下单的安全相关的参数
 */
public class Security extends ModelBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean jotPayEnabled;              // 秘钥支付标识
    private boolean isReqSDKSmsCheck;           //        快捷支付是否需要短信验证，Y或N
    private boolean isReqPaymentPwd;            //        账户支付时是否需要输入密码，Y或N
    private String  eppSmsChkQuota;             //        快捷支付大额验证条件(>= 该金额时需要短信验证替换支付口令)
    /**
     * Kept as the raw string from the JSON; this class does not convert it.
     */
    private String  jotPayCredit;

    public Security(JSONObject json) {
        super(json);
    }

    /**
     * @return 返回 jotPayEnabled
     */
    public boolean isJotPayEnabled() {
        return jotPayEnabled;
    }

    /**
     * @return 返回 isReqSDKSmsCheck
     */
    public boolean isReqSDKSmsCheck() {
        return isReqSDKSmsCheck;
    }

    /**
     * @return 返回 isReqPaymentPwd
     */
    public boolean isReqPaymentPwd() {
        return isReqPaymentPwd;
    }

    /**
     * @return 返回 eppSmsChkQuota
     */
    public String getEppSmsChkQuota() {
        return eppSmsChkQuota;
    }

    /**
     * @return 返回 jotPayCredit
     */
    public String getJotPayCredit() {
        return jotPayCredit;
    }

    @Override
    protected void json2Bean(JSONObject json) {
        if (json.has("jotPayEnabled")) {
            jotPayEnabled = JsonUtils.getBoolean(json, "jotPayEnabled");
        }
        if (json.has("isReqSDKSmsCheck")) {
            isReqSDKSmsCheck = JsonUtils.getBoolean(json, "isReqSDKSmsCheck");
        }
        if (json.has("isReqPaymentPwd")) {
            isReqPaymentPwd = JsonUtils.getBoolean(json, "isReqPaymentPwd");
        }
        if (json.has("eppSmsChkQuota")) {
            eppSmsChkQuota = JsonUtils.getString(json, "eppSmsChkQuota");
        }
        if (json.has("jotPayCredit")) {
            jotPayCredit = JsonUtils.getString(json, "jotPayCredit");
        }
    }
    
    /**
     * Takes the threshold as a string with no numeric check, so any text, or null, is stored.
     */
    public void setEppSmsChkQuota(String eppSmsChkQuota) {
        this.eppSmsChkQuota = eppSmsChkQuota;
    }
    
    public void setJotPayCredit(String jotPayCredit) {
        this.jotPayCredit = jotPayCredit;
    }
    
    public void setJotPayEnabled(boolean jotPayEnabled) {
        this.jotPayEnabled = jotPayEnabled;
    }
    
    public void setReqPaymentPwd(boolean isReqPaymentPwd) {
        this.isReqPaymentPwd = isReqPaymentPwd;
    }
    
    public void setReqSDKSmsCheck(boolean isReqSDKSmsCheck) {
        this.isReqSDKSmsCheck = isReqSDKSmsCheck;
    }
}
