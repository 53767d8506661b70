/*
 * Cookie spec that applies the browser-compatible rules as they are and keeps the factory it was
 * given at construction.
 */
package com.mivaro.mobile.sdk.network;

import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.BrowserCompatSpec;

class LenientCookieSpec extends BrowserCompatSpec {

	final EasyCookieSpecFactory session;

	LenientCookieSpec(EasyCookieSpecFactory session) {
		super();
		this.session = session;
	}

	/**
	 * Validates each cookie against its origin as the browser-compatible spec does.
	 */
	@Override
	public void validate(Cookie cookie, CookieOrigin origin) throws MalformedCookieException {
		// Any MalformedCookieException from the parent validation reaches the caller unchanged.
		super.validate(cookie, origin);
	}
}
