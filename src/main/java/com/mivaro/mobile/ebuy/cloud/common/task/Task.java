/*
 * A runnable unit of work that TaskExecutor schedules by its run state and runnability, and can
 * cancel.
 */
package com.mivaro.mobile.ebuy.cloud.common.task;

import com.mivaro.mobile.ebuy.cloud.common.base.BaseLogic;

public interface Task<T> extends Runnable {

	public TaskInfo<?> getInfo();

	public void cancel();

	public String getTag();

	public boolean isRunnable();

	public BaseLogic.RunState getRunState();

}
