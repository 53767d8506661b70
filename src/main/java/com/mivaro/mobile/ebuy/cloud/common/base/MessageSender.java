package com.mivaro.mobile.ebuy.cloud.common.base;

import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.task.TaskInfo;

/**
 * 消息发送器。
 * 
 */
public final class MessageSender {

	public static void sendArg(int messgeId) {
		sendWithArg1(null, 0, messgeId, null);
	}

	public static void sendArgTag(int what, String tag) {
		// Callers pass a registration id here (e.g. FetchProfilesTask with NewFriendsAcitivity's), so it goes by id.
		sendWithArg1(null, 0, what, tag);
	}

	/**
	 * Order of choice: a non-empty id comes first, then a tag, and otherwise the message goes to
	 * every handler.
	 */
	private static void dispatch(Message mes, String id, String tag) {
		if (!TextUtils.isEmpty(id)) {
			HandlerNotificationManager.getInstance().notifyById(id, mes);
		} else if (tag != null) {
			HandlerNotificationManager.getInstance().notifyByTag(mes, tag);
		} else {
			HandlerNotificationManager.getInstance().broadcast(mes);
		}
	}

	public static void send(Object mainObject, int code, int arg2,
			int messageId, String id) {
		Message mes = Message.obtain();
		mes.obj = mainObject;
		mes.what = messageId;
		mes.arg1 = code;
		mes.arg2 = arg2;
		// 分发
		dispatch(mes, id, null);
	}

	public static void sendWithArg1(Object mainObject, int code,
			int messageId, String id) {
		Message mes = Message.obtain();
		mes.obj = mainObject;
		mes.what = messageId;
		mes.arg1 = code;
		// 分发
		dispatch(mes, id, null);
	}

	public static void sendInfo(Object mainObject, TaskInfo<?> info) {
		sendInfoTag(mainObject, info, null);
	}

	public static void sendInfoTag(Object mainObject, TaskInfo<?> info,
			String tag) {
		Message mes = Message.obtain();
		mes.obj = mainObject;
		String id = null;
		if (info != null) {
			mes.what = info.getId();
			mes.arg1 = info.getCode();
			// Without a tag, the task name is used as the registration id, so a name that matches no registration
			// id reaches no handler, and an empty or null name broadcasts.
			id = info.getName();
		}
		// 分发
		dispatch(mes, tag != null ? null : id, tag);
	}

}
