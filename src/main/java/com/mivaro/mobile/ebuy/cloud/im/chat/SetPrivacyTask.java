/*
 * Sends one privacy switch for the current account to the CAB server off the calling thread and
 * reports success or failure through MessageSender, echoing requestCode and extra.
 * UserSettingManager builds the body, mapping requestCode to a setting type and enabled to its
 * value.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;

import org.json.JSONException;
import org.json.JSONObject;

class SetPrivacyTask implements Runnable {
	final UserSettingManager owner;
	private final int requestCode;
	private final boolean enabled;
	private final String extra;

	SetPrivacyTask(UserSettingManager owner, int requestCode, boolean enabled, String extra) {
		this.owner = owner;
		this.requestCode = requestCode;
		this.enabled = enabled;
		this.extra = extra;
	}

	@Override
	public void run() {
		HttpResult result = CabHttpClient.postWithAuth(
				"http://" + IMConstants.getServerHost() + ":" + IMConstants.getServerPort() + "/CAB/servlet/userSetting",
				UserSettingManager.buildSetPrivacyRequest(
						UserSessionManager.getInstance().getAccountId(), requestCode, enabled), IMConstants.getShareSource());
		LogUtil.logDebug(UserSettingManager.TAG, "@requestSetPrivacy.response:" + result);
		// retCode starts empty so that a non-200 status, unparsable JSON or a missing field all
		// fall through to the failure event.
		String retCode = "";
		if (result.getCode() == 200) {
			try {
				JSONObject jsonObject = new JSONObject(result.getResult());
				retCode = jsonObject.getString("retCode");
			} catch (JSONException e) {
				LogUtil.logThrowable2(UserSettingManager.TAG, e);
			}
		}
		// Success needs both HTTP 200 and a retCode of "0"; neither event carries the response
		// body.
		if (retCode.equals("0")) {
			MessageSender.sendWithArg1(null, 257, requestCode, extra);
		} else {
			MessageSender.sendWithArg1(null, 262, requestCode, extra);
		}

	}

}
