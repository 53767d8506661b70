/*
 * Fetches the phone-book promotion info for one product from the main HTTP host. setProductId
 * keeps the product ID, and getParams sends it with a fixed storeId under the
 * SNiPhoneBookPublishView path.
 */
package com.mivaro.mobile.ebuy.cloud.net.b.b.product;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 手机通讯录(获取通讯录地推)
 */
public class PhoneBookPublishRequest extends BaseRequest {

	/**
	 * This is null until setProductId runs. getParams builds a new list on each call from whatever
	 * value the field holds at that time.
	 */
	private String productId;

	public PhoneBookPublishRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl()
	{
		return EnvConfig.getInstance().getHttpHostName();
	}

	/**
	 * 手机通讯录地推信息
	 *
	 * @param categoryId
	 *            末级分类(未使用)
	 * @param productId
	 *            产品ID
	 */
	public void setProductId(String categoryId, String productId)
	{
		this.productId = productId;
	}

	@Override
	public String getPath() {
		return "SNiPhoneBookPublishView";
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new ParamPair("storeId", "10052"));
		params.add(new ParamPair("productId", productId));
		return params;
	}
}
