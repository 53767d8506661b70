/*
 * Callback for the start, finish and error of an operation, with no arguments.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

public interface ProgressListener {
	public void  onStart();
	public void  onFinish();
	public void  onError();
}
