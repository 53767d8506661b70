/*
 * Progress listener for MessageImageDownloader. On HTTP 200 it saves the downloaded file as JPEG,
 * decodes it into the owner's shared result and marks SUCCESS; otherwise it marks FAILURE. For
 * images that are not BIG_IMAGE it then stores the outcome as the message's send flag through
 * MessageSender, 1 for success and 0 for failure.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.content.ContentValues;
import android.graphics.Bitmap;

import com.mivaro.mobile.ebuy.cloud.client.cab.RequestProgressListener;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageFiles;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

class MessageImageCallback implements RequestProgressListener
{
	final MessageImageDownloader owner;
	private final String fileName;

	MessageImageCallback(MessageImageDownloader imageDownloader, String fileName)
	{
		this.owner = imageDownloader;
		this.fileName = fileName;
	}

	@Override
	public void onResult(int status, String json)
	{
		int flag = 0;
		if (status == 200)
		{
			Bitmap bitmap = null;
			boolean needBigImage = owner.imageInfo.getConfiguration().getSizeType() == ImageConfiguration.ImgSizeType.BIG_IMAGE;
			// saveImage receives true for non-big images and runs before decoding, so the bitmap
			// is read from the saved file.
			ImageFiles.saveImage(!needBigImage, Bitmap.CompressFormat.JPEG, fileName);
			bitmap = ImageUtil.decodeFile(fileName, needBigImage);
			owner.result.bitmap = bitmap;
			owner.result.loadState = IImageInfo.LoadState.SUCCESS;
			flag = 1;
		}
		else
		{
			owner.result.loadState = IImageInfo.LoadState.FAILURE;
		}

		if (owner.imageInfo.getConfiguration().getSizeType() != ImageConfiguration.ImgSizeType.BIG_IMAGE)
		{
			final Messages message = MessageDb.getInstance().getMessageById(owner.messageId);
			// The database is written only when the stored flag differs, so a repeated result
			// causes no update; a missing message is skipped.
			if (message != null && (flag != message.getSendFlag()))
			{
				message.setSendFlag(flag);
				ContentValues values = new ContentValues();
				values.put("sendFlag", flag);
				MessageSender.getInstance().updateMessage(values, owner.messageId, message);
			}

		}
	}

	@Override
	public void onProgress(int downSize, int totalSize)
	{
		// Forwards progress keyed by the download url, but only for sync-load configurations on a
		// worker that has a handler.
		if (owner.imageInfo.getConfiguration().isSyncLoad() && owner.getHandler() != null)
		{
			ImageProgress progress = new ImageProgress(downSize, totalSize);
			ImageProgress.postProgressToHandler(owner.getHandler(), owner.url, progress);
		}
	}

}
