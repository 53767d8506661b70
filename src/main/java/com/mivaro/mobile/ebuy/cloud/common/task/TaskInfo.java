package com.mivaro.mobile.ebuy.cloud.common.task;

/**
 * Describes a task for notifications: the id becomes Message.what and the code becomes
 * Message.arg1 when results are sent.
 */
public interface TaskInfo<T> {

	public int getId();

	public String getName();

	/**
	 * get error code while notification process
	 * 
	 * @return error code
	 */
	public int getCode();

	/**
	 * get the result with given generic type
	 * 
	 * @return given generic Type
	 */
	public T getResult();

}
