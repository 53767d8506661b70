/*
 * Reads the payment password, uuid string, signature and signing time from the nested "security"
 * object of a JSON payload, and also keeps the whole payload. Each field stays null when the
 * "security" node or that key is absent.
 */
package com.mivaro.mobile.paysdk.model.quickpay;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * security节点中的安全校验信息
 * 
 */
public class SecurityBean extends ModelBean {

	private JSONObject jsonObject;
	
	/**支付密码*/
	private String payPwd;
	/**uuid*/
	private String uuidStr;
	/**签名*/
	private String signature;
	/**签名时间*/
	private String signTime;
	
	public SecurityBean(JSONObject json){
		super(json);
	}
	
	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public String getPayPwd() {
		return payPwd;
	}
	
	public String getSignTime() {
		return signTime;
	}

	public String getSignature() {
		return signature;
	}
	
	public String getUuidStr() {
		return uuidStr;
	}

	@Override
	protected void json2Bean(JSONObject json) throws JSONException {
		setJsonObject(json);
		if (json.has("security")) {
			// getJSONObject throws JSONException when "security" exists but is not a JSON object.
			// json2Bean declares that exception rather than catching it, and jsonObject has
			// already been set by then.
			JSONObject securityJson = json.getJSONObject("security");
			if(securityJson.has("payPwd")){
				this.payPwd = JsonUtils.getString(securityJson, "payPwd");
			}
			if(securityJson.has("uuidStr")){
				this.uuidStr = JsonUtils.getString(securityJson, "uuidStr");
			}
			if(securityJson.has("signature")){
				this.signature = JsonUtils.getString(securityJson, "signature");
			}
			if(securityJson.has("signTime")){
				this.signTime = JsonUtils.getString(securityJson, "signTime");
			}
		}
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}
}
