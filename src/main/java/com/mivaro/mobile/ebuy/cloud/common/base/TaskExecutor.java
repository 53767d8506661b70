/*
 * Executor that wraps a lazily built ThreadPoolExecutor of one of two shapes. execute creates the
 * pool if it is missing or shut down, submits the task and logs counts. schedule runs a task
 * unless its state is STOP, and cancels it instead when it is not runnable. shutdown stops the
 * pool and drops it, so the next execute builds a fresh one.
 */
package com.mivaro.mobile.ebuy.cloud.common.base;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.common.task.Task;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor implements Executor {

	public static enum ExecutorType {
		SINGLE_QUEUE, MUTIPLE_TASK
	}

	private ThreadPoolExecutor pool;
	private String threadName;
	private int maxThreads = 16;
	/**
	 * Bounds the SINGLE_QUEUE backlog. With one task running and 64 waiting, the next submit is
	 * rejected with RejectedExecutionException.
	 */
	private int queueCapacity = 64;

	private ExecutorType executorType = ExecutorType.MUTIPLE_TASK;

	public TaskExecutor() {
		threadName = "TaskLoaderExecutor";
	}

	public TaskExecutor(String threadName) {
		this();
		this.threadName = TextUtils.isEmpty(threadName) ? "TaskLoaderExecutor"
				: threadName;
	}

	public TaskExecutor(String threadName, ExecutorType type) {
		this(threadName);
		executorType = type;
	}

	/**
	 * Synchronized so that concurrent first calls build only one pool.
	 */
	private synchronized void ensurePool() {
		if (pool == null || pool.isShutdown()) {
			switch (executorType) {

			case SINGLE_QUEUE:
				TaskThreadFactory threadFactory = new TaskThreadFactory(
						getThreadName());
				// Core size 0 with at most 1 thread runs queued tasks one at a time in submission
				// order, and the idle thread exits after 60 seconds.
				pool = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
						new ArrayBlockingQueue<Runnable>(queueCapacity),
						threadFactory);
				break;
			case MUTIPLE_TASK:
				threadFactory = new TaskThreadFactory(getThreadName());
				// A cached pool grows a thread per busy task and reuses idle ones.
				pool = (ThreadPoolExecutor) Executors
						.newCachedThreadPool(threadFactory);
				break;
			}
		}
	}

	public final String getThreadName() {
		return threadName;
	}

	@Override
	public void execute(Runnable task) {
		ensurePool();
		// submit wraps the task in a Future that is discarded, so an exception thrown by the task
		// is held there and not thrown on the pool thread.
		pool.submit(task);
		LogUtil.logInfo("TaskLoaderExecutor", getThreadName()
				+ " Execute task : " + task.getClass() + "Finished Task num : "
				+ pool.getTaskCount() + " Wait Queue num: "
				+ pool.getQueue().size());
	}

	public void schedule(Task<?> task) {
		boolean isRunable = task.isRunnable();
		// A stopped task is neither run nor cancelled again.
		if (task
				.getRunState() != com.mivaro.mobile.ebuy.cloud.common.base.BaseLogic.RunState.STOP) {
			if (isRunable)
				execute(task);
			else {
				// For a BaseLogic this sends one null message for the task's info.
				task.cancel();
			}
		}
	}

	public void shutdown() {
		if (pool != null && !pool.isShutdown()) {
			// shutdownNow interrupts running tasks and returns the queued ones, which are only
			// counted and then dropped.
			List<Runnable> tasks = pool.shutdownNow();
			LogUtil.logInfo("TaskLoaderExecutor",
					" shutdownNow reject runnable list size : "
							+ (tasks == null ? 0 : tasks.size()));
			pool = null;
		}
	}

}
