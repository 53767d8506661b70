/*
 * Shows a two-button confirmation dialog naming a friend and, on confirm, sends a message built
 * from that Friends object into the given session and finishes the host activity. showDialog wires
 * ConfirmClickListener and CancelClickListener to the dialog, and the confirm path calls
 * sendAndFinish. After sending, sessions not yet in SessionDao take over a pending new-message
 * image path and are announced to SessionManager. The context has to be an ImBaseActivity, which
 * is cast both to show the dialog and to finish.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.sdk.msgsend.MessageSendManager;
import com.mivaro.mobile.sdk.msgsend.c.MessageFactory;

/**
 * 发送好友消息前的确认弹出框
 */
public class FriendDeleteDialogController implements DialogInterface.OnClickListener {
	private Friends friend;
	private Context context;
	private ManagedDialog dialog;
	private MessageSendManager messageSender;
	private Sessions session;
	public FriendDeleteDialogController(Friends friend, Context context, Sessions session) {
		super();
		this.friend = friend;
		this.context = context;
		messageSender = MessageSendManager
				.getInstance();
		this.session = session;
	}

	/**
	 * This DialogInterface callback does nothing; button clicks arrive through the View listeners
	 * created in showDialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	/**
	 * 确认后发送由好友生成的消息并关闭界面
	 */
	final void sendAndFinish() {
		Messages message = MessageFactory.fromFriend(friend);
		messageSender.send(message, session, false);
		// Session state is refreshed after the send and before the activity is closed.
		clearNewMessageFlagIfNeeded(session.getSessionId());
		((Activity) context).finish();
	}

	private void clearNewMessageFlagIfNeeded(String sessionId) {
		// Empty ids skip all work; otherwise this matches
		// ChatSessionController.refreshSessionState, acting only for sessions that SessionDao does
		// not hold.
		if(!TextUtils.isEmpty(sessionId)){
			if (!SessionDao.getInstance().exists(sessionId)) {
				if (session != null) {
					boolean newMessageFlag = (Boolean) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.NEW_MESSAGE, "newMessageFlag", false);
					String imagePath = (String) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.NEW_MESSAGE, "newMessageImagePath", "");
					if(newMessageFlag && !TextUtils.isEmpty(imagePath)){
						session.setImgpath(imagePath);
						clearNewMessageFlag();
					}
					SessionManager.getInstance().notifySession(session);
				}
			}
		}
	}

	public void clearNewMessageFlag() {
		SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.NEW_MESSAGE, "newMessageFlag", false);
		SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.NEW_MESSAGE, "newMessageImagePath", "");
	}

	/**
	 * 展示弹出框
	 */
	public void showDialog() {
		// With a null friend no dialog is created or shown.
		if(friend != null){
			View.OnClickListener confirmClickListener = new ConfirmClickListener(this);
			View.OnClickListener cancelClickListener = new CancelClickListener(this);
			dialog = DialogHelper.createButtonDialog((ImBaseActivity)context,
                    confirmClickListener,cancelClickListener,null);
			String leftText = context.getResources().getString(R.string.friend_btn_ok);
			String rightText = context.getResources().getString(R.string.friend_btn_cancel);
			// The friend's name fills the placeholder of friend_delete_sure.
			String prompt = String.format(context.getString(R.string.friend_delete_sure), friend.getFriendName());
			DialogHelper.showDialogWithButtons((ImBaseActivity)context, dialog, context.getText(R.string.common_reminder), prompt, leftText, rightText);
		}
	}
}
