/*
 * Image request for one user's head picture, using the small configuration. The file comes from
 * HeadImageUrls.getAccountHeadDir for the user id, and the cache key is that file plus an optional
 * snsType suffix. The static helpers build or take an info and call evictImage on the loader,
 * which flags the cached entry for reload. loadBitmap decodes the file and downloads through
 * HeadImageDownloader on a miss or when forced.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;

/**
 * Head picture of a user, stored in the avatar folder under the user's id and fetched from url.
 */
public class HeadImageInfo extends BaseImageInfo
{
	public enum HeadType
	{
		USER_TYPE, GROUP_TYPE
	}

	private HeadType headType = HeadType.USER_TYPE;

	public HeadImageInfo(String userId, String url)
	{
		this.userId = userId;
		this.url = url;
		this.setCallback(new ImageViewCallBack());
		this.setConfiguration(ImageConfigurations.createSmallImageConfig());
	}

	/**
	 * The user's head picture changed: the cached entry is flagged for reload. Returns the local
	 * file the picture is kept in.
	 */
	public static String updateFriendImage(String userId)
	{
		// An empty url is enough here, because the key depends only on the file name and snsType.
		HeadImageInfo info = new HeadImageInfo(userId, "");
		ImageInfoLoader.getInstance().evictImage(info);
		return info.getFileName();
	}

	/** Flags the cached picture of this head for reload. */
	public static void updateHeadInfo(HeadImageInfo info)
	{
		ImageInfoLoader.getInstance().evictImage(info);
	}

	public HeadType getHeadType()
	{
		return headType;
	}

	public void setHeadType(HeadType headType)
	{
		this.headType = headType;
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
		return HeadImageUrls.getAccountHeadDir(userId);
	}

	@Override
	public String getKey()
	{
		if (key == null)
		{
			// Example: file F with snsType "x" gives key "F_x". With an empty snsType the key is
			// just F, so the two forms are cached apart.
			key = TextUtils.isEmpty(snsType) ? getFileName() : getFileName() + "_" + snsType;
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
		if ((bitmap == null && configuration.isCacheToDisk()) || configuration.isForceDownload())
		{
			downLoadImage();
		}
		return bitmap;
	}
}
