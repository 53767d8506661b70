/*
 * Checks whether a file exists and deletes it by path. An empty or null path counts as missing, so
 * deleteFile returns false without touching the file system, as it also does when the delete
 * fails.
 */
package com.mivaro.mobile.ebuy.cloud.utils.file;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件操作工具
 * 
 */
public class FileUtils {

	/**
	 * 判断给定路径文件是否存在
	 */
	public static boolean fileExists(String path) {
		boolean isExist = false;

		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			isExist = file.exists();
		}
		return isExist;
	}

	/**
	 * 删除给定路径的文件
	 */
	public static boolean deleteFile(String path) {

		boolean isDeleteSuccess = false;

		if (FileUtils.fileExists(path)) {
			File file = new File(path);
			isDeleteSuccess = file.delete();
		}
		return isDeleteSuccess;
	}
}
