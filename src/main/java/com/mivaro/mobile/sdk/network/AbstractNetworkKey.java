/*
 * An abstract base that holds one immutable string key, set by the subclass constructor.
 */
package com.mivaro.mobile.sdk.network;

public abstract class AbstractNetworkKey {
	private final String key;

	protected AbstractNetworkKey(String key) {
		this.key = key;
	}

}
