/*
 * Callback contract that receives a request's outcome: either an error code with a message, or the
 * raw response entity.
 */
package com.mivaro.mobile.ebuy.cloud.net.handler;

import org.apache.http.HttpEntity;

/**
 * 用于编码网络请求的接口。
 *
 */
public interface HttpResponseHandler {
	/**
	 * Called with a response code and message when a request or its decoding fails. The params are
	 * whatever the caller bound to the request.
	 */
	public void handleError(int responseCode, String message, Object... params);
	public void parseEntity(HttpEntity entity, Object... params);
}
