/*
 * Progress listener for DownloadImageTask. On HTTP 200 it decodes the downloaded file into the
 * owner's result and marks SUCCESS, otherwise FAILURE. Progress is forwarded to the owner's
 * handler.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import com.mivaro.mobile.ebuy.cloud.client.cab.RequestProgressListener;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;

class ResourceDownloadCallback implements RequestProgressListener
{
	final DownloadImageTask owner;
	/**
	 * Holds the local file name passed to the constructor, which onResult decodes.
	 */
	private final String url;

	ResourceDownloadCallback(DownloadImageTask owner, String fileName)
	{
		this.owner = owner;
		this.url = fileName;
	}

	@Override
	public void onProgress(int downSize, int totalSize)
	{
		if (owner.imageInfo.getConfiguration().isSyncLoad() && owner.getHandler() != null)
		{
			ImageProgress progress = new ImageProgress(downSize, totalSize);
			// Progress is keyed by the task's url, not by this field.
			ImageProgress.postProgressToHandler(owner.getHandler(), owner.url, progress);
		}
	}

	@Override
	public void onResult(int status, String json)
	{
		if (status == 200)
		{
			owner.result.bitmap = ImageUtil.decodeFile(url, false);
			owner.result.loadState = IImageInfo.LoadState.SUCCESS;
		}
		else
		{
			owner.result.loadState = IImageInfo.LoadState.FAILURE;
		}
	}
}
