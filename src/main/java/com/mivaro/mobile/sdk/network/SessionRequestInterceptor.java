/*
 * Request interceptor installed by CoreHttpClient. Before each request is sent, it passes the
 * encoded request to the client's RequestRecorder when one is present and recording. With the
 * recorder shown, isRecording is always false, so encodeRequest is never reached.
 */
package com.mivaro.mobile.sdk.network;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

class SessionRequestInterceptor implements HttpRequestInterceptor {

	final SuningHttpClient client;

	SessionRequestInterceptor(SuningHttpClient client) {
		this.client = client;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		RequestRecorder session = client.sessionState;
		if(session != null && session.isRecording() && request instanceof HttpUriRequest)
		{
		  session.record(SuningHttpClient.encodeRequest((HttpUriRequest)request));
		}
		
	}

}
