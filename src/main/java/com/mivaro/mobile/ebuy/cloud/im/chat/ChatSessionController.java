/*
 * Handles a conversation passed in by Intent. handleIntent first restores the Sessions object and
 * its member Friends from the extras. It then either sends shared product or activity content, or
 * forwards a given message and schedules SessionSummaryTask to refresh the session summary. The
 * fields session, friendMap and memberArray are filled by loadSessionFromIntent and read by the
 * send paths, so handleIntent has to run before any send. showLeaveDialog offers a send-or-leave
 * choice whose confirm path in ChatLaunchClickListener reads cardMessage and sourceTag and calls
 * buildSessionBundle and getMemberIds.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.BaseActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageFiles;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;
import com.mivaro.mobile.sdk.msgsend.SendCallback;
import com.mivaro.mobile.sdk.msgsend.MessageSendManager;
import com.mivaro.mobile.sdk.msgsend.c.MessageFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理从其他界面通过Intent传入的会话对象
 */
public class ChatSessionController {
	/**
	 * Card message given at construction; it is attached to the chat bundle, used in the
	 * leave-dialog prompt and cleared by ChatLaunchClickListener after launch.
	 */
	Messages cardMessage;
	/**
	 * Current session; both buildSessionBundle and loadSessionFromIntent replace it, so later
	 * sends use whichever of them ran last.
	 */
	Sessions session;
	MessageDb messageStore;
	/**
	 * Members read from the MEMBERS extra; for sessions whose type is not 2, element 0 may be
	 * filled in by loadSessionFromIntent.
	 */
	private Object[] memberArray = null;
	/**
	 * Compared with "110" by ChatLaunchClickListener to choose between starting ChatActivity and
	 * returning a result.
	 */
	String sourceTag;
	Context context;
	/**
	 * Created lazily on the first send.
	 */
	private MessageSendManager messageSender;
	private List<Friends> friendList;
	/**
	 * Friends keyed by friend id, built by loadSessionFromIntent and used to compute receiver JIDs
	 * for content type 2.
	 */
	private Map<String, Friends> friendMap;

    public ChatSessionController(Context context,Messages cardMessage,Sessions session,
						  String sourceTag){
        this.context = context;
        this.cardMessage = cardMessage;
        this.session = session;
        this.sourceTag = sourceTag;
        messageStore = MessageDb.getInstance();
    }

    /**
	 * 创建指定Session和参与者的Bundle
	 */
	Bundle buildSessionBundle(String sessionId, String[] userIds,
							  int requestCode) {
		Friends[] members;
		// An unknown id gets a new session with an empty latest message, the current time, zero
		// unread and requestCode as its type; only type 2 is announced to SessionManager at once.
		if (!SessionDao.getInstance().exists(sessionId)) {
			session = new Sessions();
			session.setSessionId(sessionId);
			session.setLastestMessage("");
			session.setLastestTime(System.currentTimeMillis());
			session.setUnreadNum(0);
			session.setSessionType(requestCode);
			if (2 == requestCode) {
				SessionManager.getInstance().notifySession(session);
			}
		} else {
			session = SessionDao.getInstance().getSession(sessionId);
		}

		// 根据userId获取Friend
		members = new Friends[userIds.length];
		// Each userId maps to FriendManager's friend at the same index, and unknown ids leave null
		// entries; from ChatLaunchClickListener the ids are {accountId, sessionId}, giving a
		// two-element array.
		for (int i = 0; i < userIds.length; i++) {
			members[i] = FriendManager.getInstance().getFriend(userIds[i]);

		}
		// The keys SESSION and MEMBERS match what loadSessionFromIntent reads back.
		Bundle bundle = new Bundle();
		bundle.putSerializable("SESSION", session);
		bundle.putSerializable("MEMBERS", members);
		return bundle;
	}

	/**
	 * 发送分享过来的消息，支持商品和微活动
	 */
	private void sendShareContent(Intent intent, boolean is5gnet) {
		BlogActivityBean blogActivityBean = 
				(BlogActivityBean) intent.getParcelableExtra("WeiBoActivityBean");
		
		
		Product product = (Product) intent.getSerializableExtra("product");
		// The product takes precedence: if both extras are present only the product is sent, and
		// if neither is present nothing is sent.
		if(product != null){
			sendMessage(MessageFactory.fromProduct(product, session.getSessionId()), null, is5gnet);
		} else {
			if(blogActivityBean != null){
				Messages m = MessageFactory.fromBlogActivity(blogActivityBean, session.getSessionId());
				sendMessage(m, null, is5gnet);
			}
		}
	}
	
