/*
 * A request interceptor that aborts a request with a RuntimeException when the current thread has
 * set the client's httpForbidden ThreadLocal to true. An unset or false value lets the request
 * through.
 */
package com.mivaro.mobile.sdk.network;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/** Object to implement forbid */
	class ThreadForbidInterceptor implements HttpRequestInterceptor {
		public void process(HttpRequest request, HttpContext context) {
			if (SuningHttpClient.httpForbidden.get() != null && SuningHttpClient.httpForbidden.get()) {

				throw new RuntimeException("This thread forbids HTTP requests");

			}
		}
	}
