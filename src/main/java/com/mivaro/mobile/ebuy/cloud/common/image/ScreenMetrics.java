package com.mivaro.mobile.ebuy.cloud.common.image;

import android.content.res.Resources;

/**
 * Screen size used to bound decoded images.
 */
public class ScreenMetrics
{
	/** Width of the screen in pixels. */
	public static int screenDefaultWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
