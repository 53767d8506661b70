/*
 * Requests one page of coupon amount batches for a store card from the message HTTP base URL.
 * setParams parses the page values from strings and must run before getParams, which turns the
 * page index into a start offset.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.logic;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CouponAmountBatchRequest extends BaseRequest {

	public CouponAmountBatchRequest(HttpResponseHandler handler) {
		super(handler);
	}
	
	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getMsgHttpUrl();
	}

	private String storeCardNo;
	private String couponType;
	private int pageSize;
	private int pageIndex;

	/**
	 * Integer.parseInt throws NumberFormatException for a non-numeric page string, before any
	 * field is set.
	 */
	public void setParams(String storeCardNo, String couponType, String pageSize, String pageIndex){
		this.pageSize = Integer.parseInt(pageSize);
		this.pageIndex = Integer.parseInt(pageIndex);
		this.storeCardNo = storeCardNo;
		this.couponType = couponType;
	}
	
	@Override
	public String getPath() {
		return "card/amountBatchList.do";
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new ParamPair("storeCardNo",storeCardNo));
		list.add(new ParamPair("couponType", couponType));
		list.add(new ParamPair("pageSize", String.valueOf(pageSize)));
		// The offset uses a fixed step of 10, not pageSize: page 1 gives 0, page 3 gives 20, and
		// page 0 would give -10.
		list.add(new ParamPair("startIndex", String.valueOf((pageIndex-1)*10)));
		return list;
	}

	
}
