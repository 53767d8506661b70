/*
 * Reports whether a message's sender equals the current session's account id; a null message
 * counts as not self, while a null sender throws.
 */
package com.mivaro.mobile.ebuy.cloud.utils.file;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

/**
 * 
 * 消息判断工具类
 * 
 */
public class MessageUtils {

	/**
	 * 判断是否是自己发送的消息
	 */
	public static boolean isSelfMessage(Messages messages) {

		boolean isSelf = false;
		if (messages != null) {
			isSelf = messages.getFrom().equals(UserSessionManager.getInstance().getAccountId());
		}

		return isSelf;
	}
}
