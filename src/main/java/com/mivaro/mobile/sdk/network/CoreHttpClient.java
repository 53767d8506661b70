/*
 * A DefaultHttpClient that always runs in one HttpContext supplied by the caller. At construction
 * that context is filled with this client's auth scheme registry, cookie spec registry and
 * credentials provider, plus the ApiClient cookie store. Its request processor runs the default
 * interceptors first, then SuningHttpClient.forbidInterceptor, then a SessionRequestInterceptor
 * bound to the owning SuningHttpClient.
 */
package com.mivaro.mobile.sdk.network;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;

import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;

final class CoreHttpClient extends DefaultHttpClient {

	final SuningHttpClient client;
	private HttpContext context;

	public CoreHttpClient(SuningHttpClient client, ClientConnectionManager conman, HttpParams params, HttpContext context) {
		super(conman, params);
		this.client = client;
		if (null == context) {
			throw new RuntimeException("CoreHttpClient won't accept null HttpContext.");
		}
		this.context = context;
		initContext();
	}

	private void initContext() {
		context.setAttribute("http.authscheme-registry", this.getAuthSchemes());
		context.setAttribute("http.cookiespec-registry", this.getCookieSpecs());
		context.setAttribute("http.auth.credentials-provider", this.getCredentialsProvider());
		context.setAttribute("http.cookie-store", ApiClient.getCookieStore());
	}

	/**
	 * Returning the one shared context means every request run without its own context reads and
	 * writes the same cookie store and auth state.
	 */
	protected HttpContext createHttpContext() {
		return context;
	}

	@Override
	protected BasicHttpProcessor createHttpProcessor() {
		BasicHttpProcessor bhp = super.createHttpProcessor();

		// install our own request interceptors
		bhp.addRequestInterceptor(SuningHttpClient.forbidInterceptor);
		bhp.addRequestInterceptor(new SessionRequestInterceptor(client));
		return bhp;
	}

}
