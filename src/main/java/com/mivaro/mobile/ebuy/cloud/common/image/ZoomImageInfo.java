/*
 * Describes a chat message's picture loaded with the big-image configuration, and builds a fresh
 * thumbnail description from the same message on each call.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

/**
 * Full-size picture of a chat message, shown in the zoom pager; its thumbnail is the message's
 * normal chat picture.
 */
public class ZoomImageInfo extends ChatImageInfo
{
	private Messages message;

	public ZoomImageInfo(Messages message)
	{
		super(message, ImageConfigurations.createBigImageConfig());
		this.message = message;
	}

	public ChatImageInfo getThumbnailInfo()
	{
		return new ChatImageInfo(message);
	}
}
