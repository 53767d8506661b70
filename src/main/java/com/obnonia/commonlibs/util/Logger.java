/*
 * Sends debug-level messages to the Android log under the single tag commonlibs.
 */
package com.obnonia.commonlibs.util;

import android.util.Log;

/**
 * 日志工具: writes the library's debug messages under one tag.
 */
public class Logger {

	private static final String TAG = "commonlibs";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
