/*
 * Fetches a list of public accounts and delivers them to a Handler as MyPublicAccount objects.
 * onResult passes three strings to a PublicAccountInfoRequest whose response handler has this
 * object as its listener. onSuccess checks errorCode, converts each map in the data list into an
 * account, and posts what 36896 with the list. A non-empty errorCode or an error callback posts
 * 36897 with an empty obj.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublicAccountListTask implements DefaultJsonListener, JsonStringsListener {

	private Handler handler;

	private JsonResponseHandler request;

	public PublicAccountListTask(Handler handler) {
		this.handler = handler;
		request = new JsonResponseHandler(this);
	}

	/**
	 * Returns defaultValue only when the key is absent. A present key's string is returned as is,
	 * even if it is empty.
	 */
	protected String getValueOrDefault(String key, Map<String, JSONDataHolder> result, String defaultValue) {
		return result.containsKey(key) ? result.get(key).getString() : defaultValue;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		Message msg = new Message();
		msg.obj = "";
		msg.what = 36897;
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Map<String, JSONDataHolder> result) {
		String errorCode = result.get("errorCode").getString();
		// errorCode is read from every reply. An empty value marks success, and any other value
		// takes the failure branch.
		if ("".equals(errorCode)) {
			List<MyPublicAccount> accounts = new ArrayList<>();
			Map<String, JSONDataHolder> publicAccount;
			List<Map<String, JSONDataHolder>> jsonArray = result.get("data").getList();
			// An empty data list still posts 36896, with an empty account list.
			for (int i = 0, count = jsonArray.size(); i < count; i++) {
				publicAccount = jsonArray.get(i);
				MyPublicAccount account = new MyPublicAccount();
				account.setUserId(getValueOrDefault("userId", publicAccount, ""));
				account.setUserNickName(getValueOrDefault("userNickName", publicAccount, ""));
				account.setSysHeadPicFlag(getValueOrDefault("sysHeadPicFlag", publicAccount, ""));
				account.setSysHeadPicNum(getValueOrDefault("sysHeadPicNum", publicAccount, ""));
				account.setSignature(getValueOrDefault("signature", publicAccount, ""));
				// The userFlag key fills the userType property.
				account.setUserType(getValueOrDefault("userFlag", publicAccount, ""));
				accounts.add(account);
			}
			Message msg = new Message();
			msg.obj = accounts;
			msg.what = 36896;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.obj = "";
			msg.what = 36897;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onResult(String... objects) {
		PublicAccountInfoRequest request = new PublicAccountInfoRequest(this.request);
		// Needs at least three strings. Their meaning is set by
		// PublicAccountInfoRequest.setParams.
		request.setParams(objects[0], objects[1], objects[2]);
		request.executeAsync();
	}

}
