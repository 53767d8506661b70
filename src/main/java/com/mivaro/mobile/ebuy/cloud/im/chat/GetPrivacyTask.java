/*
 * Fetches the current account's user settings from the CAB server off the calling thread and
 * reports the result through MessageSender, echoing requestCode and extra so the receiver can
 * match the reply to its request.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;

class GetPrivacyTask implements Runnable {
	final UserSettingManager owner;
	private final int requestCode;
	private final String extra;

	GetPrivacyTask(UserSettingManager owner, int requestCode, String extra) {
		this.owner = owner;
		this.requestCode = requestCode;
		this.extra = extra;
	}

	@Override
	public void run() {
		HttpResult result;
		result = CabHttpClient.postWithAuth(
				"http://" + IMConstants.getServerHost() + ":" + IMConstants.getServerPort() + "/CAB/servlet/getUserSetting",
				UserSettingManager.buildGetSettingRequest(
						UserSessionManager.getInstance().getAccountId()), IMConstants.getShareSource());
		if (result.getCode() == 200) {
			// Only the HTTP status decides success; the raw body is forwarded unparsed with code
			// 257, while any other status sends null with code 262.
			MessageSender.sendWithArg1(result.getResult(), 257, requestCode, extra);
		} else {
			MessageSender.sendWithArg1(null, 262, requestCode, extra);
		}
	}
}
