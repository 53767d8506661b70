/*
 * Models the account payment option from a JSON object: usability, checked state, balance and a
 * per-bill limit. json2Bean reads the first three keys directly. It takes the limit status and
 * maximum from a nested quota object, not from top-level keys.
 */
package com.mivaro.mobile.paysdk.model.cashierprepare;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 账户支付的model.
 */
public class EppAccountStamp extends ModelBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean isUsable;
    private String checked;
    private String balance;
    private String perBillStatus; // 单笔限额状态，Y或N; Y,启用; N,未启用
    private String perBillMax; // 单笔支付限额（如启用）
    
    public EppAccountStamp(JSONObject json) {
        super(json);
    }

    public boolean isUsable() {
        return isUsable;
    }

    public String getChecked() {
        return checked;
    }

    public String getBalance() {
        return balance;
    }

    public String getPerBillStatus() {
        return perBillStatus;
    }

    public String getPerBillMax() {
        return perBillMax;
    }

    @Override
    protected void json2Bean(JSONObject json) {
        if (json.has("isUsable")) {
            isUsable = JsonUtils.getBoolean(json, "isUsable");
        }
        if (json.has("checked")) {
            checked = JsonUtils.getString(json, "checked");
        }
        if (json.has("balance")) {
            balance = JsonUtils.getString(json, "balance");
        }
        if (json.has("quota")) {
            JSONObject jo = JsonUtils.getObject(json, "quota");
            if (jo.has("perBillStatus")) {
                perBillStatus = JsonUtils.getString(jo, "perBillStatus");
            }
            if (jo.has("perBillMax")) {
                perBillMax = JsonUtils.getString(jo, "perBillMax");
            }
        }
    }

    public void setUsable(boolean isUsable) {
        this.isUsable = isUsable;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setPerBillStatus(String perBillStatus) {
        this.perBillStatus = perBillStatus;
    }

    /**
     * Writes perBillMax, the field that getPerBillMax returns, whatever the parameter is called.
     */
    public void setPerBillHeapMax(String perBillHeapMax) {
        this.perBillMax = perBillHeapMax;
    }
}
