/*
 * A MessageFilter whose accept returns true for every message, including null.
 */
package com.mivaro.mobile.ebuy.cloud.common.base;

import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.task.MessageFilter;

public class AcceptAllFilter implements MessageFilter {
	@Override
	public boolean accept(Message msg) {
		return true;
	}
}
