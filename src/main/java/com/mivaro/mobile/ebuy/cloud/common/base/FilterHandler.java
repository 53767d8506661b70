package com.mivaro.mobile.ebuy.cloud.common.base;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.common.task.MessageFilter;

/**
 * Handler that carries a MessageFilter; HandlerNotificationManager asks the filter before posting a copy
 * of each message.
 */
public class FilterHandler extends Handler {
	private MessageFilter filter;

	public FilterHandler() {
		// The default constructor accepts every message.
		filter = new AcceptAllFilter();
	}

	public FilterHandler(Callback callback, MessageFilter msgFilter) {
		super(callback);
		// A null filter is stored as given, and dispatch would then throw when it calls accept.
		filter = msgFilter;
	}

	public FilterHandler(MessageFilter msgFilter) {
		this(null, msgFilter);
	}

	public MessageFilter getFilter() {
		return filter;
	}
}
