/*
 * Wraps a single GET or POST request. The constructor builds the request and counts it as open,
 * and setParameters or setEntity attach a POST body. The first call to getStatusCode or getEntity
 * runs execute, which sends the request once and caches the response for later calls. execute
 * rebuilds the Cookie header from the shared client's cookie store and the user session, and
 * retries dropped responses, broken pipes and SSL failures up to three times each. release must be
 * called once per transaction: it consumes the body and lowers HttpClientManager.openConnections
 * under the shared lock.
 */
package com.mivaro.mobile.sdk.network;

import android.util.Log;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.util.EntityUtils;

class DefaultHttpTransaction implements HttpResponseWrapper {

	private ByteArrayOutputStream bufferedBody; // never been set....
	private HttpEntity requestEntity;
	/**
	 * Set by the first release, so the open-connection count is lowered only once even if release
	 * is called again.
	 */
	private boolean consumed;
	/**
	 * Shared limit for the three retry counters below.
	 */
	private int maxRetries;
	private int brokenPipeRetries;
	private int sslRetries;
	private int ioRetries;
	/**
	 * Cached result of the first successful send; once it is non-null, execute returns it without
	 * sending again.
	 */
	private HttpResponse response;

	/**
	 * Source of the shared client; resetConnection replaces manager.client, so execute reads the
	 * client afresh on each attempt.
	 */
	final HttpClientManager manager;
	private HttpUriRequest request;

	@SneakyThrows
	DefaultHttpTransaction(HttpClientManager manager, String uri, boolean post) {
		this.manager = manager;

		this.maxRetries = 3;
		this.brokenPipeRetries = 0;
		this.sslRetries = 0;
		this.ioRetries = 0;

		try {
			if (post) {
				request = new HttpPost(uri);
			} else {
				request = new HttpGet(uri);
			}
		} catch (RuntimeException rutEx) {
			throw new IOException("URISyntaxException in HttpUriRequest, post="
					+ post + ", url=" + uri);
		}

		synchronized (HttpClientManager.LOCK) {
			++HttpClientManager.openConnections;
		}
	}

	/**
	 * Builds "status:message", and unknown codes get an empty message, so 418 gives "418:". 99 is
	 * the code getStatusCode reports for an unknown host, and the text for 302 is loaded from the
	 * application's string resources.
	 */
	private String statusText(int status) {

		String error = null;
		switch (status) {
		case 99:
			error = "Check your physical connection. Also it may come out when use android emulator send many many requests, just restart the emulator may solve the problem.";
			break;
		case 302:
			error = StorePlusApplication.getInstance().getString(R.string.login_session_expire);
			break;
		case 304:
			break;
		case 400:
			error = "The request was invalid.  An accompanying error message will "
					+ "explain why. This is the status code will be returned "
					+ "during rate limiting.";
			break;
		case 401:
			error = "Authentication credentials were missing or incorrect.";
			break;
		case 403:
			error = "The request is understood, but it has been refused.  An "
					+ "accompanying error message will explain why.";
			break;
		case 404:
			error = "The URI requested is invalid or the resource requested, "
					+ "such as a user, does not exists.";
			break;
		case 406:
			error = "Http request is unacceptable.";
			break;
		case 500:
			error = "Http server internal error.";
			break;
		case 502:
			error = "Http bad gateway error.";
			break;
		case 503:
			error = "Service Unavailable: The ebuy servers are up, but "
					+ "overloaded with requests. Try again later.";
			break;
		default:
			error = "";
			break;
		}
		return new StringBuilder(String.valueOf(status)).append(":")
				.append(error).toString();

	}

