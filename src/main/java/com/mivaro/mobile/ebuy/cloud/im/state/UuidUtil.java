/*
 * Returns a new random version-4 UUID in its 36-character hyphenated text form.
 */
package com.mivaro.mobile.ebuy.cloud.im.state;

import java.util.UUID;

public class UuidUtil {

	public static synchronized String generateUuid() {
		return UUID.randomUUID().toString();
	}
}
