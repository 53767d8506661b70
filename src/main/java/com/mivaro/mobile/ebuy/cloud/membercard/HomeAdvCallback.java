/*
 * Loads an advertisement's products and turns the reply into beans for a Handler. onResult takes
 * the ad code and city id and starts the request, and the reply returns through onSuccess or
 * onError on this object. A reply with floor data becomes a list of floors, each holding its
 * products, sent as 323. Without floors, the flat innerProduct list is sent as 317, and a failure
 * sends 318. Both success messages also carry a string of six advInfo fields joined by "△".
 */
package com.mivaro.mobile.ebuy.cloud.membercard;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.model.home.AdvFloorGoodsBean;
import com.mivaro.mobile.ebuy.cloud.model.home.AdvGoodsBean;
import com.mivaro.mobile.ebuy.cloud.net.promo.AdInnerContentTrimRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomeAdvCallback implements DefaultJsonListener,
		JsonStringsListener {
	
	private Handler handler;

	private JsonResponseHandler requestManager;

	public HomeAdvCallback(Handler handler) {

		this.handler = handler;

		this.requestManager = new JsonResponseHandler(this);
	}

	/**
	 * Reads values[0] as the ad code and values[1] as the city id, so at least two values must be
	 * passed or the array access throws.
	 */
	@Override
	public void onResult(String... values) {

		String adCode = values[0];

		String cityId = values[1];

		AdInnerContentTrimRequest cmd = new AdInnerContentTrimRequest(requestManager);

		cmd.setArgs(adCode, cityId);

		cmd.executeAsync();
	}

	@Override
	public void onError(int status, String error) {

		handler.sendEmptyMessage(318);
	}
	
	/**
	 * Returns a single space when the key is absent, its value is null or it is empty, and
	 * otherwise returns the value. As a result, each of the six slots in the joined advInfo string
	 * holds at least one character.
	 */
	private String getFieldOrBlank(Map<String, JSONDataHolder> info, String key) {
		
		if(info.get(key) == null ||  info.get(key).getString() == null || "".equals(info.get(key).getString())) {
			
			return " ";
		}
		
		return info.get(key).getString();
	}

	@Override
	public void onSuccess(Map<String, JSONDataHolder> data) {

		String result = data.get("isSuccess").getString();

		if ("1".equals(result)) {
			
			List<Map<String, JSONDataHolder>> dataList = data.get("innerProduct").getList();
			/** 楼层数据 */
			List<Map<String, JSONDataHolder>> floorList = data.get("advFloorList").getList();
			
			// Joins model, innerImage, activeRule, activeName, background and define in that
			// order, separated by "△". For example, with model "A" and the other five missing, the
			// result is "A△ △ △ △ △ ".
			StringBuffer mtaAdvInfo = new StringBuffer();
			
			Map<String, JSONDataHolder> activityInfo = data.get("advInfo").getJsonObjectMap();
			mtaAdvInfo.append(getFieldOrBlank(activityInfo, "model"));
	        mtaAdvInfo.append("△").append(getFieldOrBlank(activityInfo,"innerImage"));
	        mtaAdvInfo.append("△").append(getFieldOrBlank(activityInfo,"activeRule"));
	        mtaAdvInfo.append("△").append(getFieldOrBlank(activityInfo,"activeName"));
	        mtaAdvInfo.append("△").append(getFieldOrBlank(activityInfo,"background"));
	        mtaAdvInfo.append("△").append(getFieldOrBlank(activityInfo,"define"));
	        // Floor data takes priority: when advFloorList has any entry, the top-level
	        // innerProduct list read above goes unused.
	        if (floorList != null && floorList.size() > 0) {
	        	List<AdvFloorGoodsBean> lstFloor = new ArrayList<AdvFloorGoodsBean>();
	        	for (Map<String, JSONDataHolder> map : floorList) {
					//楼层商品
					List<AdvGoodsBean> lstGoods = new ArrayList<AdvGoodsBean>();
					List<Map<String, JSONDataHolder>> goodsList = map.get("innerProduct").getList();
					// A floor whose innerProduct list is null or empty is left out of lstFloor, so
					// the number of floors sent can be smaller than the size of advFloorList.
					if (goodsList != null && goodsList.size() > 0) {
						for (Map<String, JSONDataHolder> goodsMap : goodsList) {
							AdvGoodsBean advGoods = new AdvGoodsBean();
							advGoods.setPartNum(goodsMap.get("partNum").getString());
							advGoods.setProductId(goodsMap.get("productId").getString());
							advGoods.setProductCode(goodsMap.get("productCode").getString());
							advGoods.setProductName(goodsMap.get("productName").getString());
							advGoods.setProductDesc(goodsMap.get("productDesc").getString());
							advGoods.setProductPrice(goodsMap.get("productPrice").getString());
							// The bigBang field is stored as the promotion icon; floor products
							// get no product image, unlike the flat list below.
							advGoods.setPromIcon(goodsMap.get("bigBang").getString());
							lstGoods.add(advGoods);
						}
						AdvFloorGoodsBean advFloor = new AdvFloorGoodsBean();
						advFloor.setFloorName(map.get("floorName").getString());
						advFloor.setFloorPic(map.get("floorPic").getString());
						advFloor.setAdvLst(lstGoods);
						lstFloor.add(advFloor);
					}
				}
	        	// obtainMessage takes a Message from the pool and binds it to this Handler; obj is
	        	// a two-item array of the floor list and the joined advInfo string.
	        	Message message = handler.obtainMessage();
				message.obj = new Object[] { lstFloor, mtaAdvInfo.toString() };
				message.what = 323;
				handler.sendMessage(message);
	        } else {
	        	List<AdvGoodsBean> list = new ArrayList<AdvGoodsBean>();

				Map<String, JSONDataHolder> goodsMap;
				AdvGoodsBean bean;

				// Each innerProduct entry becomes one bean, in reply order, and the list is sent
				// as 317 with the same advInfo string.
				for (int i = 0; i < dataList.size(); i++) {
					
					goodsMap = dataList.get(i);

					bean = new AdvGoodsBean();

					bean.setPartNum(goodsMap.get("partNum").getString());
					bean.setProductId(goodsMap.get("productId").getString());
					bean.setProductCode(goodsMap.get("productCode").getString());
					bean.setProductImage(goodsMap.get("productImage").getString());
					bean.setProductName(goodsMap.get("productName").getString());
					bean.setProductDesc(goodsMap.get("productDesc").getString());
					bean.setProductPrice(goodsMap.get("productPrice").getString());
					bean.setPromIcon(goodsMap.get("bigBang").getString());

					list.add(bean);
				}

				Message message = handler.obtainMessage();

				message.obj = new Object[] { list, mtaAdvInfo.toString() };

				message.what = 317;

				handler.sendMessage(message);
	        }
		} else {

			handler.sendEmptyMessage(318);
		}
	}
}
