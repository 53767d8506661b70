/*
 * Loads the group-purchase list and converts each entry into a GroupProduct appended to the
 * caller's list. A call to onResult starts the request, and the JsonResponseHandler created in the
 * constructor then calls onSuccess or onError here. onSuccess fills every product from the
 * response fields and builds an image URL from the part number. It then sends 257 when any items
 * arrived or 293 when none did, while errors send 263.
 */
package com.mivaro.mobile.ebuy.cloud.home;

import android.graphics.Bitmap;
import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.model.GroupProduct;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.promo.GroupPurchaseRequest;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.net.parser.bitmap.BitmapListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.List;
import java.util.Map;

/**
 * 团购信息加载器
 */
public class GroupProductLoader implements BitmapListener,DefaultJsonListener,JsonStringsListener{
	private GroupPurchaseRequest task;
	private JsonResponseHandler request;
	private Handler handler;
	/**
	 * Owned by the caller and shared with it: this loader only appends and never clears, so a
	 * second response adds to what the first one left.
	 */
	private List<GroupProduct> list;
	
	public  GroupProductLoader(Handler handler,List<GroupProduct> list) {
		request = new JsonResponseHandler(this);
		this.handler = handler;
		this.list = list;
	}

	/**
	 * 请求团购数据请求失败
	 */
	@Override
	public void onError(int httpStatusCode, String errorMsg) {
		// Guarded so that a loader created with a null handler drops the failure silently.
		if(handler != null){
			handler.sendEmptyMessage(263);
		}
	}
	/**
	 * 图片加载成功
	 */
	@Override
	public void onBitmap(Bitmap bm, Object... params) {
		
	}

	@Override
	public void onFailure(int httpStatusCode, String imageUri, Object... params) {
	}
	/**
	 * 请求团购数据请求成功
	 */
	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> dataMap) {
		final List<Map<String, DefaultJSONParser.JSONDataHolder>> groupPurchaseList = dataMap.get("GroupPurchaseList").getList();
		int length = groupPurchaseList.size();
		for(int i=0;i<length;i++){
			GroupProduct product = new GroupProduct();
			String id = groupPurchaseList.get(i).get("grppur_id").getString();
			// Several JSON names differ from the setters they feed: partNumber goes to
			// setProductVendor, virtualGPFlag is stored as the virtual flag through
			// isShowUnitGroup, subscribeAmount becomes the person count, maxReward the current
			// price and productDesc the product feature.
			String ProductName = groupPurchaseList.get(i).get("partName").getString();
			String partNumber = groupPurchaseList.get(i).get("partNumber").getString();
			String StartTime = groupPurchaseList.get(i).get("startTime").getString();
			String Deposit = groupPurchaseList.get(i).get("voucherAmount").getString();
			String productId = groupPurchaseList.get(i).get("productId").getString();
			String salesOrg = groupPurchaseList.get(i).get("salesOrg").getString();
			String vendor = groupPurchaseList.get(i).get("vendor").getString();
			String depot = groupPurchaseList.get(i).get("depot").getString();
			String ebuyPrice = groupPurchaseList.get(i).get("entryPrices").getString();
			String startTimeMillisecond = groupPurchaseList.get(i).get("startTimeMillisecond").getString();
			String endTimeMillisecond = groupPurchaseList.get(i).get("endTimeMillisecond").getString();
			String isShowUnitGroup = groupPurchaseList.get(i).get("virtualGPFlag").getString();
			String startPrice = groupPurchaseList.get(i).get("virtualPrice").getString();
			String subscribeCount = groupPurchaseList.get(i).get("subscribeAmount").getString();
			String currentPrice = groupPurchaseList.get(i).get("maxReward").getString();
			String responseTime = groupPurchaseList.get(i).get("currentTime").getString();
			String limitCount = groupPurchaseList.get(i).get("limitQty").getString();
			String applyFulledFlag = groupPurchaseList.get(i).get("applyFulledFlag").getString();
			String gpFinishFlag = groupPurchaseList.get(i).get("gpFinishFlag").getString();
			String desc = groupPurchaseList.get(i).get("productDesc").getString();
			product.setId(id);
			product.setGroupName(ProductName);
			product.setProductVendor(partNumber);
			product.setStartTime(StartTime);
			product.setDeposit(Deposit);
			product.setProductId(productId);
			product.setSalesOrg(salesOrg);
			product.setVendor(vendor);
			product.setDepot(depot);
			product.setEbuyPrice(ebuyPrice);
			product.setStartTimeMillisecond(startTimeMillisecond);
			product.setEndTimeMillisecond(endTimeMillisecond);
			product.setVirtualGPFlag(isShowUnitGroup);
			product.setStartPrice(startPrice);
			product.setPersonNum(subscribeCount);
			product.setCurrentPrice(currentPrice);
			product.setCurrentTime(responseTime);
			product.setLimitQty(limitCount);
			product.setApplyFulledFlag(applyFulledFlag);
			product.setGpFinishFlag(gpFinishFlag);
			product.setProductFeature(desc);
			
			 // 做图片链接地址的拼装工作
			 if(groupPurchaseList.get(i).get("partNumber") != null){
					if(!groupPurchaseList.get(i).get("partNumber").getString().equals("")){
						String url_group = ImageUrlBuilder.buildFullImageUrl(groupPurchaseList.get(i).get("partNumber").getString(), 1);
						product.setImgGroupUri(url_group);
					}
				}
			// Appended only after all fields and the URL are set, so the list holds complete
			// objects when 257 goes out.
			list.add(product);
		}
		//拿到list之后后就in 做其他操作
		if(length>0){
			handler.sendEmptyMessage(257);
		}else{
			handler.sendEmptyMessage(293);
		}
	}
	/**
	 * 发起团购数据请求
	 */
	@Override
	public void onResult(String... pvids) {
		// Each call builds a new GroupPurchaseRequest on the shared response handler and replaces
		// the one held in task.
		task = new GroupPurchaseRequest(request);
		task.executeAsync();
	}
}
