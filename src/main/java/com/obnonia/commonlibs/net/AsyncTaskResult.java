/*
 * Pairs a task with data values that are posted to the task's main-thread handler.
 */
package com.obnonia.commonlibs.net;

/*package*/ class AsyncTaskResult<Data> {
	final AsyncTask task;
	final Data[] data;
	/*package*/ AsyncTaskResult(AsyncTask task, Data... data){
		this.task = task;
		this.data = data;
	}
}
