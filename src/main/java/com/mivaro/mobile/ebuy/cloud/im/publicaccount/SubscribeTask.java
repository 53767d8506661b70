/*
 * Sends a subscribe request and reports the outcome to a Handler, caching the account's menu in
 * some cases. onResult records the account id, and whether the operation code is "2", in fields
 * that onSuccess reads later. Because of this, one task object should serve one request at a time.
 * On success, if a menu is present and the code is not "2", the menu JSON is parsed and saved
 * under the account id before what 36892 is posted. Failures post 36893.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.im.chat.PublicMenuManager;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.utils.data.MenuButtonConverter;

import java.util.List;
import java.util.Map;

public class SubscribeTask implements DefaultJsonListener, JsonStringsListener {

	private Handler handler;

	private String publicAccountId;

	private boolean menuOnly;

	private JsonResponseHandler request;

	public SubscribeTask(Handler handler) {
		this.handler = handler;
		request = new JsonResponseHandler(this);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		Message msg = new Message();
		msg.obj = "";
		msg.what = 36893;
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Map<String, JSONDataHolder> result) {
		String successFlg = result.get("successFlg").getString();
		if ("1".equals(successFlg)) {
			// With operation code "2", the menu is skipped even if the reply carries one.
			if (!menuOnly && result.containsKey("menu")) {
				List<PublicButtonInfo.MenuButtonInfo> buttonInfos = MenuButtonConverter.parseMenuButtons(result.get("menu")
						.getString());
				PublicMenuManager.getInstance().saveMenuButtons(buttonInfos, publicAccountId);
			}
			Message msg = new Message();
			msg.obj = "";
			msg.what = 36892;
			handler.sendMessage(msg);
		} else {
			String errorMsg = result.get("errorMsg").getString();
			Message msg = new Message();
			msg.obj = errorMsg;
			msg.what = 36893;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onResult(String... objects) {
		SubscribeRequest request = new SubscribeRequest(this.request);
		request.setQueryParams(objects[0], objects[1]);
		request.executeAsync();
		// onSuccess reads these two fields, so they must hold this request's values when its reply
		// arrives.
		publicAccountId = objects[0];
		// objects[1] must be non-null. Exactly "2" sets menuOnly, and any other code clears it.
		if (objects[1].equals("2")) {
			menuOnly = true;
		} else {
			menuOnly = false;
		}
	}

}
