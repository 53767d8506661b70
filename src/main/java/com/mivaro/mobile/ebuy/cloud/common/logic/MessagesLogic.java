/*
 * A raw BaseLogic whose compute returns the task info's result cast to Messages. Its implicit
 * constructor leaves info null, so info must be set before run.
 */
package com.mivaro.mobile.ebuy.cloud.common.logic;

import com.mivaro.mobile.ebuy.cloud.common.base.BaseLogic;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

public class MessagesLogic extends BaseLogic {

	@Override
	public Object compute() {
		return getMessages();
	}

	public Messages getMessages() {
		return (Messages) info.getResult();
	}

}
