/*
 * Sends one HTTP request for a subclass and routes the outcome to a response handler. Subclasses
 * supply the base URL, the path and the parameter list, and doRequest joins them. For a GET, the
 * parameters go into the URL through buildQuery. For a POST, they are set on the connection
 * instead. The parsed entity or an error code and reason go to the handler, and the connection is
 * released in finally.
 */
package com.mivaro.mobile.ebuy.cloud.net.request;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.sdk.network.HttpResponseWrapper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * Base for all requests here: the URL is getBaseUrl plus getPath, and results and errors are sent to
 * the handler.
 */
public abstract class BaseRequest extends AsyncRequest {

	/**
	 * May be null; reportError and handleEntity then do nothing, so the request still runs but its
	 * result is dropped.
	 */
	private HttpResponseHandler handler;

	public BaseRequest(HttpResponseHandler handler) {
		this.handler = handler;
	}

	public abstract String getBaseUrl();
	
	public abstract String getPath();
	
	public abstract List<NameValuePair> getParams();

	/**
	 * A '&' goes before each pair except the first, since the leading '?' makes the length 1 until
	 * a pair is added. For pairs (a,1) and (b,2) the result is "?a=1&b=2", and an empty list gives
	 * just "?". Names and values are appended as given, with no escaping.
	 */
	protected String buildQuery(final List<NameValuePair> parameters) {
		StringBuffer sb = new StringBuffer();
		sb.append('?');
		for (final NameValuePair pair : parameters) {
			if (sb.length() > 1) {
				sb.append('&');
			}
			sb.append(pair.getName());
			sb.append('=');
			sb.append(pair.getValue());
		}

		return sb.toString();
	}

	/**
	 * Notify error.
	 * 
	 * @param reason
	 */
	protected void reportError(int errorCode, final String reason) {
		if (null != handler) {
			handler.handleError(errorCode, reason, params);
		}
	}

	/**
	 * Handle the response entity.
	 * 
	 * @param entity
	 */
	protected void handleEntity(final HttpEntity entity) {
		if (null != handler) {
			handler.parseEntity(entity, params);
		}
	}

	@Override
	protected void doRequest(boolean method) {

		// Stays -1 when a failure happens before the status is read, so errors while connecting
		// are reported with -1.
		int httpResponseCode = -1;

		String url = getBaseUrl();
		String path = getPath();

		HttpResponseWrapper conn = null;

		long nBeginTime = System.currentTimeMillis();
		try {
			final StringBuffer sb = new StringBuffer();
			sb.append(url);
			sb.append(path);
			final List<NameValuePair> parameters = getParams();
			// A false method means GET, and the parameters go into the URL; for POST they are set
			// on the connection further down.
			if (method == false && parameters != null) {
				sb.append(buildQuery(parameters));
			}

			LogUtil.logMessage2(this, "*****(" + (method ? "Post" : "Get") + ") URL : " + sb.toString());
			
			StringBuffer buff = new StringBuffer();
			buff.append(sb.toString());
			LogUtil.logDebug("json", "uri= " + buff);
			EnvConfig.getInstance().setHttpToken(buff.toString());

			conn = networkClient.openConnection(sb.toString(), method);

			// Turns a null connection into an IOException so it is reported through the
			// IOException branch below.
			if (conn == null) {
				throw new IOException("conn is null;");
			}

			if (method) {
				// This RuntimeException is caught by the Exception branch and reported with the
				// reason "Exception".
				if (parameters == null) {
					throw new RuntimeException("Request params may not be null in post method.");
				}

				conn.setParameters(parameters);
			}

			// Read only after a POST's parameters are set on the connection.
			httpResponseCode = conn.getStatusCode();

			LogUtil.logMessage2(this, "*****Response Code : " + httpResponseCode);

			conn.setTimeout(httpResponseCode);

			final HttpEntity entity = conn.getEntity(); 
			handleEntity(entity);

		} catch (ConnectTimeoutException e) {
			reportError(httpResponseCode, "SocketTimeoutException");
			LogUtil.logThrowable("SocketTimeoutException", e);
		} 
		
		catch (SocketTimeoutException e) {
			reportError(httpResponseCode, "SocketTimeoutException");
			LogUtil.logThrowable("SocketTimeoutException", e);
		} catch (IOException e2) {
			reportError(httpResponseCode, e2.toString());
			LogUtil.logThrowable("IOException", e2);
		} catch (Exception e) {
			reportError(httpResponseCode, "Exception");
			LogUtil.logThrowable("Exception", e);
		} catch (OutOfMemoryError e) {
			reportError(httpResponseCode, "Exception");
			LogUtil.logThrowable("OutOfMemoryError", e);
		} finally {
			// Runs on every path once a connection exists; a failing release reports a second
			// error, possibly after the entity was already handled.
			if (conn != null) {
				try {
					conn.release();
				} catch (IOException e) {
					reportError(httpResponseCode, "close IOException");
					LogUtil.logThrowable("IOException", e);
				}
			}
		}

		// The elapsed milliseconds are logged for both success and failure.
		nBeginTime = System.currentTimeMillis() - nBeginTime;
		LogUtil.logMessage2(this, "*****Time Slide : " + nBeginTime);
	}
}
