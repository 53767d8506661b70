/*
 * Fetches one image URL into the request's file through CabHttpClient.downloadMessageEmotion; the
 * base worker is given the loader's main-thread handler.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;

/**
 * Download worker for plain images: fetches the URL into the info's file and decodes it.
 */
public class DownloadImageTask extends DownloadWorker<ImageLoadResult>
{
	IImageInfo imageInfo;
	ImageLoadResult result = new ImageLoadResult();

	public DownloadImageTask(IImageInfo imageInfo, ImageDownloadListener listener)
	{
		super(imageInfo.getUrl(), ImageInfoLoader.getInstance().getHandler());
		this.imageInfo = imageInfo;
		// Registering under the url lets the loader's handleMessage find this info, and any other
		// info waiting on the same url, when the download finishes.
		ImageInfoLoader.getInstance().addPendingRequest(url, imageInfo);
		setListener(listener);
	}

	@Override
	protected ImageLoadResult load()
	{
		String fileName = imageInfo.getFileName();
		CabHttpClient.downloadMessageEmotion(url, fileName, new ResourceDownloadCallback(this, fileName));
		return result;
	}
}
