/*
 * Creates threads named "AsyncTask #1", "AsyncTask #2" and so on. An atomic counter keeps names
 * distinct when several threads request threads at once.
 */
package com.obnonia.commonlibs.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 实现了命名的线程
 * @see ThreadFactory
 */
class NamedThreadFactory implements ThreadFactory{
	private final AtomicInteger threadCount;

	{
		threadCount = new AtomicInteger(1);
	}

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "AsyncTask #" + threadCount.getAndIncrement());
	}
}
