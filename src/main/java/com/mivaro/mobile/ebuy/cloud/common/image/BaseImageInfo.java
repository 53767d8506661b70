/*
 * Base for image descriptors that hold the download URL, listener, callback and load state, and
 * hand the actual download to a subclass. The public downLoadImage() first runs prepareDownload(),
 * which marks the info as downloading. Only when that returns true does it call the abstract
 * downLoadImage(IImageInfo), passing this object.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheUtil;

import java.io.File;

public abstract class BaseImageInfo implements IImageInfo
{
	protected String key;
	/**下载的URL地址*/
	protected String url;
	private boolean downloading;
	protected ImageConfiguration configuration;
	private ImageDownloadListener downListener;
	private ImageCallback callback;
	protected String userId;
	protected String snsType;

	/**
	 * Starts as LOADING; in this class only setLoadState changes it.
	 */
	protected LoadState state = IImageInfo.LoadState.LOADING;

	public void downLoadImage()
	{
		// With no network or an empty url the download is skipped, and no listener or callback is
		// told.
		if (prepareDownload())
		{
			downLoadImage(this);
		}
	}

	protected abstract void downLoadImage(IImageInfo imageInfo);
	
	/**判断参数URL是否与当前URL相同*/
	public boolean equalsURL(String url) {
		// A null or empty argument never counts as equal, even when this.url is also empty.
		if(TextUtils.isEmpty(url)) {
			return false;
		} else {
			return url.equals(this.getUrl());
		}
		
	}

	@Override
	public ImageCallback getCallback()
	{
		return this.callback;
	}

	@Override
	public ImageConfiguration getConfiguration()
	{
		return this.configuration;
	}

	@Override
	public ImageDownloadListener getDownListener()
	{
		return this.downListener;
	}
	
	public LoadState getLoadState()
	{
		return state;
	}
	
	public String getSnsType()
	{
		return snsType;
	}

	/**获取下载的URL地址*/
	@Override
	public String getUrl()
	{
		return this.url;
	}
	
	@Override
	public String getUserId()
	{
		return this.userId;
	}

	@Override
	public boolean hasImage()
	{
		return new File(getFileName()).exists();
	}

	@Override
	public boolean isDownloading()
	{
		return this.downloading;
	}

	/**
	 * Returns true only when the device reports a network connection and url is non-empty. In that
	 * case it also sets downloading to true, and nothing in this class sets it back.
	 */
	protected boolean prepareDownload()
	{
		boolean isConnected = CacheUtil.isNetworkConnected(StorePlusApplication.getInstance().getApplicationContext());
		boolean result = false;
		if (isConnected && !TextUtils.isEmpty(this.url))
		{
			setDownloading(true);
			result = true;
		}

		return result;
	}

	public void setCallback(ImageCallback callback)
	{
		this.callback = callback;
	}

	public void setConfiguration(ImageConfiguration configuration)
	{
		this.configuration = configuration;
	}

	public void setDownListener(ImageDownloadListener downListener)
	{
		this.downListener = downListener;
	}

	@Override
	public void setDownloading(boolean downloading)
	{
		this.downloading = downloading;
	}

	@Override
	public void setLoadState(LoadState state)
	{
		this.state = state;
	}
	
	public void setSnsType(String snsType)
	{
		this.snsType = snsType;
		// Changing snsType also drops any key a subclass has stored.
		this.key = null;
	}

	/**设置下载的URL地址*/
	public void setUrl(String url)
	{
		this.url = url;
	}
	
	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}
