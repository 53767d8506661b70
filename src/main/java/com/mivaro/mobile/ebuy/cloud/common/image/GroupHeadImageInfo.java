/*
 * Image request for a group's head picture, built from the group id alone with the small
 * configuration. The file and the cache key are both the avatar folder path for that group, so
 * every instance for the same group shares one cache entry. updateGroupHeadInfo flags that entry
 * by building a throwaway instance. With no URL, a missing file leads to a HeadImageDownloader
 * submit only when cacheToDisk is on.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;

import java.io.File;

/**
 * Head picture of a group chat, kept in the avatar folder under the group id. It has no URL; the
 * group picture shows from its file or as the default image.
 */
public class GroupHeadImageInfo extends BaseImageInfo
{
	public GroupHeadImageInfo(String groupId)
	{
		this.userId = groupId;
		this.setCallback(new ImageViewCallBack());
		this.setConfiguration(ImageConfigurations.createSmallImageConfig());
	}

	/** The group's members changed: its cached picture is flagged for reload. */
	public static void updateGroupHeadInfo(String groupId)
	{
		ImageInfoLoader.getInstance().evictImage(new GroupHeadImageInfo(groupId));
	}

	@Override
	protected void downLoadImage(IImageInfo imageInfo)
	{
		ResourceDownloader.instance.submit(new HeadImageDownloader(imageInfo, getDownListener()));
	}

	@Override
	public int getDefaultResourceID()
	{
		return this.configuration.getRotation();
	}

	@Override
	public int getFailureResource()
	{
		return this.configuration.getRotation();
	}

	@Override
	public String getFileName()
	{
		if (TextUtils.isEmpty(userId))
		{
			return "";
		}
		// Example: group id "42" gives avatarDir + separator + "group_42".
		return CacheFolders.avatarDir + File.separator + "group_" + userId;
	}

	@Override
	public String getKey()
	{
		if (key == null)
		{
			key = getFileName();
		}
		return key;
	}

	@Override
	public Bitmap loadBitmap()
	{
		Bitmap bitmap = null;
		if (hasImage())
		{
			bitmap = ImageUtil.decodeFile(getFileName(), false);
		}
		// Unlike HeadImageInfo, forceDownload is not consulted here.
		if (bitmap == null && configuration.isCacheToDisk())
		{
			downLoadImage();
		}
		return bitmap;
	}
}
