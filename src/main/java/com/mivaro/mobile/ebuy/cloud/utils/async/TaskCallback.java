/*
 * Receives a finished task's status message, result object and task code.
 */
package com.mivaro.mobile.ebuy.cloud.utils.async;

import android.os.Message;

public interface TaskCallback {
	void onTaskResult(Message resultMessage, Object obj, int taskCode);
}
