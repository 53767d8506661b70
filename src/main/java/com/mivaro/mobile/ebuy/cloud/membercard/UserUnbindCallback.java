/*
 * Sends a phone number with a verification code and the code's id as a registration request, and
 * reports to a Handler either 787 on success or 788 with a text.
 */
package com.mivaro.mobile.ebuy.cloud.membercard;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.request.RegisterRequest;

import java.util.Map;

public final class UserUnbindCallback implements DefaultJsonListener {
	
	private Handler handler;
	
	private HttpResponseHandler requestManager;
	
	public UserUnbindCallback(Handler handler) {
		
		this.handler = handler;
		
		this.requestManager = new JsonResponseHandler(this);
	}
	
	@Override
	public void onError(int status, String error) {
		
		Message msg = new Message();
		
		msg.what = 788;
		
		// An empty string keeps obj a String here, matching the server-failure branch, which also
		// sets obj.
		msg.obj = "";
		
		handler.sendMessage(msg);
	}
	
	public void bindUserWithCode(String cellPhone, String code, String codeId, boolean checkOnly) {
		
		RegisterRequest cmd = new RegisterRequest(requestManager);
		
		cmd.setPhoneRegisterInfo(cellPhone, code, codeId, checkOnly);
		
		cmd.executeAsync();
	}
	
	@Override
	public void onSuccess(Map<String, JSONDataHolder> data) {
		
		// Only "1" in successFlg counts as success; any other value, including null, sends 788
		// with the errorMsg text.
		String success = data.get("successFlg").getString();

		if("1".equals(success)) {
			handler.sendEmptyMessage(787);
		} else {
			
			Message msg = new Message();
			
			msg.what = 788;
			
			msg.obj = data.get("errorMsg").getString();
			
			handler.sendMessage(msg);
		}
	}
}
