/*
 * Wraps a message id in a one-field JSON object, such as {"messageId":"m1"}; an empty or null id
 * gives an empty string, not JSON.
 */
package com.mivaro.mobile.ebuy.cloud.utils.json;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息JSON拼装工具类
 * 
 */
public class MessageJsonBuilder {

	/** 外部标识ID */
	private static final String TAG_MESSAGEID = "messageId";

	/**
	 * 生成最简单的json
	 */
	public static String buildMessageIdJson(String messageId) {
		String extStr = "";
		if (TextUtils.isEmpty(messageId)) {
			return extStr;
		}
		JSONObject json = new JSONObject();
		try {
			json.put(TAG_MESSAGEID, messageId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		extStr = json.toString();
		return extStr;
	}

}
