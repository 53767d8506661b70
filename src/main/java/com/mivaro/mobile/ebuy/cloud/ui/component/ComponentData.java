/*
 * Mutable holder for one item: a string-keyed map of parsed JSON data holders, its position, and
 * an optional bitmap, key and enabled flag set after construction.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.graphics.Bitmap;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.Map;

public final class ComponentData {
	
	private Map<String, JSONDataHolder> dataMap;
	
	private int position;
	
	/**
	 * Package-private, so classes in this package can read or write the bitmap directly without
	 * the setter.
	 */
	Bitmap bitmap;
	
	private String key;
	
	/**
	 * Stays false until setEnabled is called.
	 */
	private boolean enabled;
	
	public ComponentData(Map<String, JSONDataHolder> dataMap, int position) {
		this.setDataMap(dataMap);
		this.setPosition(position);
	}

	public Map<String, JSONDataHolder> getDataMap() {
		return dataMap;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setDataMap(Map<String, JSONDataHolder> dataMap) {
		this.dataMap = dataMap;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getKey() {
		return key;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getPosition() {
		return position;
	}
}
