/*
 * Callback that receives a loaded bitmap together with its item position.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.graphics.Bitmap;

public abstract class BitmapCallback {
	
	public abstract void onBitmapLoaded(int position, Bitmap bitmap);
}
