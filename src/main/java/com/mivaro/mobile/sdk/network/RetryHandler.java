/*
 * Decides whether Apache HttpClient repeats a failed request, and logs the exception class of each
 * failure.
 */
package com.mivaro.mobile.sdk.network;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class RetryHandler implements HttpRequestRetryHandler {

	public boolean retryRequest(IOException e, int executionCount, HttpContext context) {
		LogUtil.logError("SuningHttpClient_v01", "retrying : " + e.getClass().getName());
		// executionCount counts the attempts made so far, so at most three attempts run in total.
		if (executionCount >= 3) {
			// Do not retry if over max retry count,
			return false;
		}
		// A dropped response is retried even when the request carries a body.
		if (e instanceof NoHttpResponseException) {
			// Retry if the server dropped connection on us
			return true;
		}

		if (e instanceof SSLHandshakeException)
		// SSL handshake exception
		{
			return false;
		}
		HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
		// Other errors are retried only for requests without an entity, so a GET is retried but a
		// POST is not.
		boolean idem = !(request instanceof HttpEntityEnclosingRequest);

		return idem;
	}

}
