/*
 * Base for requests that run on the shared executor from EnvConfig. Each instance takes the HTTP
 * stack from EnvConfig, and the execute methods submit a task that calls the subclass's doRequest.
 * Params set beforehand are kept so they can be passed to response callbacks.
 */
package com.mivaro.mobile.ebuy.cloud.net.netutil;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.sdk.network.ConnectionProvider;

import java.util.concurrent.Future;

/**
 * Class for handling base async network request.
 * 
 */
public abstract class AsyncRequest {
	protected ConnectionProvider networkClient;
	// optional
	protected Object[] params;
	
	public AsyncRequest() {
		networkClient = EnvConfig.getInstance().getHttpStack();
		// getTimeout is called from this constructor, so an override runs before the subclass's
		// own fields are assigned.
		networkClient.setTimeout(getTimeout());
	}
	
	/***
	 * 设置Request超时时间
	 * @param milliseconds 
	 */
	public void setTimeout(int milliseconds) {
		networkClient.setTimeout(milliseconds);
	}

	/***
	 * 真正执行异步请求
	 * 
	 * @param isSynRequest
	 */
	protected abstract void doRequest(boolean isSynRequest);

	public void setParams(Object... params) {
		if (params == null) throw new IllegalArgumentException(
		                                                       "If you wana bing something to your request, please don't bind null to her.");
		this.params = params;
	}

	protected int getTimeout() {
		return 30 * 1000;
	}

	/***
	 * 异步执行Request
	 * 
	 * @return
	 */
	public Future<?> executeAsync() {
		return EnvConfig.getInstance().getExecutorService().submit(new SyncRequestTask(this));
	}

	/***
	 * 同步执行Request
	 * 
	 * @return
	 */
	public Future<?> executeSync() {
		return EnvConfig.getInstance().getExecutorService().submit(new AsyncRequestTask(this));
	}
}
