/*
 * Holds the corner value that processBitmap passes to ImageUtil.rotateBitmap.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

/**
 * Corner rounding applied to a loaded bitmap; getRote() is the corner radius in pixels.
 */
public class ImageDecorator
{
	/**
	 * Shared instance with radius 8, installed by setRounded(true).
	 */
	public static final ImageDecorator DefaultImageDecorator = new ImageDecorator(8);

	private int rote;

	public ImageDecorator(int rote)
	{
		this.rote = rote;
	}

	public int getRote()
	{
		return rote;
	}
}
