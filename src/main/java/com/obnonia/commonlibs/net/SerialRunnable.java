/*
 * Runs the wrapped runnable, then asks the executor for the next one in a finally block, so a
 * thrown exception doesn't stall the queue.
 */
package com.obnonia.commonlibs.net;

class SerialRunnable implements Runnable{
	final SerialExecutor executor;
	private final Runnable runnable;
	/*package*/ SerialRunnable(SerialExecutor executor, Runnable r){
		this.executor = executor;
		runnable = r;
	}
	@Override
	public void run() {
		try {
			runnable.run();
		} finally {
			executor.scheduleNext();
		}
	}
}
