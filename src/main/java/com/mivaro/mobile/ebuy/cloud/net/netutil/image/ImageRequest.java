/*
 * Fetches one image URL on the request's HTTP stack and hands the response entity, along with the
 * request's params, to an HttpResponseHandler that decodes it. Failures at any step, including
 * releasing the response, are turned into handleError calls. A null handler makes every callback a
 * no-op.
 */
package com.mivaro.mobile.ebuy.cloud.net.netutil.image;

import android.util.Log;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.sdk.network.HttpResponseWrapper;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;

/**
 * 图片网络请求。
 *
 * 
 */
public class ImageRequest extends AsyncRequest {
	
	private HttpResponseHandler responseHandler;
	
	private String imageUrl;
	
	public ImageRequest(HttpResponseHandler responseHandler, String imgUrl){
		this.responseHandler = responseHandler;
		
		if(imgUrl == null){
			throw new RuntimeException("Image uri should not be null if you want to use DefaultImageRequest.");
		}
		LogUtil.logMessage2(this, "imgUrl : " + imgUrl);
		this.imageUrl = imgUrl;
	}
	
	protected void onError(int responseCode, String message) {
		if (responseHandler != null) responseHandler.handleError(responseCode, message, this.params);
	}
	
	/***
	 * 解码
	 * @param entity
	 */
	protected void onEntity(HttpEntity entity){
		if (responseHandler != null) {
			responseHandler.parseEntity(entity, this.params);
		}
	}
	
	@Override
	protected void doRequest(boolean isSynRequest) {
		// Stays -1 when the failure happens before a status code is read, so handlers see -1 for
		// connection errors and timeouts.
		int responseCode = -1;
		HttpResponseWrapper resp = null;
		final long start = System.currentTimeMillis();
		try {
			resp = networkClient.openConnection(imageUrl, isSynRequest);
			Log.v("testuserdefefefefe", imageUrl);
			if (resp == null){
				throw new IOException("conn is null;");
			}
			responseCode = resp.getStatusCode();
			LogUtil.logMessage(this, "responseCode : " + responseCode);
			resp.setTimeout(responseCode);
			onEntity(resp.getEntity());
		} catch (SocketTimeoutException ec) {
			onError(responseCode, "SocketTimeoutException");
			LogUtil.logError("SocketTimeoutException", ec.getMessage());
		} catch (IOException e) {
			// An IOException without a message reaches no callback and is not logged.
			if(e != null && e.getMessage() != null){
				onError(responseCode, e.toString());
				LogUtil.logError("IOException", e.getMessage());
			}
		}catch (Exception eu){
			onError(responseCode, "Exception");
			LogUtil.logError("Exception", eu.getMessage());
		} finally {
			// Release runs on every path. If it throws, the handler gets handleError even after a
			// successful parseEntity.
			try {
				if (resp != null) {
					resp.release();
				}
			} catch (IOException ec) {
				onError(responseCode, "close IOException");
				LogUtil.logError("IOException", ec.getMessage());
			}
		}
		LogUtil.logMessage2(this, "time slide : " + (System.currentTimeMillis() - start));
	}
}
