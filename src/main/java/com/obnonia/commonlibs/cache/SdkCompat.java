/*
 * Reports whether the device's API level is Honeycomb or newer.
 */
package com.obnonia.commonlibs.cache;

class SdkCompat {
	public static boolean isHoneycombOrLater() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
	}
}
