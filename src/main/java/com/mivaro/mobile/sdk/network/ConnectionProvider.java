/*
 * A contract for opening a response wrapper for a string target, with optional caching and a
 * settable timeout.
 */
package com.mivaro.mobile.sdk.network;

public interface ConnectionProvider {
	HttpResponseWrapper openConnection(String s, boolean useCache);

	void setTimeout(int timeout);
}
