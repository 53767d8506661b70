/*
 * Returns a new path in the cache video folder, named by the current time in milliseconds.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;

import java.io.File;

public class TempImagePathUtils {

	public static String getTempImagePath()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(CacheFolders.videoDir).append(File.separator).append(System.currentTimeMillis());
		return sb.toString();
	}
}
