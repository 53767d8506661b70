/*
 * Response handler that decodes the body with a BitmapParser for the given listener; the
 * one-argument constructor uses a sample scale of 1.
 */
package com.mivaro.mobile.ebuy.cloud.net.handler;

import com.mivaro.mobile.ebuy.cloud.net.parser.bitmap.BitmapListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.bitmap.BitmapParser;

/**
 * 网络请求编码类。
 *
 */
public class ParserResponseHandler extends BaseResponseHandler {
	public ParserResponseHandler(BitmapListener listener, int sampleScale) {
		this.setParser(new BitmapParser(listener, sampleScale));
	}
	public ParserResponseHandler(BitmapListener listener) {
		this.setParser(new BitmapParser(listener, 1));
	}
}
