package com.obnonia.commonlibs.net;

/**
 * 异步网络请求: holds the result type that {@link HttpTaskBase} hands from its background work.
 */
abstract class AsyncHttpTask {

	/** 请求结果 */
	static class Result {
	}
}
