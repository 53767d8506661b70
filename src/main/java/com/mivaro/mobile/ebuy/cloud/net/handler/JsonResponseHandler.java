/*
 * Response handler whose parser is a DefaultJSONParser wrapping the caller's DefaultJsonListener,
 * so parsed JSON and errors reach that listener.
 */
package com.mivaro.mobile.ebuy.cloud.net.handler;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

/**
 * 针对Json网络请求解码器。
 *
 */
public class JsonResponseHandler extends BaseResponseHandler {
	/***
	 * @param listener JsonListener 自定义的回调接口
	 */
	public JsonResponseHandler(DefaultJsonListener listener) {
		this.setParser(new DefaultJSONParser(listener));
	}
}
