/*
 * FutureTask whose completion hook delivers results. If get returns, the result is posted only
 * when the worker never marked the task invoked, because the worker posts its own result. A
 * failure inside doInBackground is rethrown as a RuntimeException, interruption is logged, and
 * cancellation is ignored.
 */
package com.obnonia.commonlibs.net;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class WorkerFuture extends FutureTask{
	final AsyncTask task;

	/*package*/ WorkerFuture(AsyncTask task, Callable callable) {
		super(callable);
		this.task = task;
	}

	@SuppressWarnings("all")
	@Override
	protected void done() {
		try {
			task.postResultIfNotInvoked(get());
		} catch (InterruptedException e) {
			Log.w("AsyncTask",e);
		} catch (ExecutionException e) {
			throw new RuntimeException("An error occured while executing doInBackground()",
					e.getCause());
		} catch (CancellationException e) {
			//如果任务被取消就会到这里
		}
	}
}
