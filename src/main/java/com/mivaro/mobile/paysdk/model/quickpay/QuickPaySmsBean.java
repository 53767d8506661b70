/*
 * Carries the result of an SMS verification step: order id, authentication key, SMS session id and
 * masked phone number, each read from a JSON object. json2Bean first keeps the whole JSON object
 * and then copies each present key, so getJsonObject still gives access to values that have no
 * field.
 */
package com.mivaro.mobile.paysdk.model.quickpay;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 短信校验信息
 * 
 */
public class QuickPaySmsBean extends ModelBean {

	/**
	 * The JSON object given to json2Bean, stored as that same object.
	 */
	private JSONObject jsonObject;

	/**
	 * 该认证的主键
	 */
	private String authPK;

	/**
	 * 掩码手机号
	 */
	private String maskPhone;

	/**
	 * 短信会话id
	 */
	private String smsSessionId;
	/**
	 * 订单id
	 */
	private String orderId;

	public QuickPaySmsBean(JSONObject json) {
		super(json);
	}

	public String getAuthPK() {
		return authPK;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public String getMaskPhone() {
		return maskPhone;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSmsSessionId() {
		return smsSessionId;
	}

	@Override
	protected void json2Bean(JSONObject json) {
		// Stored before any key is checked, so it is set even when none of the keys below are
		// present.
		setJsonObject(json);
		if (json.has("orderId")) {
			orderId = JsonUtils.getString(json, "orderId");
		}
		if (json.has("authPK")) {
			authPK = JsonUtils.getString(json, "authPK");
		}
		if (json.has("smsSessionId")) {
			smsSessionId = JsonUtils.getString(json, "smsSessionId");
		}
		if (json.has("maskPhone")) {
			maskPhone = JsonUtils.getString(json, "maskPhone");
		}
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}
}
