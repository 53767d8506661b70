/*
 * Repeats one HttpTask on a fixed interval through the loop's handler. The constructor takes the
 * loop's next id, and schedule posts that id at once. Each matching message runs the task and
 * reposts the id after intervalMillis, so the chain runs only while this entry is in the loop's
 * list.
 */
package com.obnonia.commonlibs.net;

import android.os.Message;

class ScheduledTask{
	final TaskFreshLoop loop; 
	/**
	 * id++
	 */
	private int scheduleId = 0;
	private long intervalMillis;
	HttpTask task = null;

	public ScheduledTask(TaskFreshLoop loop, HttpTask task, long intervalMillis) {
		this.loop = loop;
		this.task = task;
		this.intervalMillis = intervalMillis;
		scheduleId = loop.current_max;
		loop.current_max ++;
	}

	public void schedule(){
		loop.mHandler.sendEmptyMessage(scheduleId);
	}
	
	/**
	 * 运行这个时间什么任务
	 * @param msg
	 * @return 返回是否匹配到任务
	 */
	boolean runIfDue(Message msg){
		if(msg.what == scheduleId){
			// Needed because a task can execute only once; reset returns it to pending and cancels
			// any run still in progress.
			task.reset();
			task.execute(new Void[0]);
			loop.mHandler.sendEmptyMessageDelayed(scheduleId, intervalMillis);
			return true;
		}else{
			return false;
		}
	}

	public boolean isForTask(HttpTask task) {
		return this.task == task;
	}
}
