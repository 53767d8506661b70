/*
 * Collects any number of name/value pairs for a group-buy registration and hands them to the base
 * request as its parameters. Callers add each field with addParam before sending, and the pairs
 * keep the order of the calls.
 */
package com.mivaro.mobile.ebuy.cloud.net.b.b.product;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 团购提交报名获取数据
 */
public class GroupBuyRegisterRequest extends BaseRequest {

	/**
	 * The list is created once per request object and never cleared, so reusing an instance for a
	 * second submission keeps the earlier pairs.
	 */
	private final List<NameValuePair> requestParams = new ArrayList<NameValuePair>();

	public GroupBuyRegisterRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl()
	{
		return EnvConfig.getInstance().getVcsUrl();
	}

	/**
	 * 添加提交数据
	 *
	 * @param paramName
	 *            参数名
	 * @param paramValue
	 *            参数值
	 */
	public void addParam(String paramName, String paramValue) {
		// A null value is dropped, not added. The RuntimeException is only logged and not thrown,
		// so the caller carries on without that field.
		if (requestParams != null && paramValue != null) {
			requestParams.add(new ParamPair(paramName, paramValue));
		} else {
			LogUtil.logThrowable(this, new RuntimeException("List<NameValuePair> should not be null."));
		}
	}

	@Override
	public String getPath() {
		return "SNiPhoneGroupBuyRegisterCmd";
	}

	@Override
	public List<NameValuePair> getParams() {
		return requestParams == null ? null : requestParams;
	}
}