	/**
	 * Each retry calls execute recursively. With maxRetries at 3, a counter goes 0, 1, 2 and then
	 * stops at 3, so one kind of failure allows at most four attempts.
	 */
	private HttpResponse execute() throws IOException {
		if (response != null) {
			return response;
		}
		SuningHttpClient.addGzipHeader(request);
		SuningHttpClient client = manager.client;

		// The http scheme in the client's shared registry is registered again before every send.
		// It uses port 9080 when the URL text contains ":9080" anywhere, and port 80 otherwise;
		// the proxy branch reads this port back.
		if (request.getURI().toString().contains(":9080")) {
			client.getConnectionManager()
					.getSchemeRegistry()
					.register(
							new Scheme("http", PlainSocketFactory
									.getSocketFactory(), 9080));
		} else {
			client.getConnectionManager()
					.getSchemeRegistry()
					.register(
							new Scheme("http", PlainSocketFactory
									.getSocketFactory(), 80));
		}

		try {
			LogUtil.logMessage3(this, "via proxy : " + client.isUseProxy());
			// The HttpPost casts hold because setParameters and setEntity store a body only on a
			// POST; the body is attached on each attempt, so it must be set before the first
			// getStatusCode or getEntity call.
			if (requestEntity != null) {
				((HttpPost) request).setEntity(requestEntity);
				if (!(requestEntity instanceof RequestParams)) {
					LogUtil.logMessage2(this, "request entity : "
							+ EntityUtils
									.toString(((HttpPost) request).getEntity()));
				}
			} else if (bufferedBody != null) {
				ByteArrayEntity bae = new ByteArrayEntity(
						bufferedBody.toByteArray());
				((HttpPost) request).setEntity(bae);
				LogUtil.logMessage2(this, "request entity : "
						+ EntityUtils.toString(((HttpPost) request)
								.getEntity()));
			}

			// Through a proxy the request goes to an explicit HttpHost built from the URI host,
			// the scheme's registered default port and the scheme name, so any port written in the
			// URI is not used.
			if (client.isUseProxy()) {
				URI uri = request.getURI();
				String scheme = uri.getScheme();
				HttpHost host = new HttpHost(uri.getHost(), client
						.getConnectionManager().getSchemeRegistry()
						.getScheme(scheme).getDefaultPort(), scheme);
				// cookie添加城市信息
				StringBuffer buffer = new StringBuffer("cityId=" + UserSessionManager.getInstance().getCityCode()+";");
				// The Cookie header is built by hand. It starts with cityId and adds every cookie
				// in the delegate's store except the one named WC_USERACTIVITY_-1002 and any whose
				// value is exactly DEL, so cookies a=1 and b=DEL give "cityId=<code>;a=1;".
				List<Cookie> cookies = client.getDelegate().getCookieStore().getCookies();
				for (int i = 0, size = cookies.size(); i < size; i++) {
					if (!cookies.get(i).getName().equals("WC_USERACTIVITY_-1002") && !cookies.get(i).getValue().equals("DEL")){
						buffer.append(cookies.get(i).getName()).append("=").append(cookies.get(i).getValue()).append(";");
					}
				}
				// With more than two cookies the list is passed to UserSessionManager; with two or
				// fewer, the session's stored cookies are left as they were.
				if (cookies.size() > 2) {
					UserSessionManager.getInstance().setCookies(cookies);
					LogUtil.logMessage3(this, "cookies.size()====>" + cookies.size());
				}
				// cookie添加用户信息
				if(UserSessionManager.getInstance().getAccountInfo() != null){
					// When account info is present, userId, memberId and logonId are appended
					// after the cookies.
					buffer.append("userId=" + UserSessionManager.getInstance().getUserId()+";");
					buffer.append("memberId=" + UserSessionManager.getInstance().getProfileId()+";");
					buffer.append("logonId=" + UserSessionManager.getInstance().getLoginId()+";");
				}
				// setHeader replaces the Cookie header from any earlier attempt, so retries do not
				// pile up duplicates.
				request.setHeader("Cookie", buffer.toString());

				this.response = client.execute(host, request);
			} else {
				// cookie添加城市信息
				StringBuffer buffer = new StringBuffer("cityId=" + UserSessionManager.getInstance().getCityCode()+";");
				List<Cookie> cookies = client.getDelegate().getCookieStore().getCookies();
				for (int i = 0, size = cookies.size(); i < size; i++) {
					// Same filter as the proxy branch, written as a negated OR.
					if (!(cookies.get(i).getName().equals("WC_USERACTIVITY_-1002")||cookies.get(i).getValue().equals("DEL"))){
				        buffer.append(cookies.get(i).getName()).append("=").append(cookies.get(i).getValue()).append(";");
				    }
				}
				if (cookies.size() > 2) {
					UserSessionManager.getInstance().setCookies(cookies);
					LogUtil.logMessage3(this, "cookies.size()====>" + cookies.size());
				}
				// cookie添加用户信息
				if(UserSessionManager.getInstance().getAccountInfo() != null){
					buffer.append("userId=" + UserSessionManager.getInstance().getUserId()+";");
					buffer.append("memberId=" + UserSessionManager.getInstance().getProfileId()+";");
					buffer.append("logonId=" + UserSessionManager.getInstance().getLoginId()+";");
				}
				request.setHeader("Cookie", buffer.toString());
				this.response = client.execute(request);
				// expire cookies the server marked as deleted
				List<Cookie> cookieList = ApiClient.getCookieStore().getCookies();
				// This cleanup runs only on the path without a proxy and matches DEL ignoring
				// case. Each match is added again with an empty value, the same domain and an
				// expiry at time 0, so it counts as expired.
				for (Cookie cookie : cookieList) {
					if (cookie.getValue().equalsIgnoreCase("DEL")) {
						BasicClientCookie bcc = new BasicClientCookie(cookie
								.getName(), "");
						bcc.setDomain(cookie.getDomain());
						bcc.setExpiryDate(new Date(0));
						ApiClient.getCookieStore().addCookie(bcc);
					}
				}
			}
			brokenPipeRetries = 0;
			sslRetries = 0;
			ioRetries = 0;
		} catch (NoHttpResponseException e) {
			// Once the retries run out, the failure is only logged and control reaches the final
			// return with response still null, which getStatusCode reports as -1.
			if (ioRetries++ < maxRetries)
				return execute();
			else
				LogUtil.logMessage2(this, e.getMessage());
		} catch (SocketException e) {
			// Only a SocketException whose message mentions Broken pipe is retried. Any other
			// SocketException, or one past the limit, is rethrown as an IOException reading
			// "Broken pipe".
			if (e.getMessage().contains("Broken pipe")) {
				if (brokenPipeRetries++ < maxRetries) {
					LogUtil.logThrowable(this, new SocketException(
							"--> Broken pipe retry times: "
									+ brokenPipeRetries));
					return execute();
				}
			}
			throw new IOException("Broken pipe");
		} catch (javax.net.ssl.SSLException e) {
			// SSL failures follow the same rule: retried while under the limit, then logged, and
			// null is returned.
			if (sslRetries++ < maxRetries) {
				e.printStackTrace();
				return execute();
			} else
				LogUtil.logMessage2(this, e.getMessage());
		} catch (java.io.IOException ex) {
			// Other IOExceptions, such as UnknownHostException, pass through unchanged; the
			// IOException subclasses above must stay before this catch to be handled.
			throw ex;
		} catch (Exception e) {
			// Any failure that is not I/O closes the shared client and builds a new one before it
			// is reported as an IOException naming the exception class.
			resetConnection();
			LogUtil.logThrowable2(this, e);
			throw new IOException(e.getClass().getName());
		}
		return response;
	}

