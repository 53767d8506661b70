/*
 * Image info for a local file path. loadBitmap decodes the file if it exists and may submit a
 * DownloadImageTask to ResourceDownloader to fetch url into that path. The constructors chain, so
 * each later one starts from the default ImageViewCallBack and the default configuration.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.graphics.Bitmap;

import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;

public class FileImageInfo extends BaseImageInfo
{
	private String fileName = "";

	public FileImageInfo()
	{
		this.setCallback(new ImageViewCallBack());
		this.setConfiguration(ImageConfigurations.createDefaultImageConfig());
	}
	
	public FileImageInfo(String fileName)
	{
		this();
		this.fileName = fileName;
	}

	public FileImageInfo(String fileName, String url)
	{
		this(fileName);
		this.url = url;
	}

	public FileImageInfo(String fileName, String url, ImageConfiguration config)
	{
		this(fileName, url);
		// A null config keeps the default set by the no-argument constructor.
		if (config != null)
		{
			this.setConfiguration(config);
		}
	}

	public FileImageInfo(String fileName, String url, ImageConfiguration config, ImageViewCallBack callBack, ImageDownloadListener listener)
	{
		this(fileName, url, config);
		if (callBack != null)
		{
			this.setCallback(callBack);
		}
		// listener is assigned even when null.
		this.setDownListener(listener);
	}

	@Override
	protected void downLoadImage(IImageInfo imageInfo)
	{
		DownloadImageTask task = new DownloadImageTask(imageInfo, getDownListener());
		ResourceDownloader.instance.submit(task);
	}

	@Override
	public int getDefaultResourceID()
	{
		// Returns the configuration's rotation value, which createDefaultImageConfig fills with
		// the default_pic drawable id.
		return this.configuration.getRotation();
	}

	@Override
	public int getFailureResource()
	{
		// Returns the configuration's sample size value, which the default configuration also sets
		// to default_pic.
		return this.configuration.getSampleSize();
	}

	@Override
	public String getFileName()
	{
		return this.fileName;
	}

	@Override
	public String getKey()
	{
		return getFileName();
	}

	@Override
	public Bitmap loadBitmap()
	{
		Bitmap bitmap = null;
		if (hasImage())
		{
			// BIG_IMAGE configurations decode at big-image size; every other type uses the normal
			// decode.
			boolean needBigImage = configuration.getSizeType() == ImageConfiguration.ImgSizeType.BIG_IMAGE;
			bitmap = ImageUtil.decodeFile(getFileName(), needBigImage);
		}

		// 本地没有图片且配置允许时下载，或配置为强制下载
		if ((bitmap == null && configuration.isCacheToDisk()) || configuration.isForceDownload())
		{
			// forceDownload starts a download even when a bitmap was decoded. The download runs on
			// the pool and does not change what this call returns, which may be null.
			downLoadImage();
		}

		return bitmap;
	}
}
