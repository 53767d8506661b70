/*
 * Interface a view target implements to show either the default image or a loaded bitmap.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.graphics.Bitmap;

public interface ImageCallback
{
	public void showDefaultImage(Object view, IImageInfo resourceID);

	public void showImage(Object view, Bitmap bitmap, IImageInfo isShowAnimWhenLoad);
}
