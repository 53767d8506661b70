/*
 * Runnable that ResourceDownloader.submit posts to a worker's handler. When it runs, it sets the
 * running thread's priority to background and calls the worker listener's onFailure with the URL.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.os.Process;

class DownloadFinishTask implements Runnable
{
	final ResourceDownloader owner;
	private final DownloadWorker worker;
	private final String url;

	DownloadFinishTask(ResourceDownloader owner, DownloadWorker worker, String url)
	{
		this.owner = owner;
		this.worker = worker;
		this.url = url;
	}

	@Override
	public void run()
	{
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		worker.getListener().onFailure(url);
	}
}
