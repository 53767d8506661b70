/*
 * Callback that receives a new size, height before width.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

public interface DimensionListener {
	public void onDimensionsChanged(int height, int width);
}
