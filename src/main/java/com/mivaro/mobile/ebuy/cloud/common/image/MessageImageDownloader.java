/*
 * Worker that downloads a chat image file to the info's file name via
 * CabHttpClient.downloadMessageFile, sending a JSON body with the message id. MessageImageCallback
 * fills the result that DownloadWorker.run then posts.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads a chat message image and posts a result for it through ImageInfoLoader's handler.
 */
public class MessageImageDownloader extends DownloadWorker
{

	IImageInfo imageInfo;
	ImageLoadResult result = new ImageLoadResult();
	private static final String TAG3 = MessageImageDownloader.class.getSimpleName();
	/**
	 * Read from imageInfo.getUserId(); the callback uses it to look up and update the message row.
	 */
	String messageId;

	public MessageImageDownloader(IImageInfo imageInfo)
	{
		super(imageInfo.getUrl(), ImageInfoLoader.getInstance().getHandler());
		this.imageInfo = imageInfo;
		this.messageId = imageInfo.getUserId();

		// The request is registered with ImageInfoLoader when the object is built, before it is
		// submitted.
		ImageInfoLoader.getInstance().addPendingRequest(url, imageInfo);
	}

	/**
	 * Adds a listener, which ResourceDownloader.submit needs before it posts its task to the
	 * handler.
	 */
	public MessageImageDownloader(IImageInfo imageInfo, ImageDownloadListener listener)
	{
		this(imageInfo);
		setListener(listener);
	}

	protected ImageLoadResult download()
	{
		String url = imageInfo.getUrl();
		String fileName = imageInfo.getFileName();

	    JSONObject jb = new JSONObject();
        try {
        	// The body is {"messageId": <id>}. If put fails, the error is only logged and the body
        	// is sent as it stands.
        	jb.put("messageId", messageId);
		} catch (JSONException e) {
			LogUtil.logThrowable2(TAG3, e);
		}
		CabHttpClient.downloadMessageFile(url,jb.toString(), fileName , IMConstants.getShareSource() ,
				new MessageImageCallback(this, fileName));

		// Returns the shared result, whose state is set by the callback's onResult.
		return result;
	}

	@Override
	protected Object load()
	{
		return download();
	}
}
