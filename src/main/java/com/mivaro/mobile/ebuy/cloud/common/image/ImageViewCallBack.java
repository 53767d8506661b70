/*
 * Puts the result of an image load onto an ImageView, choosing the loaded bitmap, then the failure
 * resource, then the default resource; views of any other type are left untouched.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows images on an ImageView: the loaded bitmap, else the failure image after a failed load, else
 * the default image.
 */
public class ImageViewCallBack implements ImageCallback
{
	@Override
	public void showDefaultImage(Object view, IImageInfo info)
	{
		// A resource id of 0 means no default is set, so the view keeps whatever image it already
		// shows.
		if (view instanceof ImageView && info.getDefaultResourceID() != 0)
		{
			((ImageView) view).setImageResource(info.getDefaultResourceID());
		}
	}

	@Override
	public void showImage(Object view, Bitmap bitmap, IImageInfo info)
	{
		if (!(view instanceof ImageView))
		{
			return;
		}
		if (bitmap != null)
		{
			((ImageView) view).setImageBitmap(bitmap);
		}
		else if (info.getLoadState() == IImageInfo.LoadState.FAILURE && info.getFailureResource() != 0)
		{
			((ImageView) view).setImageResource(info.getFailureResource());
		}
		else
		{
			showDefaultImage(view, info);
		}
	}
}
