/*
 * Holds one bank entry (icon resource id, name, name abbreviation, card type, initial and icon
 * URL) as strings read from a JSON object, with a getter and setter for each. The constructor
 * passes the JSON to the ModelBean base, and json2Bean copies each known key into its field.
 */
package com.mivaro.mobile.paysdk.model.quickpay;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 单个银行卡信息
 * 
 */
public class BankInfo extends ModelBean implements Serializable {

	/**
	 * Kept at 1, because Java serialization rejects a stream whose UID differs from the class's.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * 银行图标资源的ResId
     */
    private String bankRescId;
    /**
     * 银行名称缩写
     */
    private String eBankNameAbbr;
    /**
     * 银行名称
     */
    private String eBankName;
    /**
     * 卡类型
     */
    private String cardType;
    /**
     * 名称首字母
     */
    private String initial;
    /**
     * URL of the bank's icon, read from the "bankIconUrl" key.
     */
    private String bankIconUrl;

	public BankInfo(JSONObject json) {
		super(json);
	}

	public String getBankIconUrl() {
		return bankIconUrl;
	}

	public String getBankRescId() {
		return bankRescId;
	}

	public String getCardType() {
		return cardType;
	}

	public String getInitial() {
		return initial;
	}

	public String geteBankName() {
		return eBankName;
	}

	public String geteBankNameAbbr() {
		return eBankNameAbbr;
	}

	@Override
	protected void json2Bean(JSONObject json) {
        // Each key is read only when present, so a missing key leaves its field untouched rather
        // than overwriting it. Keys match the field names exactly, including case.
        if (json.has("bankRescId")) {
            this.bankRescId = JsonUtils.getString(json, "bankRescId");
        }
        if (json.has("eBankNameAbbr")) {
            this.eBankNameAbbr = JsonUtils.getString(json, "eBankNameAbbr");
        }
        if (json.has("eBankName")) {
            this.eBankName = JsonUtils.getString(json, "eBankName");
        }
        if (json.has("cardType")) {
            this.cardType = JsonUtils.getString(json, "cardType");
        }
        if (json.has("initial")) {
            this.initial = JsonUtils.getString(json, "initial");
        }
        if (json.has("bankIconUrl")) {
        	bankIconUrl = JsonUtils.getString(json, "bankIconUrl");
        }
	}

	public void setBankIconUrl(String bankIconUrl) {
		this.bankIconUrl = bankIconUrl;
	}

	public void setBankRescId(String bankRescId) {
		this.bankRescId = bankRescId;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public void seteBankName(String eBankName) {
		this.eBankName = eBankName;
	}

	public void seteBankNameAbbr(String eBankNameAbbr) {
		this.eBankNameAbbr = eBankNameAbbr;
	}
}
