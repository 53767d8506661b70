/*
 * Parses decimal text to an int and returns the default for null, empty or unparsable input.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

public class SafeIntParser {
	public static int parseIntOrDefault(String str, int defaultValue){
		int result = defaultValue;
		if(!TextUtils.isEmpty(str)){
			try{
				// Inputs such as " 7", "1.5" or "99999999999" throw here; the exception is logged
				// and the default is kept.
				result = Integer.valueOf(str);
			}catch(NumberFormatException e){
				LogUtil.logThrowable2("safeValueOf", e);
			}
		}
		return result;
	}
}
