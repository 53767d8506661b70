/*
 * Base for download jobs run on ResourceDownloader's pool. run() calls load() on the pool thread,
 * frees the URL's pending slot in ResourceDownloader, then posts the result to the handler given
 * at construction.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.mivaro.mobile.ebuy.cloud.common.log.ImageFiles;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

/** 用于下载工作线程基类 */
public abstract class DownloadWorker<T> implements Runnable
{
	private static String TAG = "DownloadWorker";

	protected String url;

	private Handler handler;

	private ImageDownloadListener<T> listener;

	public DownloadWorker(String url, Handler handler)
	{
		this.url = url;
		this.handler = handler;
	}

	public void setListener(ImageDownloadListener<T> listener)
	{
		this.listener = listener;
	}

	protected void postResult(T result)
	{
		Message msg = new Message();
		// Code 1060 marks a finished result, while progress messages use 1061; both carry a Pair
		// of url and payload.
		msg.what = 1060;
		msg.obj = new Pair<String, T>(url, result);
		handler.sendMessage(msg);
	}

	/**
	 * 执行下载 加载结果
	 * 
	 * @return 加载结果
	 */
	protected abstract T load();

	public Handler getHandler() {
	
	    return handler;
	}

	public ImageDownloadListener<T> getListener() {
	
	    return listener;
	}

	public String getUrl() {
	
	    return url;
	}

	@Override
	public void run()
	{
		LogUtil.logInfo(TAG, "Download from URL: " + url);
		
		/* 没有SD卡的情况下，不进行下载 */
		if (!ImageFiles.isSdCardMounted())
		{
			// Without mounted storage the pending slot is still freed, so the same url can be
			// submitted again; nothing is posted.
			ResourceDownloader.instance.removeUrl(url);
			return;
		}

		T t = load();
		// removeUrl runs before posting, so a resubmit of the same url while the result is being
		// handled is not treated as a duplicate.
		ResourceDownloader.instance.removeUrl(url);
		if(handler != null){
			postResult(t);
		}
	}
}
