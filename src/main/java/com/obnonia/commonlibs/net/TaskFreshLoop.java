/*
 * Singleton that repeats HttpTasks at fixed intervals. schedule registers an entry and posts its
 * first message at once. unschedule removes the first entry for the task; its next message then
 * finds no match, which ends the repeat chain.
 */
package com.obnonia.commonlibs.net;

import android.os.Handler;

import java.util.ArrayList;

/**
 * 连接访问的task的操作更新
 */
public enum TaskFreshLoop{
	INSTANCE;

	Handler mHandler = new LoopHandler(this);
	int current_max = 0;
	ArrayList<ScheduledTask> mShedules = new ArrayList<ScheduledTask>();

	/**
	 * 定时刷新
	 */
	public void schedule(HttpTask task, long intervalMillis) {
		ScheduledTask scheduledTask = new ScheduledTask(this, task, intervalMillis);
		mShedules.add(scheduledTask);
		scheduledTask.schedule();
	}

	public void unschedule(HttpTask task) {
		for (ScheduledTask sh : mShedules) {
			if(sh.isForTask(task)){
				// Breaking right after the removal keeps the iterator from detecting the modified
				// list on its next step.
				mShedules.remove(sh);
				break;
			}
		}
	}
}
