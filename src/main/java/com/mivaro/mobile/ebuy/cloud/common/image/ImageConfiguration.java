/*
 * Flags and values that ImageInfoLoader and the image infos read for one request. memoryCache
 * decides whether processBitmap stores the bitmap, and diskCache turns on its edge-length scaling.
 * cacheToDisk lets loadBitmap start a download when the file can't be decoded. The size type picks
 * the big-image cache and, for chat images, the remote and local paths.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

/**
 * How one image is cached, scaled and shown. The setters return this so calls can be chained.
 */
public class ImageConfiguration
{
	public enum ImgSizeType
	{
		SMALL_IAMGE, NORMAL_IAMGE, BIG_IMAGE
	}

	private boolean memoryCache;
	private ImgSizeType sizeType;
	private boolean diskCache;
	private boolean cacheToDisk;
	/** Longest edge a cached bitmap keeps (see ImageInfoLoader.processBitmap). */
	private int retryCount;
	private ImageDecorator decorator;
	private boolean syncLoad;
	private int rotation;
	private int sampleSize;
	private boolean forceDownload;

	public ImageConfiguration()
	{
		// Example defaults: memory cache on, NORMAL_IAMGE, both disk flags on, and the screen
		// default width as the longest edge.
		this(true, ImgSizeType.NORMAL_IAMGE, true, true, ScreenMetrics.screenDefaultWidth);
	}

	/**
	 * retryCount stays 0 here; the decorator stays null, and syncLoad and forceDownload stay
	 * false.
	 */
	public ImageConfiguration(boolean memoryCache, ImgSizeType sizeType, boolean diskCache, boolean cacheToDisk)
	{
		this.memoryCache = memoryCache;
		this.sizeType = sizeType;
		this.diskCache = diskCache;
		this.cacheToDisk = cacheToDisk;
	}

	public ImageConfiguration(boolean memoryCache, ImgSizeType sizeType, boolean diskCache, boolean cacheToDisk, int retryCount)
	{
		this(memoryCache, sizeType, diskCache, cacheToDisk);
		this.retryCount = retryCount;
	}

	public boolean isMemoryCache()
	{
		return memoryCache;
	}

	public boolean isDiskCache()
	{
		return diskCache;
	}

	public boolean isCacheToDisk()
	{
		return cacheToDisk;
	}

	public boolean isForceDownload()
	{
		return forceDownload;
	}

	public int getRetryCount()
	{
		return retryCount;
	}

	public ImgSizeType getSizeType()
	{
		return sizeType;
	}

	public ImageConfiguration setSizeType(ImgSizeType sizeType)
	{
		this.sizeType = sizeType;
		return this;
	}

	public ImageDecorator getDecorator()
	{
		return decorator;
	}

	public ImageConfiguration setDecorator(ImageDecorator decorator)
	{
		this.decorator = decorator;
		return this;
	}

	public boolean isSyncLoad()
	{
		return syncLoad;
	}

	public ImageConfiguration setSyncLoad(boolean syncLoad)
	{
		this.syncLoad = syncLoad;
		return this;
	}

	/** A rounded image gets the default corner decorator. */
	public ImageConfiguration setRounded(boolean rounded)
	{
		// Passing false also removes a custom decorator set earlier through setDecorator.
		this.decorator = rounded ? ImageDecorator.DefaultImageDecorator : null;
		return this;
	}

	public int getRotation()
	{
		return rotation;
	}

	public ImageConfiguration setRotation(int rotation)
	{
		this.rotation = rotation;
		return this;
	}

	public int getSampleSize()
	{
		return sampleSize;
	}

	public ImageConfiguration setSampleSize(int sampleSize)
	{
		this.sampleSize = sampleSize;
		return this;
	}
}
