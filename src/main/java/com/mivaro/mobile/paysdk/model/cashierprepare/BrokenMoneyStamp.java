/*
 * Holds one payment option read from a JSON object: a usability flag plus balance, checked and
 * quota strings. json2Bean, the ModelBean override, copies each key into its field only when that
 * key is present, and the setters let callers change any field afterwards.
 */
package com.mivaro.mobile.paysdk.model.cashierprepare;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 碎钱的model
 */
public class BrokenMoneyStamp extends ModelBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String balance;
    private boolean isUsable;
    private String checked;
    private String quota;
    
    /**
     * This is the only no-argument constructor among these models. Its fields stay at Java
     * defaults (false and null) until setters or json2Bean fill them.
     */
    public BrokenMoneyStamp() {
        super();
    }

    public BrokenMoneyStamp(JSONObject json) {
        super(json);
    }

    public String getBalance() {
        return balance;
    }
    /**
     * @return 返回 isUsable
     */
    public boolean isUsable() {
        return isUsable;
    }
    /**
     * @return 返回 checked
     */
    public String getChecked() {
        return checked;
    }
    /**
     * @return 返回 quota
     */
    public String getQuota() {
        return quota;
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
            quota = JsonUtils.getString(json, "quota");
        }
    }
    
    public void setBalance(String balance) {
        this.balance = balance;
    }
    
    public void setQuota(String quota) {
        this.quota = quota;
    }
    
    public void setUsable(boolean isUsable) {
        this.isUsable = isUsable;
    }
    
    public void setChecked(String checked) {
        this.checked = checked;
    }
}
