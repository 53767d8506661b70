/*
 * Runs task callbacks on the handler's looper thread. Message 1 passes the first data item to
 * finish, message 2 passes all data to onProgressUpdate, and other codes are ignored.
 */
package com.obnonia.commonlibs.net;

import android.os.Handler;
import android.os.Message;

class InternalHandler extends Handler{
	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public void handleMessage(Message msg) {
		AsyncTaskResult result = (AsyncTaskResult) msg.obj;
		switch (msg.what) {
		case 1: // 提交结果
			result.task.finish(result.data[0]);
			break;
		case 2: // 更新过程
			result.task.onProgressUpdate(result.data);
			break;
		}
	}
}
