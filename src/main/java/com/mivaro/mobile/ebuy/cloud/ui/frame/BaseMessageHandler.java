/*
 * Adapts FilterHandler to a BaseHandlerFragment by forwarding each non-null message to the
 * fragment's handleMessage.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.base.FilterHandler;
import com.mivaro.mobile.ebuy.cloud.common.task.MessageFilter;

class BaseMessageHandler extends FilterHandler {

	final BaseHandlerFragment fragment;

	BaseMessageHandler(BaseHandlerFragment baseMessageFragment2, MessageFilter messageFilter) {
		super(messageFilter);
		this.fragment = baseMessageFragment2;
	}

	@Override
	public void handleMessage(Message msg) {
		// Null messages are dropped, and the boolean the fragment returns is ignored.
		if (msg != null) {
			fragment.handleMessage(msg);
			return;
		}
	}

}
