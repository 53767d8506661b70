/*
 * Base for background work that computes a result off the main thread and hands it back on the
 * main thread. start submits the logic to TaskCoreManager, and run calls compute and, unless the
 * logic was cancelled meanwhile, posts the result to one shared main-looper LogicHandler. That
 * handler calls deliverResult, which sends the result through MessageSender if shouldDeliver
 * allows it and then marks the logic FINISH. cancel marks it STOP and sends a null message for its
 * info.
 */
package com.mivaro.mobile.ebuy.cloud.common.base;

import android.os.Looper;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.task.Task;
import com.mivaro.mobile.ebuy.cloud.common.task.TaskInfo;

public abstract class BaseLogic<T> implements Task<T> {
	public enum RunState {
		INIT, START, STOP, FINISH
	}

	protected String name;
	protected TaskInfo<?> info;
	/**
	 * Volatile because cancel, run and deliverResult read and write it from different threads.
	 */
	protected volatile RunState runState = RunState.INIT;
	protected String tag;
	private static final LogicHandler mainHandler = new LogicHandler(
			Looper.getMainLooper());

	/**
	 * Leaves info and tag null, so getInfo and getTag return null for such logics.
	 */
	public BaseLogic() {
	}

	public BaseLogic(int taskId, String taskName) {
		info = new SimpleTaskInfo(taskId, taskName);
		tag = "id: " + info.getId() + "-" + getClass().getSimpleName();
	}

	private void sendResult(T result, int what) {
		Message message = mainHandler.obtainMessage();
		message.obj = new LogicMessage(this, result);
		message.what = what;
		mainHandler.sendMessage(message);
	}

	// runs on the main thread once the computed result arrives
	void deliverResult(LogicMessage mes) {
		// Passes name as the tag. When name is null, sendInfoTag routes by the info's name
		// instead.
		if (shouldDeliver((T) mes.result))
			MessageSender.sendInfoTag(mes.result, mes.logic.getInfo(),
					mes.logic.getName());

		// Set even when shouldDeliver refuses the result.
		runState = RunState.FINISH;
	}

	public String getName() {
		return name;
	}

	public abstract T compute();

	public boolean shouldDeliver(T t) {
		return true;
	}

	@Override
	public TaskInfo<?> getInfo() {
		return info;
	}

	@Override
	public boolean isRunnable() {
		return true;
	}

	public boolean isCancelled() {
		return runState == RunState.STOP;
	}

	@Override
	public final synchronized void cancel() {
		// Repeated calls send only one cancel message.
		if (!isCancelled()) {
			runState = RunState.STOP;
			MessageSender.sendInfo(null, info);
		}
	}

	public final synchronized void start() {
		// A logic can be started once: any state other than INIT, including STOP, throws.
		if (runState != RunState.INIT)
			throw new IllegalThreadStateException("Task already started.");

		TaskCoreManager.getInstance().submit(this);
	}

	@Override
	public final String getTag() {
		return tag;
	}

	@Override
	public void run() {
		// A logic cancelled before it runs skips compute entirely.
		if (isCancelled())
			return;

		runState = RunState.START;
		T result = compute();
		// A cancel during compute drops the result, so deliverResult never runs and the state
		// stays STOP.
		if (!isCancelled()) {
			sendResult(result, 1);
		}

	}

	@Override
	public RunState getRunState() {
		return runState;
	}

}
