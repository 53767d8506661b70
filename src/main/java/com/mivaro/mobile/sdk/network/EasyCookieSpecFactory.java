/*
 * A cookie spec factory that the HTTP client registers under the policy name easy. Each time a
 * spec is requested it returns a new LenientCookieSpec tied to this factory.
 */
package com.mivaro.mobile.sdk.network;

import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.params.HttpParams;

class EasyCookieSpecFactory implements CookieSpecFactory {

	final SuningHttpClient client;

	EasyCookieSpecFactory(SuningHttpClient client) {
		this.client = client;
	}

	public CookieSpec newInstance(HttpParams params) {
		return new LenientCookieSpec(this);
	}

}
