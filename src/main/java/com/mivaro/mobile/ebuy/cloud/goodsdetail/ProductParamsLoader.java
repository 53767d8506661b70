/*
 * Loads a product's parameter list and posts it to a Handler. The request is sent from onResult,
 * which ignores its arguments and uses the product code and city code given to the constructor.
 * The JSON reply comes back through onSuccess or onError.
 */
package com.mivaro.mobile.ebuy.cloud.goodsdetail;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.b.b.product.ProductAttrRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.List;
import java.util.Map;

public class ProductParamsLoader implements DefaultJsonListener, JsonStringsListener {

	private Handler handler;
	private String productCode;
	private JsonResponseHandler jsonRequest;
	private String cityCode;

	public ProductParamsLoader(Handler handler, String productCode,
			String cityCode) {
		this.handler = handler;
		this.productCode = productCode;
		this.cityCode = cityCode;
		this.jsonRequest = new JsonResponseHandler(this);
	}

	@Override
	public void onError(int errorCode, String msg) {
		handler.sendEmptyMessage(6149);
	}

	@Override
	public void onSuccess(Map<String, JSONDataHolder> jsonMap) {
		String errorCode = jsonMap.get("errorCode").getString();
		// Only an empty errorCode counts as success. A null or non-empty code sends 6150, the same
		// code used for an empty parameter list, while request errors send 6149.
		if (errorCode == null || !"".equals(errorCode)) {
			handler.sendEmptyMessage(6150);
		}else{
			List<Map<String, JSONDataHolder>>tempList = jsonMap.get("parameters").getList();
			if(tempList == null || tempList.isEmpty()){
				handler.sendEmptyMessage(6150);
			} else{
				Message message = new Message();
				// On success, obj is the list of parameter maps exactly as returned by getList.
				message.obj = tempList;
				message.what = 6148;
				handler.sendMessage(message);
			}
		}
	}

	@Override
	public void onResult(String... result) {
		ProductAttrRequest pq=new ProductAttrRequest(jsonRequest);
		pq.setProductCodeAndId(productCode, cityCode);
		pq.executeAsync();
	}
}
