/*
 * Fetches a page of coupon records and turns the JSON reply into a list posted to a Handler.
 * onResult starts a CouponAmountBatchRequest with this object's response handler. onSuccess then
 * posts 102401 with the list and the total, or 102402 with the server's error text. onError posts
 * 102402 with an empty string.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.CouponRecordBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CouponRecordCallback implements
		DefaultJsonListener, JsonStringsListener {

	private JsonResponseHandler request;
	private int total;
	
	private Handler handler;

	public CouponRecordCallback(Handler handler) {
		this.handler = handler;
		this.request = new JsonResponseHandler(this);
	}

	
	 /**
	  * Returns the value as a string: null when the key is absent, and an empty string when
	  * reading it throws. The exception is printed, not passed on.
	  */
	 private static String getOptionalString(String key,
	 Map<String, DefaultJSONParser.JSONDataHolder> jsonData) {
	 String v = null;
	 try {
	 if (jsonData.containsKey(key)) {
	 v = jsonData.get(key).getString();
	 }
	 } catch (Exception e) {
	 e.printStackTrace();
	 v = "";
	 }
	 return v;
	 }

	@Override
	public void onError(int errorCode, String errorMsg) {
		Message msg = new Message();
		msg.obj = "";
		msg.what = 102402;// 加载失败
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonData) {

		// A successFlg of "1" is the only success case; any other value sends errorMsg as the
		// message payload.
		String successFlg = jsonData.get("successFlg").getString();
		Message msg = new Message();
		if ("1".equals(successFlg)) {// 返回成功
			List<CouponRecordBean> mList = new ArrayList<CouponRecordBean>();
			List<CouponRecordBean> tempList = new ArrayList<CouponRecordBean>();
			List<Map<String, DefaultJSONParser.JSONDataHolder>> listy =  jsonData.get("couponList").getList();
			// A null or empty couponList still posts success, with an empty list.
			if (listy != null && listy.size() > 0) {

				for (int i = 0; i < listy.size(); i++) {
					CouponRecordBean yz = new CouponRecordBean();
					Map<String, DefaultJSONParser.JSONDataHolder> item = listy.get(i);

					yz.setTitle(getOptionalString("title", item));
					yz.setCouponType(getOptionalString("couponType", item));

					yz.setBatchNo(getOptionalString("batchNo", item));
					yz.setAmount(getOptionalString("amount", item));
					yz.setEffDate(getOptionalString("effDate", item));

					yz.setEndDate(getOptionalString("endDate", item));
					yz.setEventTS(getOptionalString("eventTS", item));
					yz.setStoreName(getOptionalString("storeName", item));
					yz.setCityName(getOptionalString("cityName", item));
					yz.setCouponStatus(getOptionalString("couponStatus", item));
					yz.setDesc(getOptionalString("desc", item));
					yz.setTel(getOptionalString("tel", item));

					tempList.add(yz);
				}

			}

			// The total is reset for each reply, so a reply without it sends 0 rather than the
			// previous count. It goes in arg1 and drives the page count on the handler side.
			total = 0;
			if (jsonData.containsKey("total")) {
				total = jsonData.get("total").getInt();
			}
			msg.arg1 = total;
			msg.obj = tempList;
			msg.what = 102401;
		} else {
			msg.obj = jsonData.get("errorMsg").getString();
			msg.what = 102402;
		}
		handler.sendMessage(msg);
	}

	/**
	 * @param params storeCardNo, couponType, pageSize, pageIndex
	 */
	@Override
	public void onResult(String... params) {
		
		// Expects four values in the order documented above; fewer than four throws
		// ArrayIndexOutOfBoundsException. Each call creates a new request.
		CouponAmountBatchRequest request = new CouponAmountBatchRequest(this.request);
		request.setParams(params[0], params[1], params[2], params[3]);
		request.executeAsync();
		
	}
}
