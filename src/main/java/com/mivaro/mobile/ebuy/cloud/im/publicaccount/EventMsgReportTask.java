/*
 * Sends an event report and turns the reply into a Handler message. onResult takes four strings in
 * setQueryParams order and fires the request asynchronously with this object as the listener. When
 * successFlg is "1", it posts what 4388 with an empty obj. A refusal posts 4389 with the server's
 * errorMsg, and an error posts 4389 with an empty obj.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.Map;

public class EventMsgReportTask implements DefaultJsonListener, JsonStringsListener {

	private Handler handler;
	
	private JsonResponseHandler request;
	
	public EventMsgReportTask(Handler handler) {
		this.handler = handler;
		request = new JsonResponseHandler(this);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		Message msg = new Message();
		msg.obj = "";
		msg.what = 4389;
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Map<String, JSONDataHolder> result) {
		String successFlg = result.get("successFlg").getString();
		// Putting the constant first sends a null successFlg string to the error branch instead of
		// throwing.
		if ("1".equals(successFlg)) {
			Message msg = new Message();
			msg.obj = "";
			msg.what = 4388;
			handler.sendMessage(msg);
		} else {
			String errorMsg = result.get("errorMsg").getString();
			Message msg = new Message();
			msg.obj = errorMsg;
			msg.what = 4389;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onResult(String... objects) {
		EventMsgReportRequest request = new EventMsgReportRequest(this.request);
		request.setQueryParams(objects[0], objects[1], objects[2], objects[3]);
		request.executeAsync();
	}
	
}
