/*
 * Sends a user profile update and reports the outcome to a UI Handler as an empty message code.
 * updateMemberInfo wraps the user in a UserUpdateRequest built on the shared JsonResponseHandler,
 * which calls back onSuccess or onError on this same object. onSuccess maps the server's errorCode
 * string to 0, 1, 2, 4, 269 or 3, and onError always sends 3, so the receiver sees only these
 * integers and never the server text.
 */
package com.mivaro.mobile.ebuy.cloud.member.profile;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.net.request.UserUpdateRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.Map;

public final class UpdateMemberInfoProcessor implements DefaultJsonListener {

	private Handler handler;
	private BaseResponseHandler request;

	public UpdateMemberInfoProcessor(Handler handler) {
		this.handler = handler;
		// The response handler is built once with this processor as listener and reused by every
		// updateMemberInfo call, so each reply comes back to this object's onSuccess or onError.
		this.request = new JsonResponseHandler(this);
	}
	
	/**
	 * 异常回调函数
	 */
	@Override
	public void onError(int errorCode, String why) {
		handler.sendEmptyMessage(3); // errors

	}
	
	public void updateMemberInfo(UserBean user){
		UserUpdateRequest request = new UserUpdateRequest(this.request);
		request.setUser(user);
		request.executeAsync();
	}
	
	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonResult) {
		String errorCode = jsonResult.get("errorCode").getString();
		LogUtil.logMessage3(this, "UpdateMemberInfoProcessor errorCode = " + errorCode);
		// An empty errorCode means the update succeeded; both nickName_used and nickName_exists
		// are folded into the same code 1.
		if (errorCode.equals("")) {
			handler.sendEmptyMessage(0); // user info update successful.
		} else if (errorCode.equals("nickName_used") || errorCode.equals("nickName_exists")) {
			handler.sendEmptyMessage(1); // nick name exists
		} else if (errorCode.equals("nickName_forbidden_words")) {
			handler.sendEmptyMessage(2); // join the forbidden words
		} else if (errorCode.equals("nickName_1_10_forbidden")) {
			handler.sendEmptyMessage(4); // nick name is not allowed
		} else if (HomeConstants.CODE_5015.equals(errorCode)) {
			// 269 is sent for HomeConstants.CODE_5015, the same code the other processors in this
			// package send for that value.
			handler.sendEmptyMessage(269);
		} else {
			// Any errorCode not matched above is reported with the same code 3 that onError uses,
			// so the receiver cannot tell a server rejection from a transport failure.
			handler.sendEmptyMessage(3); // errors
		}
		LogUtil.logMessage(this, "errorCode : " + jsonResult.get("errorCode").getString());
		LogUtil.logMessage(this, "onParseOver");
	}
}
