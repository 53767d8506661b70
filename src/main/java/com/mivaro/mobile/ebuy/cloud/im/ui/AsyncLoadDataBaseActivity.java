/*
 * Abstract activity base giving subclasses four loaders that each create a fresh ImDataTask and
 * start it with this activity, a null second argument, either null or a one-element name list, and
 * a fixed integer mode. Each loader attaches the caller's TaskCallback only after execute has been
 * called.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.async.ImDataTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class AsyncLoadDataBaseActivity extends BaseWeiboActivity {
	protected void loadAll(TaskCallback listener ) {
		ImDataTask task = new ImDataTask();
		task.execute(this, null, null, 1);
		task.setResultListener(listener);
	}
	
	protected void loadPending(TaskCallback listener ) {
		ImDataTask task = new ImDataTask();
		task.execute(this, null, null, 4);
		task.setResultListener(listener);
	}

	protected void loadByName(String name, TaskCallback listener ) {
		// The single name is wrapped in a list because the task's third argument is a list of
		// names; loadPendingByName does the same with mode 32.
		List<String> pool = new ArrayList<String>();
		pool.add(name);
		ImDataTask task = new ImDataTask();
		task.execute(this, null, pool, 8);
		task.setResultListener(listener);
	}
	
	protected void loadPendingByName(String name, TaskCallback listener ) {
		List<String> pool = new ArrayList<String>();
		pool.add(name);
		ImDataTask task = new ImDataTask();
		task.execute(this, null, pool, 32);
		task.setResultListener(listener);
	}

}
