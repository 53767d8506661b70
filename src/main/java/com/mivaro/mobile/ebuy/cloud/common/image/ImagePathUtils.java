/*
 * Builds local file paths for temporary, camera, message and thumbnail images under CacheFolders
 * directories, plus the file-service download URL. Names based on System.currentTimeMillis or a
 * seconds timestamp repeat when two calls fall in the same millisecond or second.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImagePathUtils
{
	public static String getTempFilePath()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(CacheFolders.imageDir).append(File.separator).append(System.currentTimeMillis());

		return sb.toString();
	}

	public static String getOfsDownloadUrl(String url)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("http://").append(IMConstants.getOfsHost()).append(":").append(IMConstants.getOfsPort())
				.append("/ofs/newdownload/").append(url);

		return sb.toString();
	}

	/**
	 * 获取消息图片的本地路径
	 * 
	 * @return 消息图片的文件路径，参数为空时返回null
	 */
	public static String getMessageImagePath(String sessionId, String messageId)
	{
		if ((messageId == null) || (sessionId == null))
		{
			return null;
		}

		// Creates the session's media folders before imageSessionDir is read.
		CacheFolders.createMediaDirs(sessionId);

		StringBuilder sb = new StringBuilder();
		// A messageId of "42" gives .../msg_42.
		sb.append(CacheFolders.imageSessionDir).append(File.separator).append("msg_").append(messageId);

		return sb.toString();
	}

	public static String getCameraImagePath()
	{
		StringBuilder sb = new StringBuilder();
		// The name has second precision and no file extension.
		sb.append(CacheFolders.rootDir).append(File.separator).append("Camera").append(File.separator).append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));

		return sb.toString();
	}

	public static String getMessageHdImagePath(String sessionId, String messageId)
	{
		if ((messageId == null) || (sessionId == null))
		{
			return null;
		}

		CacheFolders.createMediaDirs(sessionId);

		StringBuilder sb = new StringBuilder();
		// There is no underscore here: messageId "42" gives msg_hd42, which differs from the
		// normal path msg_42.
		String fileName = "msg_hd" + messageId;
		if (CacheFolders.imageSessionDir != null) {
			sb.append(CacheFolders.imageSessionDir).append(File.separator).append(fileName);
		} else {
			// Falls back to the camera folder when no session image folder is set.
			sb.append(CacheFolders.cameraDir).append(File.separator).append(fileName);
		}
		
		return sb.toString();
	}

	/**
	 * Returns a new path for a message thumbnail in the image cache folder, named by the current
	 * time in milliseconds.
	 */
	public static String buildThumbnailFilePath()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(CacheFolders.imageDir).append(File.separator).append("thumb_").append(System.currentTimeMillis());

		return sb.toString();
	}
}
