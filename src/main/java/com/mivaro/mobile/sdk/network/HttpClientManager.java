/*
 * Owns one shared SuningHttpClient and hands out DefaultHttpTransaction objects that use it.
 * initClient runs under LOCK before each connection and each timeout change. On first use it
 * creates the client; on later calls it saves the client's auth schemes, cookie specs, credentials
 * provider and cookie store, unless cached cookies are on and a store is already saved. Once the
 * client has been discarded, the next initClient builds a new one and puts the saved objects into
 * its fresh context. LOCK also guards the static count of unreleased transactions.
 */
package com.mivaro.mobile.sdk.network;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.util.ConcurrentModificationException;
import java.util.Locale;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthSchemeRegistry;
import org.apache.http.client.CookieStore;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.cookie.CookieSpecRegistry;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public class HttpClientManager  extends AbstractNetworkKey implements
		ConnectionProvider {
	/**
	 * Computed once when the class loads, so StorePlusApplication must already have an instance;
	 * it embeds the Android release, the default locale's language, the app key and the device
	 * model.
	 */
	public static final String DEFAULT_USER_AGENT = "Mozilla/5.0" +
			"(Linux; U; Android " + android.os.Build.VERSION.RELEASE + "; " + Locale.getDefault().getLanguage() + "; " +
			"deviceId:"+ StorePlusApplication.getInstance().getAppKey()+"; " + android.os.Build.MODEL + ") AppleWebKit/533.0 (KHTML, like Gecko)" +
					" Version/4.0 Mobile Safari/533.1";


	/**
	 * When true and a store is saved, initClient keeps the earlier snapshot instead of refreshing
	 * it.
	 */
	private boolean useCachedCookies = false;
	private String userAgent = DEFAULT_USER_AGENT;
	private AuthSchemeRegistry authSchemes;
	private CookieSpecRegistry cookieSpecs;
	private CredentialsProvider credentialsProvider;
	/**
	 * Snapshot taken from the live client; shutdown clears it, so the next client starts without
	 * the old state.
	 */
	private CookieStore cookieStore;

	public HttpClientManager() {
		super("HttpWorks");
		LogUtil.logMessage2(this, "DEFAULT_USER_AGENT : " + DEFAULT_USER_AGENT);
		initClient();
	}

	final void initClient() {
		synchronized (LOCK) {
			try {
				if (client == null) {

					client = SuningHttpClient.createClient(userAgent);

					HttpContext ctx = null;
					ctx = client.getDelegate().createHttpContext();
					if (null != cookieStore
							&& cookieStore.getCookies().toString().length() > 0) {
						ctx.setAttribute("http.authscheme-registry",
								authSchemes);
						ctx.setAttribute("http.cookiespec-registry",
								cookieSpecs);
						ctx.setAttribute("http.auth.credentials-provider",
								credentialsProvider);
						ctx.setAttribute("http.cookie-store", cookieStore);
					}

					// Each route may hold up to 16 pooled connections.
					ConnManagerParams.setMaxConnectionsPerRoute(
							client.getParams(), new ConnPerRouteBean(16));

				} else if (useCachedCookies && null != cookieStore
						&& cookieStore.getCookies().toString().length() > 0) {
					return;

				} else {
					authSchemes = client.getDelegate().getAuthSchemes();
					cookieSpecs = client.getDelegate().getCookieSpecs();
					credentialsProvider = client.getDelegate()
							.getCredentialsProvider();
					cookieStore = client.getDelegate().getCookieStore();
				}
			} catch (ConcurrentModificationException e) {
				// A concurrent change to the cookie list is logged and swallowed, and initClient
				// returns without finishing that refresh.
				LogUtil.logThrowable2("ConcurrentModificationException", e);
			}
		}
	}

	@java.lang.Override
	public HttpResponseWrapper openConnection(String url, boolean requestPost)
	{
	  // Creates the client again if shutdown or a reset discarded it; each transaction returned
	  // counts as open until its release is called.
	  initClient();
	  return new DefaultHttpTransaction(this, url, requestPost);
	}

	public SuningHttpClient getClient() {
		return client;
	}

	/**
	 * Package-private so DefaultHttpTransaction can read it and replace it on reset; it is null
	 * after shutdown until the next initClient.
	 */
	SuningHttpClient client;
	

	/**
	 * Static, so the lock and the open count are shared by all manager instances.
	 */
	static final Object LOCK = new Object();
	/**
	 * Number of transactions that have not been released yet.
	 */
	static int openConnections = 0;

	/**
	 * Sets the same millisecond value as both connect and read timeout on the shared client's
	 * parameters, which affects every later request.
	 */
	@java.lang.Override
	public void setTimeout(int timeout) {
		initClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
	}

	public void setProxy(HttpHost proxy) {
		// Ignored while no client exists.
		if (client != null) {
			client.setProxy(proxy);
		}
	}

	/**
	 * Allows or forbids HTTP requests on the calling thread (see ThreadForbidInterceptor).
	 */
	public void setEnabled(boolean enabled) {
		SuningHttpClient.httpForbidden.set(!enabled);
	}

	public void setUseCachedCookies(boolean bool) {
		useCachedCookies = bool;
	}

	/**
	 * The next openConnection or setTimeout builds a new client, and with cookieStore null the old
	 * registries are not put back.
	 */
	public void shutdown() {

		client.close();
		client = null;
		cookieStore = null;
	}
}
