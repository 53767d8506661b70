/*
 * Runnable that calls its request's doRequest with false when the executor runs it.
 */
package com.mivaro.mobile.ebuy.cloud.net.netutil;

/**
 * 异步请求任务线程
 * 
 */

class AsyncRequestTask implements Runnable {
	final AsyncRequest request;

	AsyncRequestTask(AsyncRequest request) {
		this.request = request;
	}

	public void run() {
		request.doRequest(false);
	}

}
