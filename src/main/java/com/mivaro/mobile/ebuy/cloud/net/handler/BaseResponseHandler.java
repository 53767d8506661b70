/*
 * Routes an HTTP response body to a pluggable ResponseParser, which also receives failures.
 * Subclasses install it via setParser, and without one both methods do nothing.
 */
package com.mivaro.mobile.ebuy.cloud.net.handler;

import com.mivaro.mobile.ebuy.cloud.net.parser.ResponseParser;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;

/**
 * 用于网络请求的基类。
 *
 */
public abstract class BaseResponseHandler implements HttpResponseHandler {
	private ResponseParser parser;
	@Override
	public void handleError(int responseCode, String message, Object... parmas) {
		if (parser != null)
			parser.onFailure(responseCode, message, parmas);
	}

	public void setParser(ResponseParser parser){
		this.parser = parser;
	}

	@Override
	public void parseEntity(HttpEntity entity, Object... parmas) {
		// Parse failures become handleError calls with code 12010 or -1000, without the original
		// params.
		try{
			if (parser != null)
				parser.parse(entity, parmas);
		}catch (ParseException e) {
			 handleError(12010, "PARSE ERROR : " + parser.getClass().getName());
			 e.printStackTrace();
			} catch (Exception e) {
			 handleError(-1000, "PARSE ERROR : " + parser.getClass().getName());
			 e.printStackTrace();
			}
	}
}
