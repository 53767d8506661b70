/*
 * Bitmap drawable that counts cache references and recycles its bitmap once it is unused. setInUse
 * changes the count under the object lock and then calls recycleIfUnused, which recycles only
 * after the drawable was cached at least once and both counts are zero.
 */
package com.obnonia.commonlibs.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.obnonia.commonlibs.util.Logger;

public class RecyclingBitmapDrawable extends BitmapDrawable {
	/** 是否在缓存中 */
	private boolean cacheHeld;
	/** 缓存引用计数 */
	private int cacheRefCount;
	/** 显示引用计数 */
	private int displayRefCount;

	private synchronized void recycleIfUnused(){
		if(displayRefCount>0 || cacheRefCount>0 || !cacheHeld)
			return;
		// A null or already recycled bitmap is skipped, so repeated calls do nothing.
		if(!hasValidBitmap())
			return;
		Logger.log("No longer being used or cached so recycling. " + toString());
		getBitmap().recycle();
	}

	/**
	 * 检查图片是否可用
	 * @return 返回真时图片可用
	 */
	private synchronized boolean hasValidBitmap(){
		Bitmap bitmap = getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}

	/**
	 * 设置图像使用状态<br>
	 * 如果这样状态是在缓存中, cacheRefCount ++<br>
	 * 如果这样状态不是在缓存中, cacheRefCount --<br>
	 * @param inUse 在缓存中为真
	 */
	public void setInUse(boolean inUse){
		synchronized (this) {
			if(inUse){
				cacheRefCount ++;
				cacheHeld = true;
			}else{
				cacheRefCount --;
			}
		}
		recycleIfUnused();
	}
}
