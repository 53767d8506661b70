/*
 * Carries the account login details from a JSON object: member id, account number, several flags
 * and two names. json2Bean, the ModelBean override, copies each of eight keys into its field only
 * when that key is present. Getters return the fields as they stand, and setters overwrite them
 * one at a time. Only a JSON constructor exists, so every instance is built from a JSONObject.
 */
package com.mivaro.mobile.paysdk.model.cashierprepare;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 
 * 账户登陆需要的信息
 */
public class EppAccountInfo extends ModelBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String memberId; // 会员号
    private String accountNo; // 会员账户
    private String authFlag; // 是否是授权的
    private boolean isActivate; // 是否是账户已激活
    private String isFrozen; // 会员账户是否被冻结
    private boolean isFirstLogin; // 否是第一次登陆
    private String userName; // 用户名
    private String nickName; // 昵称

    public EppAccountInfo(JSONObject json) {
        super(json);
    }

    /**
     * @return 返回 memberId
     */
    public String getMemberId() {
        return memberId;
    }

    /**
     * @return 返回 accountNo
     */
    public String getAccountNo() {
        return accountNo;
    }

    /**
     * @return 返回 authFlag
     */
    public String getAuthFlag() {
        return authFlag;
    }

    /**
     * @return 返回 isActivate
     */
    public boolean isActivate() {
        return isActivate;
    }

    /**
     * @return 返回 isFrozen
     */
    public String isFrozen() {
        return isFrozen;
    }

    /**
     * @return 返回 isFirstLogin
     */
    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    /**
     * @return 返回 userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @return 返回 nickName
     */
    public String getNickName() {
        return nickName;
    }

    @Override
    protected void json2Bean(JSONObject json) {
        if(json.has("isActivate")) {
            isActivate = JsonUtils.getBoolean(json, "isActivate");
        }
        if(json.has("isFirstLogin")) {
            isFirstLogin = JsonUtils.getBoolean(json, "isFirstLogin");
        }
        if(json.has("nickName")) {
            nickName = JsonUtils.getString(json, "nickName");
        }
        if(json.has("authFlag")) {
            authFlag = JsonUtils.getString(json, "authFlag");
        }
        if(json.has("isFrozen")) {
            isFrozen = JsonUtils.getString(json, "isFrozen");
        }
        if(json.has("userName")) {
            userName = JsonUtils.getString(json, "userName");
        }
        if(json.has("accountNo")) {
            accountNo = JsonUtils.getString(json, "accountNo");
        }
        if(json.has("memberId")) {
            memberId = JsonUtils.getString(json, "memberId");
        }
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setActivate(boolean isActivate) {
        this.isActivate = isActivate;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    public void setFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    /**
     * Writes the isFrozen field, which isFrozen() returns.
     */
    public void setFrozen(String isFrozen) {
        this.isFrozen = isFrozen;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