	/**
	 * Every transaction of this manager is affected, because they all share manager.client;
	 * initClient builds the replacement under HttpClientManager.LOCK.
	 */
	private void resetConnection() {

		if (manager.client != null) {
			manager.client.close();
			manager.client = null;
		}
		manager.initClient();
	}

	/**
	 * Consuming the entity lets its connection be reused. If that fails, the IOException message
	 * is built before the finally block runs, so the count it shows still includes this
	 * transaction.
	 */
	@SneakyThrows
	@java.lang.Override
	public void release()
	{
	  synchronized (HttpClientManager.LOCK) {
		try {
			if (null != response && null != response.getEntity()) {
				response.getEntity().consumeContent();
			}

		} catch (Exception e) {
			throw new IOException("Connection closed.  # of open connections="
					+ HttpClientManager.openConnections);
		} finally {
			if (!consumed) {
				consumed = true;
				--HttpClientManager.openConnections;
			}
		}
	  }
	}

	/**
	 * Takes an HTTP status code. 200 returns normally; every other value, including 304, and 99
	 * falling through to 400, throws an IOException carrying statusText's message.
	 */
	@java.lang.Override
	public void setTimeout(int statusCode) throws IOException {

		Log.i("", "statusCode = " + statusCode);

		String error = statusText(statusCode);

		switch (statusCode) {
		case 200:
			return;
		case 99:
	/*
	 * Client Error
	 */
		case 400:
			throw new IOException(error);
		case 401:
	/* unauthorised */
			throw new IOException(error);
		case 403:
	/* forbidden */
			throw new IOException(error);
		case 404:
		case 406:
			throw new IOException(error);
		case 500:
		case 502:
	/* bad gateway */
		case 503:
	/* service unavailable */
			throw new IOException(error);
		case 304:
		default:
			throw new IOException(error);
		}
	}


	@SneakyThrows
	@java.lang.Override
	public void setParameters(List<NameValuePair> params)
	{
	  if(!(request instanceof HttpPost))
	  {
		throw new IOException("Can't open output stream on a GET to " + request.getURI());
	  }
	  this.requestEntity = new UrlEncodedFormEntity(params);
	}

	/**
	 * Same POST-only and replacement rules as setParameters.
	 */
	@SneakyThrows
	@java.lang.Override
	public void setEntity(HttpEntity requestEntity) {
		if(!(request instanceof HttpPost))
		{
		  throw new IOException("Can't open output stream on a GET to " + request.getURI());
		}
		this.requestEntity = requestEntity;
	}

	/**
	 * The first call sends the request, and the repeated execute calls reuse the cached response.
	 * It returns -1 when execute yields null after the retries run out, and 99 when the host
	 * cannot be resolved; other IOExceptions escape unchecked.
	 */
	@SneakyThrows
	@java.lang.Override
	public int getStatusCode() {
		int statusCode = 99;
		try{
			if(execute() == null || execute().getStatusLine() == null){
				return -1;
			}else{
				statusCode = execute().getStatusLine().getStatusCode();
			}
			return statusCode;
		}catch(UnknownHostException  e){
			return statusCode;
		}
	}
	

	/**
	 * Sends the request if no status code has been read yet; the entity is released through
	 * release.
	 */
	@SneakyThrows
	@java.lang.Override
	public HttpEntity getEntity(){
		return execute().getEntity();
	}
}
