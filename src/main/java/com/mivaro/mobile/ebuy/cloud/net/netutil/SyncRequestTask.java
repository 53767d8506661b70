/*
 * Runnable that calls its request's doRequest with true when run.
 */
package com.mivaro.mobile.ebuy.cloud.net.netutil;

/**
 * 同步请求任务线程
 * 
 */

class SyncRequestTask implements Runnable {
	final AsyncRequest request;

	SyncRequestTask(AsyncRequest request) {
		this.request = request;
	}

	public void run() {
		request.doRequest(true);
	}

}
