/*
 * Runs submitted runnables one at a time, in order, on the shared thread pool. Each is wrapped so
 * that its completion starts the next, and execute starts the queue only when none is active.
 */
package com.obnonia.commonlibs.net;

import java.util.ArrayDeque;

import java.util.concurrent.Executor;

class SerialExecutor implements Executor {
	/*package*/ Runnable active;
	final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
	@Override
	public synchronized void execute(final Runnable r) {
		tasks.offer(new SerialRunnable(this, r));
		if (active == null) {
			scheduleNext();
		}
	}
	protected synchronized void scheduleNext() {
		if ((active = tasks.poll()) != null) {
			AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
		}
	}
}
