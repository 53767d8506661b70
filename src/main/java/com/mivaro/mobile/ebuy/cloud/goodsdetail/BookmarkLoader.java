/*
 * Checks whether a product from a given shop is bookmarked and reports the answer to a Handler as
 * an empty message. addBookmark sends an asynchronous check request, and the JSON reply comes back
 * to this object through onSuccess or onError.
 */
package com.mivaro.mobile.ebuy.cloud.goodsdetail;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.b.b.product.CheckBookMarkRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.Map;

public class BookmarkLoader implements DefaultJsonListener {

	private BaseResponseHandler request;
	private Handler handler;

	public BookmarkLoader(Handler handler) {
		this.handler = handler;
		request = new JsonResponseHandler(this);
	}

	@Override
	public void onError(int errorCode, String msg) {
		handler.sendEmptyMessage(28702);
	}

	/**
	 * Sends a check request for the product ID and shop code. The result arrives later in
	 * onSuccess or onError.
	 */
	public void addBookmark(String params1,String params2) {
		CheckBookMarkRequest cb=new CheckBookMarkRequest(request);
		cb.setProductIdAndShopCode(params1, params2);
		cb.executeAsync();
	}

	@Override
	public void onSuccess(Map<String, JSONDataHolder> jsonMap) {
		try {
			// A missing bookmarkFlag key becomes the empty string and falls to the 28702 branch.
			// That is the same code sent by onError and by any exception while reading, and only a
			// flag of exactly "1" gives 28692.
			String checkBookmark = jsonMap.containsKey("bookmarkFlag") ? jsonMap.get("bookmarkFlag").getString() : "";
			if ("1".equals(checkBookmark)) {
				handler.sendEmptyMessage(28692);
			} else {
				handler.sendEmptyMessage(28702);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(28702);
		}
	}
}
