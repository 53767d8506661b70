package com.mivaro.mobile.ebuy.cloud.common.task;

import android.os.Message;

public interface MessageFilter {
	/**
	 * whether accept the given message
	 * 
	 * @param msg
	 *            give message
	 * @return accept return true, otherwise false
	 */
	public boolean accept(Message msg);
}
