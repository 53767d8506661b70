/*
 * Fixed task id and name with code 257 and a null result. BaseLogic builds one per task, and
 * MessageSender copies the id, code and name into messages.
 */
package com.mivaro.mobile.ebuy.cloud.common.base;

import com.mivaro.mobile.ebuy.cloud.common.task.TaskInfo;

public class SimpleTaskInfo<T> implements TaskInfo<T> {

	private int id;
	/**
	 * 257 is also what ErrorCodes.toErrorCode returns for the server code "0".
	 */
	protected int code = 257;
	protected String name;

	public SimpleTaskInfo(int taskId, String taskName) {
		id = taskId;
		name = taskName;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getCode() {
		return code;
	}

	public T getResult() {
		return null;
	}
}
