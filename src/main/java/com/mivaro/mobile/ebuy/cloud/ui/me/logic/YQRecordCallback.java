/*
 * Fetches a page of coupon list records and posts them to a Handler with the same message codes as
 * the coupon record flow. Success posts 102401 with a list of YQRecordBean and the total in arg1,
 * and failure posts 102402. onResult sends a CouponListRequest built with this object's response
 * handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.YQRecordBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YQRecordCallback implements
		DefaultJsonListener, JsonStringsListener {

	private JsonResponseHandler request;
	private int total;

	private Handler handler;

	public YQRecordCallback(Handler handler) {
		this.handler = handler;
		this.request = new JsonResponseHandler(this);
	}

	/**
	 * Returns null when the key is missing, and an empty string when reading the value throws.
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
		// The payload is an empty string; YQRecordHandler does not read the payload for 102402.
		Message msg = new Message();
		msg.obj = "";
		msg.what = 102402;// 加载失败
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonData) {

		String successFlg = jsonData.get("successFlg").getString();
		Message msg = new Message();
		// Only "1" counts as success; otherwise the server's errorMsg becomes the payload.
		if ("1".equals(successFlg)) {// 返回成功
			List<YQRecordBean> mList = new ArrayList<YQRecordBean>();
			List<YQRecordBean> tempList = new ArrayList<YQRecordBean>();
			List<Map<String, DefaultJSONParser.JSONDataHolder>> listy = jsonData.get("couponList").getList();
			// A reply with no entries still succeeds, with an empty list.
			if (listy != null && listy.size() > 0) {

				for (int i = 0; i < listy.size(); i++) {
					YQRecordBean yz = new YQRecordBean();
					Map<String, DefaultJSONParser.JSONDataHolder> item = listy.get(i);

					yz.setCouponName(getOptionalString("couponName", item));

					yz.setCouponStatus(getOptionalString("couponStatus", item));
					yz.setCouponNo(getOptionalString("couponNo", item));
					yz.setCouponAmount(getOptionalString("couponAmount", item));

					yz.setBeginDate(getOptionalString("beginDate", item));
					yz.setEndDate(getOptionalString("endDate", item));
					yz.setGrantDate(getOptionalString("grantDate", item));

					yz.setCouponValue(getOptionalString("couponValue", item));
					yz.setCouponSource(getOptionalString("couponSource", item));
					yz.setCouponDesc(getOptionalString("couponDesc", item));

					tempList.add(yz);
				}
			}

			// Reset for each reply so a missing total reports 0, not the count from an earlier
			// page.
			total = 0;
			if (jsonData.containsKey("total")) {
				total =  jsonData.get("total").getInt();
			}
			msg.arg1 = total;
			msg.obj = tempList;
			msg.what = 102401;
		} else {
			msg.obj =  jsonData.get("errorMsg").getString();
			msg.what = 102402;
		}
		handler.sendMessage(msg);
	}

	/**
	 * @param params pageSize, pageIndex
	 */
	@Override
	public void onResult(String... params) {

		// params must hold the page size and then the page index as strings; fewer than two values
		// throw ArrayIndexOutOfBoundsException.
		CouponListRequest request = new CouponListRequest(this.request);
		request.setPageParams(params[0], params[1]);
		request.executeAsync();

	}
}
