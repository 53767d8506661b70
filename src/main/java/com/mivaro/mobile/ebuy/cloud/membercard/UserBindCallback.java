/*
 * Sends phone registration or verification details and reports the result to a Handler, as 768 on
 * success or as 772 with a text. bindUser builds the request and passes checkOnly through
 * unchanged, and the reply comes back to onSuccess or onError on this object.
 */
package com.mivaro.mobile.ebuy.cloud.membercard;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.model.persistent.IBeanStore;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.request.RegisterRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.Map;

public final class UserBindCallback implements DefaultJsonListener {
	
	private UserBean user;
	
	private Handler handler;
	
	private HttpResponseHandler requestManager;
	
	private IBeanStore beanStore;
	
	public UserBindCallback(Handler handler) {
		
		this.handler = handler;
		
		this.requestManager = new JsonResponseHandler(this);
		
		beanStore = EnvConfig.getInstance().getBeanStore();
	}
	
	@Override
	public void onError(int status, String error) {
		
		Message msg = new Message();
		
		msg.what = 772;
		
		// Sets an empty string so that obj is a String on this path, as it is in the
		// server-failure branch.
		msg.obj = "";
		
		handler.sendMessage(msg);
	}
	
	public void bindUser(String cellPhone, String codeType, String codeId, String code, boolean checkOnly) {
		
		RegisterRequest cmd = new RegisterRequest(requestManager);
		
		cmd.setRegisterInfo(cellPhone, codeType, codeId, code, checkOnly);
		
		cmd.executeAsync();
	}
	
	@Override
	public void onSuccess(Map<String, JSONDataHolder> data) {
		
		user = new UserBean();
		
		// This reply uses successFlg and errorMsg rather than isSuccess and errorMessage; only "1"
		// counts as success.
		String success = data.get("successFlg").getString();
		
		if("1".equals(success)) {
			handler.sendEmptyMessage(768);
		} else {
			
			Message msg = new Message();
			
			msg.what = 772;
			
			msg.obj = data.get("errorMsg").getString();
			
			handler.sendMessage(msg);
		}
	}
}