	/**
	 * 发送消息（文本、多媒体等）
	 */
	private void sendMessage(final Messages msg, final SendCallback callback, boolean is5gnet) {
		// The callback is told before any check, so onSent fires even when the file check below
		// rejects the message.
		if (callback != null) {
			callback.onSent();
		}
		if (messageSender == null) {
			messageSender = MessageSendManager.getInstance();
		}

		// Content type 1 is sent only when the local icon path plus ".jpg" passes
		// ImageFiles.isImageFile; otherwise a toast is shown and neither send nor state refresh
		// happens.
		if (msg.getContentType() == 1) {
			String path = msg.getIconLocalPath() + ".jpg";
			if (!TextUtils.isEmpty(path)) {
				if (!ImageFiles.isImageFile(path)) {
					Toast.makeText(context, R.string.chat_message_image_corrupt_tip, Toast.LENGTH_SHORT)
							.show();
				} else {
					messageSender.send(msg, session, is5gnet);
					refreshSessionState(session.getSessionId());
				}
			}
		} else {
			messageSender.send(msg, session, is5gnet);
			
			// 上传语音
			if (msg.getContentType() == 2) {
				// Receiver JIDs come from friendMap, which only loadSessionFromIntent fills, so
				// this step depends on handleIntent having loaded the members.
				String receiverJid = MessageSender.getInstance()
						.getReceiverJids(session, msg, friendMap);
				MessageSender.getInstance().uploadVoice(msg, receiverJid, is5gnet);
			}
			refreshSessionState(session.getSessionId());
		}
	}

