/*
 * An abstraction over one HTTP exchange: callers set form parameters or an entity, read the status
 * code and entity, adjust the timeout and release resources.
 */
package com.mivaro.mobile.sdk.network;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public interface HttpResponseWrapper {

	public void setParameters(List<NameValuePair> nvps);

	public int getStatusCode() throws IOException;

	public void setEntity(HttpEntity e);

	public HttpEntity getEntity();

	public void release() throws IOException;

	void setTimeout(int timeout) throws IOException;
}
