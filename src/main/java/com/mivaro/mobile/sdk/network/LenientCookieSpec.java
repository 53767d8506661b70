/*
 * Browser-compatible cookie parsing with validation turned off, so cookies whose domain or path do
 * not match the origin are still stored; it holds an EasyCookieSpecFactory reference.
 */
package com.mivaro.mobile.sdk.network;

import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.impl.cookie.BrowserCompatSpec;

class LenientCookieSpec extends BrowserCompatSpec {

	final EasyCookieSpecFactory session;

	LenientCookieSpec(EasyCookieSpecFactory session) {
		super();
		this.session = session;
	}

	/**
	 * Accepts every cookie without validation.
	 */
	@Override
	public void validate(Cookie cookie, CookieOrigin origin) {
	}
}