	/**
	 * 从Intent中加载Session
	 */
	private boolean loadSessionFromIntent(Intent intent) {
		// Returns true only when a SESSION extra exists and either its type is not 2 or the
		// MEMBERS array is non-empty; the session field is overwritten even when the result is
		// false.
		boolean result = false;
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			session = (Sessions) bundle.getSerializable("SESSION");
			if (session != null) {

				// sessionType为5时改为2并更新会话
				if (session.getSessionType() == 5) {
					session.setSessionType(2);
					SessionManager.getInstance().updateSession(session);
				}

				memberArray = (Object[]) bundle.getSerializable("MEMBERS");
				if (session.getSessionType() != 2
						|| memberArray != null && memberArray.length > 0) {
					// For sessions whose type is not 2, an empty first slot is filled with the
					// current account's friend entry, falling back to a Friends built by
					// VoicePlayer from the account info.
					if (session.getSessionType() != 2) {
						if (memberArray[0] == null) {
							memberArray[0] = FriendManager.getInstance()
									.getFriend(
											UserSessionManager.getInstance()
													.getAccountId());
							if (memberArray[0] == null) {
								memberArray[0] = VoicePlayer.getInstance()
										.convertToFriend(UserSessionManager
												.getInstance().getAccountInfo());
							}
						}
					}
					// Both collections are rebuilt on each load, so members from an earlier intent
					// do not remain.
					friendList = new ArrayList<Friends>();
					friendMap = new HashMap<String, Friends>();
					for (int i = 0; i < memberArray.length; i++) {
						Friends friend = (Friends) memberArray[i];
						friendList.add(friend);
						// friend为空时用时间戳生成key
						String friendJid = friend == null ? (System
								.currentTimeMillis() + "_id") : friend
								.getFriendId();
						// Null friends are still added to friendList; two null entries processed
						// in the same millisecond get the same key, and HashMap keeps only the
						// later one, as it does for repeated friend ids.
						friendMap.put(friendJid, friend);
					}
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 网络可用且未在登录中时发送消息，否则提示发送失败
	 */
	private void sendMessageIfOnline(Messages msg, final SendCallback callback,
									 boolean is5gnet) {
		// Unlike sendMessage there is no file check or voice upload; the callback is again told
		// before the network check.
		if (callback != null) {
			callback.onSent();
		}
		// Sends only when CacheUtil reports a connection and XmppManager's login action is not
		// 104; otherwise a send-failed toast is shown and nothing is sent.
		if (!CacheUtil.isNetworkConnected(context)
				|| XmppManager.getInstance().getLoginAction() == 104) {
			Toast.makeText(context, R.string.message_send_failed,
					Toast.LENGTH_SHORT).show();
		} else {
			if (messageSender == null) {
				messageSender = MessageSendManager.getInstance();
			}

			messageSender.send(msg, session, is5gnet);
			refreshSessionState(session.getSessionId());
		}
	}

    private void refreshSessionState(String sessionId){
        // Acts only for sessions not yet in SessionDao: a pending new-message image path from the
        // NEW_MESSAGE preferences is copied into the session and the flag cleared, then
        // SessionManager is notified.
        if (!SessionDao.getInstance().exists(sessionId)) {
            if(session != null){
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

    /**
	 * 返回当前用户id和会话id组成的成员数组
	 */
	final String[] getMemberIds() {
		// Always two entries, account id first and session id second, for example {accountId,
		// sessionId}.
		ArrayList<String> memberIds = new ArrayList<String>();
        memberIds.add(UserSessionManager.getInstance().getAccountId());
		memberIds.add(session.getSessionId());
		String[] members = new String[memberIds.size()];
		for (int i = 0; i < memberIds.size(); i++) {
			members[i] = memberIds.get(i);
		}
		return members;
	}


	public void showLeaveDialog(){
        // Confirm runs ChatLaunchClickListener, which opens or returns the chat and finishes the
        // activity; cancel does nothing. The context has to be a BaseActivity for the casts below.
        OnClickListener confirmClickListener = new ChatLaunchClickListener(this);
        OnClickListener cancelClickListener = new NoopClickListener(this);
        ManagedDialog dialog = DialogHelper.createButtonDialog((BaseActivity)context,
                confirmClickListener,cancelClickListener,null);
        String leftText = context.getResources().getString(R.string.common_internative_message_send);
        String rightText = context.getResources().getString(R.string.common_internative_message_leave);
        String prompt;
        // The prompt names the card message's user when that name is non-empty; otherwise a
        // generic hint is shown, and both branches use the same title and buttons.
        if(cardMessage!=null && !TextUtils.isEmpty(cardMessage.getMessageExtension().getUserName())){
            prompt = String.format(context.getString(R.string.common_internative_message),
                    cardMessage.getMessageExtension().getUserName());
			DialogHelper.showDialogWithButtons((BaseActivity)context,
					dialog, context.getText(R.string.common_reminder), prompt,
					leftText, rightText);
		}else{
            prompt = context.getString(R.string.common_internative_message_hint);

			DialogHelper.showDialogWithButtons((BaseActivity)context,
					dialog, context.getText(R.string.common_reminder), prompt,
					leftText, rightText);
		}
    }

    public void refreshSessionSummary(Context context, Sessions session) {
        // Runs SessionSummaryTask asynchronously; the task reads this controller's messageStore
        // and calls saveDraft.
        new SessionSummaryTask(this,session,context).execute();
    }

    public void handleIntent(Intent intent, Messages messages, boolean is5gnet) {
        // Nothing is sent unless the session loads from the intent.
        if (loadSessionFromIntent(intent)) {
            // A null message means the intent carries share content instead.
            if(messages == null){
                sendShareContent(intent, is5gnet);
            } else {
                // Messages from another sender are rewrapped for this session, type 5 by
                // wrapMsgBody and type 6 by wrapMsgBodyCopy; the account's own messages are sent
                // unchanged.
                if (!UserSessionManager.getInstance().getAccountId()
                        .equals(messages.getFrom())) {
                    if (messages.getContentType() == 5) {
                        MessageFactory.wrapMsgBody(messages,
                                session.getSessionId());
                    } else if (messages.getContentType() == 6) {
                        MessageFactory.wrapMsgBodyCopy(messages,
                                session.getSessionId());
                    }
                }
                // Type 17 goes through the online check; all other types use sendMessage with its
                // file check and voice upload.
                if (messages.getContentType() == 17) {
                    sendMessageIfOnline(messages, null, is5gnet);
                } else {
                    sendMessage(messages, null, is5gnet);
                }
                // The summary refresh happens only on this forwarded-message path, not after share
                // content.
                refreshSessionSummary(context,session);
            }
        }
    }

	public void saveDraft(String sessionJid) {
		// Removes the Drafts entry keyed by the session id; nothing is written.
		SharedPreferencesUtil.removeValue(SharedPreferencesUtil.FileType.Drafts,sessionJid);
	}

	public void clearNewMessageFlag() {
        // Resets both NEW_MESSAGE keys that refreshSessionState reads.
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.NEW_MESSAGE, "newMessageFlag", false);
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.NEW_MESSAGE, "newMessageImagePath", "");
	}

}
