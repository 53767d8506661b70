/*
 * Asks whether a user has already posted a share photo for an order item, and reports the answer
 * to a Handler. onResult takes userId and orderItemId from its arguments and sends
 * CheckPhotoExistsCmd. onSuccess sends 547 only when errCode and eFlag are both "0". Otherwise it
 * sends 548 with text: a fixed already-shared notice when eFlag is not "0", or the server's
 * errDesc when errCode is not "0".
 */
package com.mivaro.mobile.ebuy.cloud.order.processor;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.misc.CheckPhotoExistsCmd;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.Map;

public class OrderShareProcessor implements DefaultJsonListener, JsonStringsListener {

	private Handler handler;

	public OrderShareProcessor(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onError(int errorCode, String why) {
		Message mess = new Message();
		mess.what = 548;
		// An empty text keeps code 548 but lets the receiver tell a transport failure from a reply
		// that carries a message.
		mess.obj = "";
		handler.sendMessage(mess);
	}

	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonResult) {
		DefaultJSONParser.JSONDataHolder errCodeHolder = jsonResult.get("errCode");
		String errCodeStr = errCodeHolder.getString();
		if (errCodeStr.equals("0")) {
			DefaultJSONParser.JSONDataHolder eFlagHolder = jsonResult.get("eFlag");
			if (eFlagHolder.getString().equals("0")) {
				handler.sendEmptyMessage(547);
			} else {
				Message mess = new Message();
				mess.what = 548;
				mess.obj = "您的商品已经晒单完成.";
				handler.sendMessage(mess);
			}

		} else {
			DefaultJSONParser.JSONDataHolder errDescHolder = jsonResult.get("errDesc");
			String errDescStr = errDescHolder.getString();
			Message mess = new Message();
			mess.what = 548;
			mess.obj = errDescStr;
			handler.sendMessage(mess);
		}
	}

	/**
	 * Declared below the callbacks but still initialised at construction, before onResult can be
	 * called.
	 */
	private BaseResponseHandler request = new JsonResponseHandler(this);

	@Override
	public void onResult(String... results) {
		// results must hold at least two entries, userId first, then orderItemId; extra entries
		// are ignored.
		String userId = results[0];
		String orderItemId = results[1];
		CheckPhotoExistsCmd checkPhotoExistsCmd = new CheckPhotoExistsCmd(request);
		checkPhotoExistsCmd.setUserInfo(userId, orderItemId);
		checkPhotoExistsCmd.executeAsync();
	}
}
