/*
 * Main-looper handler that receives LogicMessages posted by BaseLogic.sendResult. For what 1 it
 * calls deliverResult on the sending logic, and it ignores other what values.
 */
package com.mivaro.mobile.ebuy.cloud.common.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LogicHandler extends Handler {

	LogicHandler(Looper lp) {
		super(lp);
	}

	@Override
	public void handleMessage(Message msg) {
		LogicMessage logicMessage = (LogicMessage) msg.obj;
		switch (msg.what) {
		case 1:
			logicMessage.logic.deliverResult(logicMessage);
			break;
		}
	}
}
