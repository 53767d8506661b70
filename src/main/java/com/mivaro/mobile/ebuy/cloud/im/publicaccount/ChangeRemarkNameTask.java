/*
 * Runs the remark-name change and reports the outcome to an Android Handler. onResult sends a
 * ChangeRemarkNameRequest whose response handler is a JsonResponseHandler with this object as its
 * listener. The parsed reply comes back through onSuccess or onError. Success posts what 36898. A
 * refusal or an error posts 36899, with the server's message or an empty string as obj.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.Map;

public class ChangeRemarkNameTask implements DefaultJsonListener, JsonStringsListener {

	private Handler handler;
	
	private JsonResponseHandler request;
	
	public ChangeRemarkNameTask(Handler handler) {
		this.handler = handler;
		request = new JsonResponseHandler(this);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		Message msg = Message.obtain();
		msg.obj = "";
		msg.what = 36899;
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Map<String, JSONDataHolder> result) {
		String successFlg = result.get("successFlg").getString();
		Message msg = Message.obtain();
		// Only the exact string "1" counts as success. Any other value takes the error branch.
		if(successFlg.equals("1")){
			msg.what = 36898;
			handler.sendMessage(msg);
		}else {
			String errorCode = result.get("errorCode").getString();
			msg.obj = result.get("errorMsg").getString();
			msg.what = 36899;
			handler.sendMessage(msg);
		}

	}

	@Override
	public void onResult(String... objects) {
		ChangeRemarkNameRequest request = new ChangeRemarkNameRequest(this.request);
		// objects must hold at least three strings, in the order note user id, nickname, remark
		// name.
		request.setQueryParams(objects[0], objects[1], objects[2]);
		request.executeAsync();
	}
}
