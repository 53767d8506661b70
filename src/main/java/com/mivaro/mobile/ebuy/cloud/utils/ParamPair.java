/*
 * Name/value pair for HTTP request parameters that re-reads the value's default-charset bytes in a
 * chosen charset (ISO-8859-1 unless one is given), with equality, hashing and name=value text all
 * built from the same two fields.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.LangUtils;

public class ParamPair implements Cloneable, NameValuePair {

	private final String paramName;

	private String paramValue;

	public ParamPair(String paramName, String paramValue) {
		this(paramName, paramValue, "iso-8859-1");
	}

	public ParamPair(String paramName, String paramValue,
			String paramValueDecode) {
		super();
		if (paramName == null || paramValueDecode == null) {
			throw new IllegalArgumentException("Name may not be null");
		}
		this.paramName = paramName;
		try {
			// The value is encoded with the platform default charset and the bytes are decoded as
			// paramValueDecode; an unknown charset is only printed, leaving paramValue null, and a
			// null paramValue throws here.
			this.paramValue = new String(paramValue.getBytes(),
					paramValueDecode);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public boolean equals(final Object object) {
		boolean result = false;
		if (object != null) {
			if (this == object) {
				result = true;
			} else if (object instanceof ParamPair) {
				ParamPair that = (ParamPair) object;
				// Names compare with equals because the constructor forbids a null name; values
				// use LangUtils.equals, which counts two nulls as equal.
				if (this.paramName.equals(that.paramName)
						&& LangUtils.equals(this.paramValue, that.paramValue)) {
					result = true;
				}
			}
		}
		return result;
	}

	@Override
	public String getName() {
		return this.paramName;
	}

	@Override
	public String getValue() {
		return this.paramValue;
	}

	@Override
	public int hashCode() {
		int hash = LangUtils.HASH_SEED;
		hash = LangUtils.hashCode(hash, this.paramName);
		hash = LangUtils.hashCode(hash, this.paramValue);
		return hash;
	}

	@Override
	public String toString() {
		// The buffer is sized to the exact output: name "q" with value "tv" needs 1 + 2 + 1 = 4
		// characters for "q=tv".
		final int len = this.paramName.length()
				+ (this.paramValue != null ? this.paramValue.length() + 1 : 0);
		CharArrayBuffer buffer = new CharArrayBuffer(len);
		buffer.append(this.paramName);
		if (this.paramValue != null) {
			buffer.append("=");
			buffer.append(this.paramValue);
		}
		return buffer.toString();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable t) throws T {
		// The cast to T is erased at run time, so the throwable leaves unchanged and the
		// RuntimeException return type only lets callers write throw.
		throw (T) t;
	}

}
