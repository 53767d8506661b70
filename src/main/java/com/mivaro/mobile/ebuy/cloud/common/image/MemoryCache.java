/*
 * Size-bounded in-memory bitmap cache keyed by string, with a completed flag per key. All public
 * methods lock on one object. The map keeps access order, so when put pushes the byte total over
 * maxSize, the least recently read entries are dropped first.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.graphics.Bitmap;
import android.util.Pair;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache
{
	/**
	 * With accessOrder true, get moves an entry to the end, so iteration starts from the least
	 * recently used entry.
	 */
	private Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(10, 1.5f, true);
	private Map<String, Boolean> completedFlags = new HashMap<String, Boolean>();

	private long currentSize = 0;
	private long maxSize;

	private Object lock = new Object();

	public MemoryCache(long maxSize)
	{
		this.maxSize = maxSize;
	}

	private long sizeOf(Bitmap bitmap)
	{
		if (bitmap == null)
		{
			return 0;
		}
		else
		{
			// Bytes per row times rows; for example, a 100x50 ARGB_8888 bitmap is 400 x 50 =
			// 20000.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	}

	private void trimToSize()
	{
		LogUtil.logInfo("MemoryCache", "cache size=" + currentSize + ", length=" + cache.size());

		// Evicts in iteration order until the total is at or below maxSize; evicted bitmaps are
		// not recycled here.
		if (currentSize > maxSize)
		{
			Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();

			while (iter.hasNext())
			{
				Map.Entry<String, Bitmap> entry = iter.next();

				Bitmap bitmap = entry.getValue();
				currentSize -= sizeOf(bitmap);
				iter.remove();

				if (currentSize <= maxSize)
				{
					break;
				}
			}

			LogUtil.logInfo("MemoryCache", "Clean cache. New size=" + currentSize + ", length=" + cache.size());
		}
	}

	public Pair<Bitmap, Boolean> get(String key)
	{
		synchronized (lock)
		{
			// containsKey does not change access order; the later cache.get does.
			if (!cache.containsKey(key))
			{
				return null;
			}

			// A key stored with a null bitmap still returns a Pair.
			return new Pair<Bitmap, Boolean>(cache.get(key), completedFlags.get(key));
		}
	}

	public void clear() {
		synchronized (lock) {
			Iterator<Map.Entry<String, Bitmap>> iterator = cache.entrySet()
					.iterator();

			while (iterator.hasNext()) {
				Map.Entry<String, Bitmap> entry = iterator.next();
				Bitmap value = entry.getValue();

				// Only clear recycles bitmaps, so callers must not use any bitmap taken from this
				// cache afterwards.
				if (value != null && !value.isRecycled()) {
					value.recycle();
				}
			}
			
			cache.clear();
			completedFlags.clear();
			currentSize = 0;
		}
	}

	public void put(String key, Bitmap bitmap)
	{
		synchronized (lock)
		{
			try {

				if (cache.containsKey(key))
				{
					Bitmap o = cache.get(key);
					// Replacing a key first subtracts the old bitmap's size, so currentSize does
					// not count it twice.
					currentSize -= sizeOf(o);
				}
				cache.put(key, bitmap);
				// Every put resets the key's flag to false, including a replacement.
				completedFlags.put(key, false);

				LogUtil.logInfo("MemoryCache", "image_put------- " + "key : " + key + " bitmap id : " + bitmap);

				currentSize += sizeOf(bitmap);
				trimToSize();
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}
	}

	public  void markCompleted(String key)
	{
		synchronized (lock)
		{
			// Keys never put are ignored, so no flag is created for them.
			if (completedFlags.containsKey(key))
			{
				completedFlags.put(key, true);
			}
		}
	}

	public void remove(String key)
	{
		synchronized (lock)
		{
			// currentSize drops by the size of the removed bitmap.
			Bitmap bitmap = cache.remove(key);
			currentSize -= sizeOf(bitmap);
			completedFlags.remove(key);
			LogUtil.logInfo("MemoryCache", "image_remove------- " + "key : " + key + " bitmap id : " + bitmap);
		}
	}
}
