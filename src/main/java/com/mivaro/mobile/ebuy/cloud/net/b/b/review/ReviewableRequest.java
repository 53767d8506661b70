/*
 * Checks with the review host whether an order item may have a review posted. setOrderItemAndUser
 * stores the user and the order item, and getParams sends both under the reviewable.htm? path.
 */
package com.mivaro.mobile.ebuy.cloud.net.b.b.review;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Description : 晒单前校验
 */
public class ReviewableRequest extends BaseRequest {
	private String orderItemId;
	private String userId;

	public ReviewableRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl()
	{
		return EnvConfig.getInstance().getCurrentReviewUrl();
	}

	/**
	 * This takes userId first and orderItemId second, the reverse of the field order. Swapped
	 * arguments would send each value under the other's name.
	 */
	public void setOrderItemAndUser(String userId, String orderItemId) {
		this.orderItemId = orderItemId;
		this.userId = userId;
	}

	@Override
	public String getPath() {
		return "reviewable.htm?";
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new ParamPair("orderItemId", orderItemId));
		params.add(new ParamPair("userId", userId));
		return params;
	}
}
