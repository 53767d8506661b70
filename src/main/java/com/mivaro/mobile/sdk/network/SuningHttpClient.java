/*
 * An HttpClient facade whose execute and accessor methods all forward to a CoreHttpClient delegate
 * built in the private constructor. createClient is the only way to create one: it sets
 * pooled-connection limits, 20-second timeouts, automatic redirects, the user agent, an optional
 * proxy, and the http and https schemes, with https going through TlsSocketFactory. The
 * constructor then adds the retry policy and the lenient easy cookie policy. Proxy state is
 * static, so setProxy on one client also affects clients created later, and close shuts the
 * connection manager down only once.
 */
package com.mivaro.mobile.sdk.network;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * http client
 */
public final class SuningHttpClient implements HttpClient {

	public static long totalRequests = 0;

	/**
	 * This flag is static and shared by all instances; createClient reads it.
	 */
	public static boolean useProxy = false;
	private static HttpHost proxyHost;

	/** The ThreadLocal variable forbidding HTTP requests */
	static final ThreadLocal<Boolean> httpForbidden = new ThreadLocal<Boolean>();

	// avoids execute http request when httpForbidden is TRUE
	static final HttpRequestInterceptor forbidInterceptor = new ThreadForbidInterceptor();

	/**
	 * A single field-less retry policy is shared by every client.
	 */
	private static HttpRequestRetryHandler retryHandler = new RetryHandler();

	/**
	 * Each client gets its own factory, holding a back-reference to that client.
	 */
	CookieSpecFactory cookieSpecFactory = new EasyCookieSpecFactory(this);

	volatile RequestRecorder sessionState;

	/**
	 * Stays non-null until close runs, so it also marks whether the client is still open.
	 */
	private RuntimeException leakTrace = new IllegalStateException("SuningHttpClient_v01 created and never closed");

	// the delegate client
	private final CoreHttpClient delegate;

	private HttpContext httpContext;

	private SuningHttpClient(ClientConnectionManager conman, HttpParams params) {
		// httpContext has no initializer, so each client always gets a fresh context, which the
		// delegate receives.
		if (httpContext == null) {
			httpContext = new BasicHttpContext();
		}

		// create delegate httpclient
		CoreHttpClient del = new CoreHttpClient(this, conman, params, httpContext);

		del.getParams().setParameter("http.protocol.expect-continue", false);

		del.setHttpRequestRetryHandler(retryHandler);

		// set custom cookie policy
		del.getCookieSpecs().register("easy", cookieSpecFactory);

		// Selects the lenient spec registered just above for requests made through the delegate.
		del.getParams().setParameter(ClientPNames.COOKIE_POLICY, "easy");

		// Lets redirect chains that revisit a URL proceed instead of failing.
		del.getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);

		this.delegate = del;

	}

	public static SuningHttpClient createClient(String useragent) {

		BasicHttpParams params = new BasicHttpParams();
		// The pool allows 24 connections in total; stale checking is off, which saves a check
		// before each request.
		ConnManagerParams.setMaxTotalConnections(params, 24);
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// 20 * 1000 ms gives 20 seconds both for connecting and for waiting on data.
		HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
		HttpConnectionParams.setSoTimeout(params, 20 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		// Redirect automatically
		HttpClientParams.setRedirecting(params, true);

		// Set the specified user agent and register standard protocols.
		HttpProtocolParams.setUserAgent(params, useragent);

		// not support Expect-Continue Response
		params.setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, Boolean.FALSE);

		// A proxy set earlier through setProxy on any client is applied here, because both the
		// flag and the host are static.
		if (useProxy && (proxyHost != null)) {
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
		}

		// http uses plain sockets on port 80 and https uses TlsSocketFactory on port 443; these
		// are the defaults when a URL names no port.
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme ("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme ("https", new TlsSocketFactory(), 443));

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUseExpectContinue(params, true);

		// thread safe connection manager
		ClientConnectionManager man = new ThreadSafeClientConnManager(params, registry);
		return new SuningHttpClient(man, params);
	}

	/*
	 * Adds the specified headers to an HttpRequest, asking for GZIP encoding
	 * 
	 * @param httpRequest the request to add headers to
	 */
	public static void addGzipHeader(final HttpRequest httpRequest) {
		// The header is added rather than set, so calling this twice sends it twice.
		httpRequest.addHeader("Accept-Encoding", "gzip");
	}

	/**
	 * Always returns {@code null}.
	 * 
	 * @param httpUriRequest httpUriRequest
	 */
	static String encodeRequest(HttpUriRequest httpUriRequest) {
		return null;
	}

	/**
	 * Exposes the underlying client, so changes made through it bypass this wrapper.
	 */
	public CoreHttpClient getDelegate() {
		return delegate;
	}

	/**
	 * The delegate is always non-null after construction, so this stores the proxy in the static
	 * fields and sets it as the delegate's default proxy. Passing null leaves useProxy true, and
	 * later createClient calls then skip the null host.
	 */
	public synchronized void setProxy(final HttpHost proxy) {
		if (this.delegate != null) {
			useProxy = true;
			proxyHost = proxy;
			this.delegate.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
	}

	public synchronized boolean isUseProxy() {
		return useProxy;
	}

	/**
	 * The first call shuts down the connection manager and clears leakTrace; any later call does
	 * nothing.
	 */
	public void close() {
		if (this.leakTrace != null) {
			getConnectionManager().shutdown();
			this.leakTrace = null;
		}
	}

	/**
	 * Every execute overload forwards unchanged to the delegate, which carries the retry, cookie
	 * and proxy settings.
	 */
	@Override
	public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler) throws IOException {
		return delegate.execute(target, request, responseHandler);
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException {
		return delegate.execute(target, request, responseHandler, context);
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler) throws IOException {
		return delegate.execute(request, responseHandler);
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException {
		return delegate.execute(request, responseHandler, context);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException {
		return delegate.execute(target, request);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context) throws IOException {
		return delegate.execute(target, request, context);
	}

	@Override
	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return delegate.execute(request);
	}

	@Override
	public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException {
		return delegate.execute(request, context);
	}

	@Override
	public ClientConnectionManager getConnectionManager() {
		// This comes from the delegate, and close shuts it down through this method.
		return delegate.getConnectionManager();
	}

	@Override
	public HttpParams getParams() {
		return delegate.getParams();
	}

}
