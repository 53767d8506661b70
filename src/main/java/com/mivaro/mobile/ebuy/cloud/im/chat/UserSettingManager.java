/*
 * Builds the JSON bodies for the user-setting endpoints, parses their replies and submits the get
 * and set tasks to TaskCoreManager, so callers receive answers as MessageSender events rather than
 * return values. The instance is created lazily on first use.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserSettingManager {
	final static String TAG = UserSettingManager.class.getSimpleName();

	private static UserSettingManager instance = null;

	private UserSettingManager() {
	}

	public static UserSettingManager getInstance() {
		if (null == instance)
			instance = new UserSettingManager();
		return instance;
	}

	/**
	 * Maps each setType to its typeValue string; the map is empty when retCode is not "0" or the
	 * JSON cannot be read, a malformed item stops parsing but keeps earlier entries, and a
	 * repeated setType keeps the last value.
	 */
	static public Map<Integer, String> parseUserSettings(String result) {
		Map<Integer, String> rst = new HashMap<Integer, String>();
		try {
			JSONObject jsonObject;
			jsonObject = new JSONObject(result);
			String retCode = jsonObject.getString("retCode");
			if (retCode.equals("0")) {
				JSONArray userSettingsList = jsonObject.getJSONArray("userSettings");
				for (int i = 0; i < userSettingsList.length(); i++) {
					JSONObject item = userSettingsList.getJSONObject(i);
					rst.put(item.getInt("setType"), item.getString("typeValue"));
				}
			}
		} catch (JSONException e) {
			LogUtil.logThrowable2(TAG, e);
		}
		return rst;
	}

	/**
	 * requestCode 1027 gives setType 0 and 1028 gives setType 1, while any other code omits
	 * setType. isShow true sends typeValue 0 and false sends 1, so (1028, false) yields setType 1
	 * with typeValue 1.
	 */
	final static String buildSetPrivacyRequest(String userId, int requestCode, boolean isShow) {
		JSONObject object = new JSONObject();
		try {
			if (1027 == requestCode) {
				object.put("setType", 0);
			} else if (1028 == requestCode) {
				object.put("setType", 1);
			}

			object.put("userId", userId);
			if (isShow) {
				object.put("typeValue", 0);

			} else {
				object.put("typeValue", 1);
			}
		} catch (JSONException e) {
			LogUtil.logThrowable2(TAG, e);
		}
		return object.toString();
	}

	final static String buildGetSettingRequest(String userId) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
		} catch (JSONException e) {
			LogUtil.logThrowable2(TAG, e);
		}
		return object.toString();
	}

	public void requestUserSetting(final int requestCode, final String callbackTag) {
		TaskCoreManager.getInstance().submit(new GetPrivacyTask(this, requestCode, callbackTag));
	}

	public void requestSetPrivacy(final int requestCode, final boolean enabled, final String callbackTag) {
		TaskCoreManager.getInstance().submit(new SetPrivacyTask(this, requestCode, enabled, callbackTag));
	}
}
