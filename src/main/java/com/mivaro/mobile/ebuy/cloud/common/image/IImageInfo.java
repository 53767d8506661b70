/*
 * Contract the image loader works through: it reads the key, configuration and callback to look up
 * the cache and show results, and the download flag and load state to track each request.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.graphics.Bitmap;

/**
 * One image request: where the image lives (file, URL), how it is cached and shown.
 */
public interface IImageInfo
{
	public enum LoadState
	{
		LOADING, SUCCESS, FAILURE
	}

	public ImageCallback getCallback();

	public ImageConfiguration getConfiguration();

	public ImageDownloadListener getDownListener();

	public String getUrl();

	public String getUserId();

	public String getFileName();

	/**
	 * An empty key or "-1" makes ImageInfoLoader.displayImage show the default image without
	 * loading.
	 */
	public String getKey();

	public int getDefaultResourceID();

	public int getFailureResource();

	public boolean hasImage();

	public boolean isDownloading();

	public void setDownloading(boolean downloading);

	public LoadState getLoadState();

	public void setLoadState(LoadState state);

	/** Reads the image from disk, starting a download when it is not there. */
	public Bitmap loadBitmap();
}
