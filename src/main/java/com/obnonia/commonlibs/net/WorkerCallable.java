/*
 * Background body of a task: it marks the task invoked, lowers the thread to background priority,
 * runs doInBackground with the stored params and posts the result to the main handler.
 */
package com.obnonia.commonlibs.net;

import android.os.Process;

class WorkerCallable extends AsyncTaskCallable{
	final AsyncTask task;

	/*package*/ WorkerCallable(AsyncTask task){
		this.task = task;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object call() {
		Object result;
		task.taskInvoked.set(true);
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		result = task.doInBackground(params);
		return task.postResult(result);
	}
}
