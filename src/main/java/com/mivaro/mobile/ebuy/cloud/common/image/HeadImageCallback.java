/*
 * Progress listener for HeadImageDownloader. On HTTP 200 it decodes the saved file into the
 * owner's shared result and marks it SUCCESS; otherwise it marks FAILURE. Progress is forwarded to
 * the owner's handler.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import com.mivaro.mobile.ebuy.cloud.client.cab.RequestProgressListener;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;

class HeadImageCallback implements RequestProgressListener
{
	final HeadImageDownloader owner;
	private final String fileName;

	HeadImageCallback(HeadImageDownloader imageDownloader, String fileName)
	{
		this.owner = imageDownloader;
		this.fileName = fileName;
	}

	@Override
	public void onResult(int status, String json)
	{
		if (status == 200)
		{
			if (owner.imageInfo instanceof HeadImageInfo)
			{
				HeadImageInfo imageInfo = (HeadImageInfo) owner.imageInfo;
				if (imageInfo.getHeadType() == HeadImageInfo.HeadType.GROUP_TYPE)
				{
					// Only group heads refresh their stored head info after a successful download.
					HeadImageInfo.updateHeadInfo(imageInfo);
				}

			}
			owner.result.bitmap = ImageUtil.decodeFile(fileName, false);
			owner.result.loadState = IImageInfo.LoadState.SUCCESS;
		}
		else
		{
			// bitmap is left as it was, which is null for a fresh result.
			owner.result.loadState = IImageInfo.LoadState.FAILURE;
		}

	}

	@Override
	public void onProgress(int downSize, int totalSize)
	{
		// Progress is posted only for sync-load configurations and only when the worker has a
		// handler. The message is keyed by the download url, not the file name.
		if (owner.imageInfo.getConfiguration().isSyncLoad() && owner.getHandler() != null)
		{
			ImageProgress progress = new ImageProgress(downSize, totalSize);
			ImageProgress.postProgressToHandler(owner.getHandler(), owner.url, progress);
		}
	}

}
