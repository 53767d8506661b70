/*
 * Mutable holder that a download callback fills with the final state and decoded bitmap.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.graphics.Bitmap;

public class ImageLoadResult
{
	public IImageInfo.LoadState loadState;

	public Bitmap bitmap;

}
