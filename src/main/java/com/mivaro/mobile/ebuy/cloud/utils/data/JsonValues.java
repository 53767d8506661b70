/*
 * Reads a string from a parsed JSON map and falls back to the default when the key is absent; a
 * key mapped to null throws.
 */
package com.mivaro.mobile.ebuy.cloud.utils.data;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.Map;

/**
 * 
 * JSON 解析工具
 * 
 */
public class JsonValues {

	/**
	 * 从解析结果中取字符串，没有该键时返回默认值
	 */
	public static String getStringOrDefault(String key, Map<String, JSONDataHolder> map, String defaultValue) {
		return (map.containsKey(key) ? map.get(key).getString() : defaultValue);
	}
}
