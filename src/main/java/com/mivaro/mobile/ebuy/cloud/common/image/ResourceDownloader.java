/*
 * Single shared pool that runs DownloadWorker jobs, at most one per URL at a time. submit records
 * the URL in pendingUrls, and the worker's run removes it when done. A second submit of the same
 * URL while it is pending is only logged.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import com.mivaro.mobile.ebuy.cloud.common.log.ImageFiles;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ResourceDownloader
{

	public static ResourceDownloader instance = new ResourceDownloader();

	private static final String TAG = ResourceDownloader.class.getSimpleName();

	private Map<String, String> pendingUrls = new ConcurrentHashMap<String, String>();
	private ThreadPoolExecutor executor;

	private ResourceDownloader()
	{
		// Five threads and a queue of 64; once both are full, submit is rejected. With core
		// timeout enabled, idle threads end after 60 seconds.
		executor = new ThreadPoolExecutor(5, 5, 60L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(64));
		executor.allowCoreThreadTimeOut(true);
	}

	public void submit(DownloadWorker worker)
	{
		/* 没有SD卡的情况下，不进行后续操作 */
		if (!ImageFiles.isSdCardMounted())
		{
			// Without storage nothing is posted or queued.
			return;
		}

		String url = worker.getUrl();

		/* 下载开始前调用UI */
		if (worker.getHandler() != null && worker.getListener() != null)
		{
			// This post happens before the duplicate check, so it also runs for duplicate URLs.
			worker.getHandler().post(new DownloadFinishTask(this, worker, url));
		}

		if (pendingUrls.containsKey(url))
		{
			LogUtil.logInfo(TAG, "URL already exist: " + url);
		}
		else
		{
			// Recorded before executor.submit, so a worker that finishes quickly cannot call
			// removeUrl before the put.
			pendingUrls.put(url, url);
			try {
				executor.submit(worker);
				LogUtil.logInfo(TAG, "download executorService queue size = " + executor.getQueue().size());
			} catch (RejectedExecutionException th) {
				LogUtil.logInfo(TAG, "ResourceDownloader submit error!!!!!! RejectedExecutionException");
				// A rejected job frees its slot so the URL can be tried again.
				pendingUrls.remove(url);
				LogUtil.logThrowable2(TAG, th);
			} catch (Exception e) {
				LogUtil.logInfo(TAG, "ResourceDownloader submit error!!!!!! RejectedExecutionException");
				pendingUrls.remove(url);
				LogUtil.logThrowable2(TAG, e);
			}
		}
	}

	public void removeUrl(String url)
	{
		pendingUrls.remove(url);

		LogUtil.logInfo(TAG, "removeUrl size :" + pendingUrls.size());
	}
}
