/*
 * Runs one HTTP exchange on top of AsyncRequest and hands the outcome to an HttpResponseHandler.
 * doRequest joins getBaseUrl and getAction into the URL and copies getParams and getUploadFiles
 * into a RequestParams body. It then opens a connection through the inherited networkClient and
 * passes the callback either the response entity or an error code and message. The callback is
 * fixed at construction and may be null, in which case results are dropped.
 */
package com.mivaro.mobile.ebuy.cloud.net.request;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.sdk.network.HttpResponseWrapper;
import com.mivaro.mobile.sdk.network.RequestParams;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;

public abstract class GetRequestBase extends AsyncRequest {

	private HttpResponseHandler callback;

	public GetRequestBase(HttpResponseHandler callback) {
		this.callback = callback;
	}

	/**
	 * In doRequest this string feeds only a log line. For example, pairs (storeId,10052) and
	 * (cityCode,X) give ?storeId=10052&cityCode=X. Values are not encoded, a null value prints as
	 * null, and an empty list gives just ?.
	 */
	protected String buildQueryString(List<NameValuePair> nameValuePairs) {
		final StringBuffer sb = new StringBuffer();
		sb.append('?');
		for (final NameValuePair pair : nameValuePairs) {
			String name = pair.getName();
			String value = pair.getValue();
			// The leading ? makes the length 1, so only the pairs after the first get an &
			// separator.
			if (sb.length() > 1) {
				sb.append('&');
			}
			sb.append(name).append('=').append(value);
		}

		return sb.toString();
	}

	protected void reportError(int errorCode, String error) {
		if (callback != null) {
			callback.handleError(errorCode, error, params);
		}
	}

	protected void reportEntity(HttpEntity entity) {
		if (callback != null) {
			callback.parseEntity(entity, params);
		}
	}

	@Override
	protected void doRequest(boolean post) {
		// Only post set to true proceeds; false throws before any connection is opened, outside
		// the try, so the caller sees the exception.
		if (!post) {
			throw new UnsupportedOperationException("get method only");
		}
		String url = getBaseUrl();
		String method = getAction();
		// This stays -1 when a failure happens before the status is read, so such errors are
		// reported with -1.
		int responseCode = -1;
		long start = System.currentTimeMillis();

		HttpResponseWrapper conn = null;

		try {
			final StringBuffer sb = new StringBuffer();
			sb.append(url);
			sb.append(method);

			final List<NameValuePair> parameters = getParams();
			// Each file is added to the request params as an upload.
			final List<UploadFile> files = getUploadFiles();

			final RequestParams requestParams = new RequestParams();

			if (parameters != null) {
				for (NameValuePair pair : parameters) {
					requestParams.addParam(pair.getName(), pair.getValue());
				}
			}
			if (files != null) {
				for (UploadFile uploadFile : files) {
					requestParams.addFile(uploadFile.getName(), uploadFile.getFile(),
							uploadFile.getMimeType());
				}
			}

			LogUtil.logMessage2(this, "*****(" + (post ? "Post" : "Get")
					+ ") URL : " + sb.toString());

			final StringBuffer testBuffer = new StringBuffer(sb.toString());
			testBuffer.append(buildQueryString(parameters));
			LogUtil.logInfo("json", "uri= " + testBuffer);

			conn = networkClient.openConnection(sb.toString(), post);

			// A null connection is turned into an IOException so that it follows the same error
			// path as other I/O failures.
			if (conn == null) {
				throw new IOException("conn is null;");
			}

			requestParams.setRepeatable(true);
			conn.setEntity(requestParams);

			LogUtil.logMessage(this, "*****Repeatable : "
					+ requestParams.isRepeatable());
			responseCode = conn.getStatusCode();
			LogUtil.logMessage(this, "*****Response Code : " + responseCode);

			conn.setTimeout(responseCode);

			// The callback gets the entity while the connection is still open; the finally block
			// releases it only after parseEntity returns.
			reportEntity(conn.getEntity());
		} catch (ConnectTimeoutException e) {
			reportError(responseCode, "SocketTimeoutException");
			LogUtil.logThrowable("SocketTimeoutException", e);
		} catch (SocketTimeoutException e) {
			reportError(responseCode, "SocketTimeoutException");
			LogUtil.logThrowable("SocketTimeoutException", e);
		} catch (IOException e) {
			reportError(responseCode, e.toString());
			LogUtil.logThrowable("IOException", e);
		} catch (Exception e) {
			reportError(responseCode, "Exception");
			LogUtil.logThrowable("Exception", e);
		} catch (OutOfMemoryError e) {
			reportError(responseCode, "Exception");
			LogUtil.logThrowable("OutOfMemoryError", e);
		} finally {
			// Release runs on both success and failure; if it throws, the callback can receive
			// handleError after it already got the entity.
			if (conn != null) {
				try {
					conn.release();
				} catch (IOException e) {
					reportError(responseCode, "close IOException");
					LogUtil.logThrowable("IOException", e);
				}
			}
		}

		// The start time is taken before the try, so the logged time also covers failed requests.
		long end = System.currentTimeMillis();
		LogUtil.logMessage2(this, "*****Time Slide : " + (end - start));

	}

	public abstract String getBaseUrl();

	public abstract String getAction();

	public abstract List<NameValuePair> getParams();

	public abstract List<UploadFile> getUploadFiles();

}
