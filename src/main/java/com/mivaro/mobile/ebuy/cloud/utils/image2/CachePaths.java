/*
 * Builds storage paths under the app folder on external storage, with cache nested inside image,
 * as in <external>/Northmart/image/cache.
 */
package com.mivaro.mobile.ebuy.cloud.utils.image2;

import android.os.Environment;

/**
 * 
 * 缓存路径信息类
 * 
 */
public class CachePaths {

	/**
	 * 获取缓存路径
	 */
	public static String getCacheDirectory() {
		return getImageDirectory() + "/cache";
	}

	/**
	 * 获取SD卡下的应用目录
	 */
	public static String getSuningDirectory() {
		return Environment.getExternalStorageDirectory() + "/Northmart";
	}
	
	/**
	 * 获取图片缓存路径
	 */
	public static String getImageDirectory() {
		return getSuningDirectory() + "/image";
	}

}
