/*
 * Response handler that installs a JsonDelegateParser around the given JsonCallbackListener, so
 * entity parsing and failures go to that listener.
 */
package com.mivaro.mobile.ebuy.cloud.net.handler;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonCallbackListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonDelegateParser;

/**
 * 针对网络请求从Json流编码的处理类。
 */
public class JsonStreamResponseHandler extends BaseResponseHandler {
	/**
	 * @param listener
	 *            回调接口
	 */
	public JsonStreamResponseHandler(JsonCallbackListener listener) {
		this.setParser(new JsonDelegateParser(listener));
	}
}
