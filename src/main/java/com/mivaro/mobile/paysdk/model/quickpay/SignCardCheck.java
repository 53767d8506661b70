/*
 * Describes the card chosen for payment: bank identity and icon, card type as a code and in
 * readable form, a read-only flag, and the verification elements the card needs. json2Bean copies
 * each present key and turns the "bankPropertyInfoList" array into BankPropertyInfo objects, one
 * per element and in order. BankPropertyInfo parses its own element fields the same way.
 */
package com.mivaro.mobile.paysdk.model.quickpay;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付的卡信息
 */
public class SignCardCheck extends ModelBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each is read from the key of the same name; any absent key leaves its field null.
	 */
	private String bankRescId, bankName, bankNameAbbr, cardType, cardTypeCn, bankIconUrl;
	/**
	 * Stays false unless the JSON has "readOnly".
	 */
	private boolean readOnly;

	/**
	 * 该卡需要的校验元素列表
	 */
	private List<BankPropertyInfo> bankPropertyInfoList;

	public SignCardCheck(JSONObject json) {
		super(json);
	}
	
	public String getBankIconUrl() {
		return bankIconUrl;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankNameAbbr() {
		return bankNameAbbr;
	}
	
	public List<BankPropertyInfo> getBankPropertyInfoList() {
		return bankPropertyInfoList;
	}

	public String getBankRescId() {
		return bankRescId;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCardTypeCn() {
		return cardTypeCn;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	@Override
	protected void json2Bean(JSONObject json) throws JSONException {
		if (json.has("bankRescId")) {
			this.bankRescId = JsonUtils.getString(json, "bankRescId");
		}
		if (json.has("bankName")) {
			this.bankName = JsonUtils.getString(json, "bankName");
		}
		if (json.has("bankNameAbbr")) {
			this.bankNameAbbr = JsonUtils.getString(json, "bankNameAbbr");
		}
		if (json.has("cardType")) {
			this.cardType = JsonUtils.getString(json, "cardType");
		}
		if (json.has("cardTypeCn")) {
			this.cardTypeCn = JsonUtils.getString(json, "cardTypeCn");
		}
		if (json.has("bankIconUrl")) {
			this.bankIconUrl = JsonUtils.getString(json, "bankIconUrl");
		}
		if (json.has("readOnly")) {
			this.readOnly = JsonUtils.getBoolean(json, "readOnly");
		}
		
		// Without this key the list stays null rather than empty; an empty array gives an empty
		// list. getJSONArray and getJSONObject throw JSONException when the value or an element is
		// not the expected JSON type, which stops parsing partway.
		if (json.has("bankPropertyInfoList")) {
			JSONArray bankPropertyInfos = json.getJSONArray("bankPropertyInfoList");
			bankPropertyInfoList = new ArrayList<BankPropertyInfo>();
			for(int i = 0; i < bankPropertyInfos.length(); i++){
				// BankPropertyInfo is a non-static inner class, so each element holds a reference
				// to this SignCardCheck and can only be created through an outer instance.
				BankPropertyInfo bpin = new BankPropertyInfo(
						bankPropertyInfos.getJSONObject(i));
				bankPropertyInfoList.add(bpin);
			}
		}
	}

	/**
	 *  单个校验元素信息
	 */
	public class BankPropertyInfo extends ModelBean implements Serializable{

		private static final long serialVersionUID = 1L;
		/**
		 * Package-private fields read from keys spelled the same way; each stays null when its key
		 * is absent.
		 */
		String elementKind,elementKey,validateRule,defultVale;
		
		public BankPropertyInfo(JSONObject json) {
			super(json);
		}

		public String getDefultVale() {
			return defultVale;
		}

		public String getElementKey() {
			return elementKey;
		}

		public String getElementKind() {
			return elementKind;
		}

		public String getValidateRule() {
			return validateRule;
		}

		@Override
		protected void json2Bean(JSONObject json) {
			if (json.has("elementKind")) {
				this.elementKind = JsonUtils.getString(json, "elementKind");
			}
			if (json.has("elementKey")) {
				this.elementKey = JsonUtils.getString(json, "elementKey");
			}
			if (json.has("validateRule")) {
				this.validateRule = JsonUtils.getString(json, "validateRule");
			}
			if (json.has("defultVale")) {
				this.defultVale = JsonUtils.getString(json, "defultVale");
			}
		}
	}

}
