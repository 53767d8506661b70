/*
 * Worker that downloads a head image to the info's file name through CabHttpClient.
 * HeadImageCallback fills the result that this worker returns to DownloadWorker.run.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;

/**
 * Download worker for head images.
 * 
 */
public class HeadImageDownloader extends DownloadWorker
{

	private static final String TAG = HeadImageDownloader.class.getSimpleName();

	IImageInfo imageInfo;
	ImageLoadResult result = new ImageLoadResult();

	public HeadImageDownloader(IImageInfo imageInfo, ImageDownloadListener listener)
	{
		super(imageInfo.getUrl(), ImageInfoLoader.getInstance().getHandler());
		this.imageInfo = imageInfo;
		// Uses the url set by the super constructor, so the request is registered with
		// ImageInfoLoader when the worker is built, before it is submitted.
		ImageInfoLoader.getInstance().addPendingRequest(url, this.imageInfo);

		setListener(listener);
	}

	protected ImageLoadResult download()
	{
		String url = imageInfo.getUrl();
		String fileName = imageInfo.getFileName();

		CabHttpClient.downloadMessageEmotion(url, fileName, new HeadImageCallback(this, fileName));

		// Returns the shared result object, which holds SUCCESS or FAILURE only once the
		// callback's onResult has run.
		return result;
	}

	@Override
	protected Object load()
	{
		return download();
	}
}
