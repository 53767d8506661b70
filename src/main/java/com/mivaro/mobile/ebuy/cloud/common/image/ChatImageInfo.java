/*
 * Works out where the picture of one chat message comes from and where it is stored, for the image
 * loader. The constructor settles the download URL and the file name once, from the message and
 * the configuration. getKey joins the size type with that file name. loadBitmap decodes the file
 * and, when it can't or when forced, passes this info to a MessageImageDownloader through
 * downLoadImage.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

import java.io.File;

/**
 * Picture of a chat message. The user id carries the message id (see MessageImageDownloader); a
 * picture sent from this device is read from its local path, a received one is downloaded into
 * the session's image folder.
 */
public class ChatImageInfo extends BaseImageInfo
{
	private String fileName;

	public ChatImageInfo(Messages message)
	{
		this(message, ImageConfigurations.createNormalImageConfig());
	}

	public ChatImageInfo(Messages message, ImageConfiguration configuration)
	{
		this.setCallback(new ImageViewCallBack());
		this.setConfiguration(configuration);
		this.userId = message.getId();
		boolean big = configuration.getSizeType() == ImageConfiguration.ImgSizeType.BIG_IMAGE;
		// A big image always uses the full remote path, and a smaller size uses the icon path
		// unless it is empty. Example: with an empty icon path and a remote path "a/b", every size
		// uses "a/b".
		String remote = big || TextUtils.isEmpty(message.getIconRemotePath()) ? message.getRemotePath() : message.getIconRemotePath();
		this.url = TextUtils.isEmpty(remote) ? "" : ImagePathUtils.getOfsDownloadUrl(remote);
		String localPath = message.getLocalPath();
		// An existing local file wins over the session folder path, even for a big image.
		if (!TextUtils.isEmpty(localPath) && new File(localPath).exists())
		{
			this.fileName = localPath;
		}
		else if (big)
		{
			this.fileName = ImagePathUtils.getMessageHdImagePath(message.getSession_id(), message.getId());
		}
		else
		{
			this.fileName = ImagePathUtils.getMessageImagePath(message.getSession_id(), message.getId());
		}
		// Kept non-null so that getKey and the file checks never see null.
		if (this.fileName == null)
		{
			this.fileName = "";
		}
	}

	@Override
	protected void downLoadImage(IImageInfo imageInfo)
	{
		ResourceDownloader.instance.submit(new MessageImageDownloader(imageInfo, getDownListener()));
	}

	@Override
	public int getDefaultResourceID()
	{
		return this.configuration.getRotation();
	}

	@Override
	public int getFailureResource()
	{
		return this.configuration.getSampleSize() != 0 ? this.configuration.getSampleSize() : this.configuration.getRotation();
	}

	@Override
	public String getFileName()
	{
		return fileName;
	}

	@Override
	public String getKey()
	{
		if (key == null)
		{
			// The size type keeps the small and big bitmaps of one file in separate cache entries,
			// for example "BIG_IMAGE_" + path versus "NORMAL_IAMGE_" + path.
			key = configuration.getSizeType() + "_" + fileName;
		}
		return key;
	}

	@Override
	public Bitmap loadBitmap()
	{
		Bitmap bitmap = null;
		boolean big = configuration.getSizeType() == ImageConfiguration.ImgSizeType.BIG_IMAGE;
		if (hasImage())
		{
			bitmap = ImageUtil.decodeFile(getFileName(), big);
		}
		// forceDownload starts a download even after a successful decode, and the decoded bitmap
		// is still returned.
		if ((bitmap == null && configuration.isCacheToDisk()) || configuration.isForceDownload())
		{
			downLoadImage();
		}
		return bitmap;
	}
}
