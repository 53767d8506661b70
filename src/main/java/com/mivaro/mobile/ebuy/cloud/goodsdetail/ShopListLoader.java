/*
 * Requests the shops that offer a product in a district and passes the raw shop list to a Handler.
 * One ShopListInfoRequest is built in the constructor and reused by every requestShopList call.
 * Each call overwrites its arguments before sending.
 */
package com.mivaro.mobile.ebuy.cloud.goodsdetail;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.b.b.product.ShopListInfoRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.List;
import java.util.Map;

public class ShopListLoader implements DefaultJsonListener {
	
	private Handler handler;
	
	private JsonResponseHandler request ;
	private ShopListInfoRequest shopListRequest;

	public ShopListLoader(Handler handler) {
		this.handler = handler;
		request = new JsonResponseHandler(this);
		shopListRequest = new ShopListInfoRequest(request);
	}

	@Override
	public void onError(int errorCode, String msg) {
		handler.sendEmptyMessage(36867);
	}
	

	public void requestShopList(String productCode,String productId,String districtName) {
		shopListRequest.setShopListArgs(productCode, productId, districtName);
		shopListRequest.executeAsync();
	}

	@Override
	public void onSuccess(Map<String, JSONDataHolder> jsonMap) {
		// A missing errorCode counts as success, just like an empty one. Any other value sends
		// 36866, while request errors send 36867, so callers can tell the two failures apart.
		String errorCode = jsonMap.containsKey("errorCode") ? jsonMap.get("errorCode").getString() : "";
		if("".equals(errorCode)) {
			List<Map<String,JSONDataHolder>> shopList = jsonMap.get("shopList").getList();
			Message message = handler.obtainMessage();
			message.obj = shopList;
			message.what = 36865;
			handler.sendMessage(message);
		} else {
			handler.sendEmptyMessage(36866);
		}
	}
}
