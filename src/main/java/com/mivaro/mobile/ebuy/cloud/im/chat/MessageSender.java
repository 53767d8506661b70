/*
 * Central sender for chat messages, reached through a lazily created, synchronized singleton.
 * dispatchMessage stamps a message with id, time, sender and recipient, then branches on its
 * content type. Images go to the send manager, voice and video start HTTP uploads with result
 * listeners, and other types are sent directly through XmppManager with a data-form or plain body.
 * Messages of every type except images are then saved to MessageDb, and a new session is
 * announced. The send*Message builders turn file ids into XML field bodies and send them, and the
 * remaining helpers update stored state, build preview text and hand downloads to TaskCoreManager.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants.UploadProgressInfo;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.xml.EmoticonManager;
import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageFiles;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.Base64Encoder;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.sdk.msgsend.MessageSendManager;
import com.mivaro.mobile.sdk.msgsend.SendCallback;
import com.mivaro.mobile.sdk.msgsend.b.HttpUploadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lazily created singleton that builds and dispatches chat messages by content type, starts
 * media uploads, and persists message state.
 */
public class MessageSender {
	static final String TAG = MessageSender.class.getSimpleName();
	private static MessageSender instance;
	private MessageDb imDao;

	private MessageSender() {
		imDao = MessageDb.getInstance();
	}

	/**
	 * synchronized makes the null check and the creation one step, so callers racing on first use
	 * share a single instance.
	 */
	public static synchronized MessageSender getInstance() {
		if (instance == null) {
			instance = new MessageSender();
		}
		return instance;
	}

	
	/**
	 * Returns the part of the resource entry name after its first "ums_"; for example an entry
	 * named "chat_ums_smile" gives "smile".
	 */
	public static String getUmsName(int id,Context _context) {
		 String entryName=_context.getResources().getResourceEntryName(id);
		 // When the entry name has no "ums_", indexOf gives -1 and the result drops the first
		 // three characters instead.
		 return entryName.substring(entryName.indexOf("ums_")+"ums_".length());
	}
	
	/**
	 * 将十六进制码点字符串解码成字符串，长度不小于6时按 x_x 形式拆成两个码点拼接
	 */
	public static String decodeEmoji(String unicodeString) {
		char[] first;
		char[] second;
		
		// Inputs shorter than 6 characters are read as one hex code point, for example "1f600"
		// becomes one emoji. Longer inputs must hold two hex parts joined by "_"; an input with no
		// "_" fails when the second part is read.
		if (unicodeString.length() < 6){
			return new String(Character.toChars(Integer.parseInt(unicodeString, 16)));
		}
		// Only the first two parts are used; for example "1f1e8_1f1f3" becomes two code points
		// joined into one string.
		String[] codearr = unicodeString.split("_");
		
		// A part that is not valid hex makes Integer.parseInt throw NumberFormatException, and a
		// value outside the Unicode range makes Character.toChars throw IllegalArgumentException.
		first = Character.toChars(Integer.parseInt(codearr[0], 16));
		second = Character.toChars(Integer.parseInt(codearr[1], 16));
				
		// The char arrays are joined because each code point above 0xFFFF takes two chars, so the
		// combined length is between 2 and 4.
		char[] mergecodes = new char[first.length + second.length];
		for(int i = 0; i < first.length; i ++) {
			mergecodes[i] = first[i];
		}
		// The second code point's chars are copied in after the first, offset by first.length.
		for(int i = first.length; i < mergecodes.length; i ++) {
			mergecodes[i] = second[i - first.length];
		}
		
		return new String(mergecodes);
	}
	
	private void updateSession(Sessions aSession, String aSessionId) {
		// Only sessions not yet stored are announced. When the new-message flag is set, the
		// configured image path is applied first.
		if (!SessionDao.getInstance().exists(aSessionId) && aSession != null) {
			boolean newMessageFlag = (Boolean) SharedPreferencesUtil.getValue(
					SharedPreferencesUtil.FileType.NEW_MESSAGE,
					"newMessageFlag", false);
			String newMessageImagePath = (String) SharedPreferencesUtil
					.getValue(FileType.NEW_MESSAGE,
							"newMessageImagePath", "");
			if (newMessageFlag && !TextUtils.isEmpty(newMessageImagePath)) {
				aSession.setImgpath(newMessageImagePath);
			}

			// The session is only announced here; this method does not write it to SessionDao.
			SessionManager.getInstance().notifySession(aSession);
		}
	}

	/**
	 * 构建视频消息的消息体并发送
	 * 
	 * @param fileLengh
	 *            视频长度
	 * @param path
	 *            本地文件路径，用于计算文件大小
	 * 
	 */
	final void sendVideoMessage(String fileId, String messageID,
			String smallFileId, String to, int fileLengh, String path,
			boolean aIsInsertNewMsg) {
		// fileName is the same fixed resource label that getPreviewText shows for video, not the
		// name of the file on disk.
		String fileName = IMConstants.getAppContext().getString(
				2131363054);
		int fileSize;
		StringBuilder body = new StringBuilder();
		// The fields are appended as raw XML text in a fixed order: filetype, fileid, smallfileid,
		// fileName, fileSize, fileLenght, then sender.
		body.append("<field var=\"filetype\" type=\"text-single\">");// 设置消息体中的上传文件类型
		body.append("<value>video</value>");
		body.append("</field>");
		body.append("<field var=\"fileid\" type=\"text-single\">");
		body.append("<value>" + fileId + "</value>");
		body.append("</field>");
		body.append("<field var=\"smallfileid\" type=\"text-single\"> ");
		body.append("<value>" + smallFileId + "</value>");
		body.append("</field>");
		body.append("<field var=\"fileName\" type=\"text-single\">");
		body.append("<value>" + fileName + "</value>");
		body.append("</field>");
		fileSize = 0;
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				// The cast binds before the division, so a length of 2 GB or more wraps to a
				// negative int before it is divided; the size is given in whole KB, rounded down,
				// and is 0 when the path is empty or the file is missing.
				fileSize = (int) file.length() / 1024;
			}
		}
		body.append("<field var=\"fileSize\" type=\"text-single\"> ");
		body.append("<value>" + fileSize + "</value>");
		body.append("</field>");
		body.append("<field var=\"fileLenght\" type=\"text-single\">");// 插入视频长度
		body.append("<value>" + fileLengh + "</value>");
		body.append("</field>");

		// In a one-to-one chat the user's nickname is sent as is, without the Base64 encoding used
		// for group names.
		String sender = UserSessionManager.getInstance().getProfileNickName();
		// For a group (an address containing "conference") the sender becomes the Base64 group
		// name, falling back to the default string when the group is unknown, unnamed, or its name
		// contains "_!__$".
		if (to.contains("conference")) {
			GroupChatInfo chatInfo = GroupChatDao.getInstance()
					.findGroupChat(to);
			String gname = "";
			if (chatInfo != null) {
				gname = chatInfo.getGroupChatName();
				if (gname != null && gname.contains("_!__$")) {
					gname = StorePlusApplication.getInstance().getResources()
							.getString(2131363024);
				}
			}
			sender = Base64Encoder.encode((TextUtils.isEmpty(gname) ? StorePlusApplication
					.getInstance().getResources().getString(2131363024)
					: gname).getBytes());
		}
		// The sender field comes last, and the body is then sent with content type 3, the same
		// code dispatchMessage uses for video.
		body.append("<field var=\"sender\" type=\"text-single\">");
		body.append("<value>").append(sender).append("</value>");
		body.append("</field>");

		/** 发送消息 **/
		XmppManager.getInstance().sendMessage(to, "", body.toString(),
				3, messageID, aIsInsertNewMsg);
	}

	/**
	 * 构建语音消息的消息体并发送
	 * 
	 * @param fileLengh
	 *            语音播放时长
	 * 
	 */
	void sendVoiceMessage(String fileId, String messageID,
			String smallFileId, String to, int fileLengh, boolean aIsInsertNewMsg) {
		// The file name is the resource label getPreviewText shows for voice, type 2.
		String fileName = IMConstants.getAppContext().getString(
				2131363053);
		StringBuilder body = new StringBuilder();
		body.append("<field var=\"filetype\" type=\"text-single\">");// 设置消息体中的上传文件类型
		body.append("<value>voice</value>");
		body.append("</field>");
		body.append("<field var=\"fileid\" type=\"text-single\">");
		body.append("<value>" + fileId + "</value>");
		body.append("</field>");
		body.append("<field var=\"fileName\" type=\"text-single\">");
		body.append("<value>" + fileName + "</value>");
		body.append("</field>");
		body.append("<field var=\"fileSize\" type=\"text-single\">");// 插入文件大小
		// The voice size is a fixed 10000 and does not come from the file.
		body.append("<value>" + 10000 + "</value>");
		body.append("</field>");
		body.append("<field var=\"fileLenght\" type=\"text-single\">");// 插入语音播放时长
		body.append("<value>" + fileLengh + "</value>");
		body.append("</field>");
		String sender = UserSessionManager.getInstance().getProfileNickName();
		if (to.contains("conference")) {
			GroupChatInfo chatInfo = GroupChatDao.getInstance()
					.findGroupChat(to);
			String gname = "";
			if (chatInfo != null) {
				gname = chatInfo.getGroupChatName();
				if (gname != null && gname.contains("_!__$")) {
					gname = StorePlusApplication.getInstance().getResources()
							.getString(2131363024);
				}
			}
			sender = Base64Encoder.encode((TextUtils.isEmpty(gname) ? StorePlusApplication
					.getInstance().getResources().getString(2131363024)
					: gname).getBytes());
		}
		// The body is sent with content type 2, the voice code used throughout this class.
		body.append("<field var=\"sender\" type=\"text-single\">");
		body.append("<value>").append(sender).append("</value>");
		body.append("</field>");
		/** 发送消息 **/
		XmppManager.getInstance().sendMessage(to, "", body.toString(),
				2, messageID, aIsInsertNewMsg);
	}

	/**
	 * 构建图片消息的消息体并发送
	 * 
	 * @param path
	 *            本地文件路径，用于计算文件大小
	 * 
	 */
	final void sendImageMessage(String fileId, String messageID,
			String smallFileId, String to, int fileLengh, String path, boolean aIsInsertNewMsg) {
		// The file name is the resource label getPreviewText shows for images, type 1.
		String fileName = IMConstants.getAppContext().getString(
				2131363052);
		StringBuilder sb = new StringBuilder();
		sb.append("<field var=\"filetype\" type=\"text-single\"> ");
		sb.append("<value>img</value>");
		sb.append("</field>");
		sb.append("<field var=\"fileid\" type=\"text-single\"> ");
		sb.append("<value>" + fileId + "</value>");
		sb.append("</field>");
		sb.append("<field var=\"smallfileid\" type=\"text-single\"> ");
		sb.append("<value>" + smallFileId + "</value>");
		sb.append("</field>");
		sb.append("<field var=\"fileName\" type=\"text-single\"> ");
		sb.append("<value>" + fileName + "</value>");
		sb.append("</field>");
		// The size follows the same rule as the video builder: whole KB rounded down, and 0 when
		// the path is empty or the file is missing.
		int fileSize = 0;
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				fileSize = (int) file.length() / 1024;
			}
		}
		sb.append("<field var=\"fileSize\" type=\"text-single\"> ");
		sb.append("<value>" + fileSize + "</value>");
		sb.append("</field>");

		String sender = UserSessionManager.getInstance().getProfileNickName();
		if (to.contains("conference")) {
			GroupChatInfo chatInfo = GroupChatDao.getInstance()
					.findGroupChat(to);
			String gname = "";
			if (chatInfo != null) {
				gname = chatInfo.getGroupChatName();
				if (gname != null && gname.contains("_!__$")) {
					gname = StorePlusApplication.getInstance().getResources()
							.getString(2131363024);
				}
			}
			sender = Base64Encoder.encode((TextUtils.isEmpty(gname) ? StorePlusApplication
					.getInstance().getResources().getString(2131363024)
					: gname).getBytes());
		}
		// The body is sent with content type 1, the image code used by dispatchMessage.
		sb.append("<field var=\"sender\" type=\"text-single\">");
		sb.append("<value>").append(sender).append("</value>");
		sb.append("</field>");

		/** 发送消息 **/
		XmppManager.getInstance().sendMessage(to, "", sb.toString(),
				1, messageID, aIsInsertNewMsg);
	}

	private String getGroupMemberJids(String aSessionId) {
		StringBuffer receiveJids = new StringBuffer();
		// The list is used directly, so the DAO must return a list and not null; for members a and
		// b the result is "a,b".
		List<GroupChatMembers> gcms = GroupChatMemberDao.getInstance()
				.getGroupChatMembers(aSessionId);
		if (!gcms.isEmpty()) {
			for (GroupChatMembers member : gcms) {
				receiveJids.append(
						new StringBuilder(String.valueOf(member.getMemberjid()))
								.append(",").toString());
			}
			// The trailing comma is cut off; a group with no members returns the empty string.
			return receiveJids.substring(0, receiveJids.lastIndexOf(","));
		}
		return receiveJids.toString();
	}

	/**
	 * 查询要接收消息的用户列表，以逗号分隔：群聊天为群里面的所有成员，
	 * 多人会话为成员列表中的所有人，否则为空串
	 */
	public String getReceiverJids(Sessions aSession, Messages atmessage,
			Map<String, Friends> alMemberList) {
		String to = atmessage.getTo();
		StringBuffer sb = new StringBuffer();
		String receiveJids = sb.toString();

		// Session type 2 is a group. Any other type returns members only when the map holds more
		// than one entry, so a one-to-one chat yields an empty string.
		if (aSession.getSessionType() == 2) {
			List<GroupChatMembers> gcms = GroupChatMemberDao.getInstance()
					.getGroupChatMembers(aSession.getSessionId());
			// For a group the trailing comma is removed as in getGroupMemberJids, and a group with
			// no members returns the initial empty string.
			if (gcms.size() > 0) {
				for (GroupChatMembers member : gcms) {
					sb.append(
							new StringBuilder(String.valueOf(member
									.getMemberjid())).append(",").toString());
				}
				String jid = sb.toString();
				receiveJids = jid.substring(0, jid.lastIndexOf(","));
			}
		} else
			if (alMemberList.size()>1) {
			// The map's keys are joined with commas in the map's own iteration order, so the order
			// of the result follows the map implementation.
			Set<String> keyset = alMemberList.keySet();
			Iterator<String> iterator = keyset.iterator();
			while (iterator.hasNext()) {
				sb.append(
						new StringBuilder(String.valueOf(iterator.next()))
								.append(",").toString());
			}
			String jid = sb.toString();
			receiveJids = jid.substring(0, jid.lastIndexOf(","));
		}
		return receiveJids;
	}

	public String getSenderName(String aSessionId, String atTo, String empty) {
		String sender = UserSessionManager.getInstance().getProfileNickName();

		// This matches the group-name rule used in the media builders, but the group is looked up
		// by session id rather than by the address, and the caller supplies the fallback text.
		if (atTo.contains("conference")) {
			GroupChatInfo chatInfo = GroupChatDao.getInstance().findGroupChat(
					aSessionId);
			String gname = "";
			if (chatInfo != null) {
				gname = chatInfo.getGroupChatName();
				if (gname != null && gname.contains("_!__$")) {
					gname = empty;
				}
			}
			// getBytes uses the platform default charset, so the Base64 text depends on that
			// charset for non-ASCII group names.
			sender = Base64Encoder
					.encode((TextUtils.isEmpty(gname) ? empty : gname).getBytes());
		}
		return sender;
	}

	public void updateMessage(ContentValues values, String messageId,
			Messages aTmessage) {
		// Nothing happens for null values or an empty message id; UI code 1299 is sent only after
		// the database reports the update succeeded.
		if (null != values && !TextUtils.isEmpty(messageId)) {
			MessageDb msgdb = MessageDb.getInstance();
			boolean updateFlag = msgdb.updateMessage(values, messageId);
			/* 如果更新失败了就不通知界面了 */
			if (updateFlag) {
				com.mivaro.mobile.ebuy.cloud.common.base.MessageSender.sendWithArg1(aTmessage, 0,
						1299, "");
			}
		}
	}
	
	/**
	 * Hands a VoiceDownloadTask for the message to the shared task pool, passing the handler
	 * through to the task.
	 */
	public void runInBackground(Messages tempMessage, Handler handler) {
		TaskCoreManager.getInstance().submit(
				new VoiceDownloadTask(this, tempMessage, handler));
	}
	/**
	 * A message must have a session id; without one this method logs and returns before the
	 * callback or any send runs. Otherwise it looks up the session, resolves the display name with
	 * the resource string as fallback, and passes everything to dispatchMessage.
	 */
	public void sendMessage(Messages atmessages,
			SendCallback callback, boolean aXmppFlag) {
		String session_id = atmessages.getSession_id();
		if (TextUtils.isEmpty(session_id)) {
			LogUtil.logMessage(this,
					"invalid msg.sessionId in sendMessage");
			return;
		}
		Sessions session = SessionDao.getInstance()
				.getSession(session_id);
		String empty = StorePlusApplication.getInstance().getString(
				2131363024);
		String sender = getSenderName(session_id,
				atmessages.getTo(), empty);
		String to = atmessages.getTo();
		dispatchMessage(atmessages, to, callback, session,
				sender, aXmppFlag);
	}
	
	public void dispatchMessage(Messages atmessages,
			String atTo, SendCallback callback, Sessions aSession,
			String sender, boolean aIsInsertNewMsg) {
		// onSent runs before any field is set or any send starts, so it has already fired when a
		// later step fails.
		if (null != callback) {
			callback.onSent();
		}
		// The message is marked as in flight (-1) before any branch runs; the voice and video
		// branches reset it to 0 only when building the upload throws.
		atmessages.setSendFlag(-1);

		// The session id is overwritten with the recipient address, so later lookups by session id
		// use the "to" value.
		atmessages.setSession_id(atTo);
		// The time comes from the server clock helper, the type is always chat, the sender is the
		// current account, and isRead is set to 1 for the outgoing message.
		atmessages.setTime(IMConstants.getServerTimeMillis());
		atmessages.setType(Message.Type.chat.name());

		atmessages.setFrom(UserSessionManager.getInstance().getAccountId());
		atmessages.setTo(atTo);
		atmessages.setIsRead(1);
		// A message that already has an id keeps it, so a resend updates the same stored record
		// instead of creating a new one.
		if (TextUtils.isEmpty(atmessages.getId())) {
			atmessages.setId(Message.nextID());
		}

		// Images leave through the send manager and return early, so neither saveMessage nor the
		// trailing updateSession runs for them here; updateSession is called before the send
		// instead.
		if (atmessages.getContentType() == 1) {
			updateSession(aSession, atTo);
			/* 通过发送管理器发送 */
			MessageSendManager.getInstance().send(atmessages,
					aSession, aIsInsertNewMsg);
			return;
		} else if (atmessages.getContentType() == 2) {
			try {
				String receiverJids = atTo;
				/* 群消息的话，receiver是获取所有群成员的jid */
				if (aSession.getSessionType() == 2) {
					receiverJids = getGroupMemberJids(aSession
							.getSessionId());
				}
				uploadVoice(atmessages, receiverJids, aIsInsertNewMsg);
			} catch (Exception e) {
				atmessages.setSendFlag(0);
				LogUtil.logMessage(TAG, " Exception : " + e);
			}
		} else if (atmessages.getContentType() == 3) {
			try {
				String receiverJids = atTo;
				/* 群消息的话，receiver是获取所有群成员的jid */
				if (aSession.getSessionType() == 2) {
					receiverJids = getGroupMemberJids(aSession
							.getSessionId());
				}
				uploadVideo(atmessages, receiverJids, aIsInsertNewMsg);
			} catch (Exception e) {
				atmessages.setSendFlag(0);
				LogUtil.logMessage(TAG, " Exception : " + e);
			}
		} else if ((atmessages.getContentType() == 7)
				|| (atmessages.getContentType() == 8)) {

			String body;
			String dataXml;
			// Without a local path only the sender and emotion word are sent; with one, each
			// package and icon field is added only when its value is non-empty.
			if (TextUtils.isEmpty(atmessages.getLocalPath())) {
				// Here the body goes out as plain text, unlike the fallback branch, which
				// Base64-encodes it.
				body = atmessages.getMsgBody().toString();
				String emotionString = EmoticonManager.getInstance()
						.getEmotionString(body);
				if (TextUtils.isEmpty(emotionString)) {
					emotionString = atmessages.getEmotionWord();
				}
				DataFormBuilder dataForm = new DataFormBuilder()
						.addField("sender", sender);
				dataForm = dataForm.addField("emotionWord", emotionString);
				dataXml = dataForm.toXml();
			} else {
				body = atmessages.getMsgBody().toString();
				String emotionString = EmoticonManager.getInstance()
						.getEmotionString(body);
				if (TextUtils.isEmpty(emotionString)) {
					emotionString = atmessages.getEmotionWord();
				}
				DataFormBuilder dataForm = new DataFormBuilder()
						.addField("sender", sender);
				dataForm = dataForm.addField("emotionWord", emotionString);

				if (!TextUtils.isEmpty(atmessages.getRemotePath()))
					dataForm = dataForm.addField("packageFile",
							atmessages.getRemotePath());
				if (!TextUtils.isEmpty(atmessages.getLocalPath()))
					dataForm = dataForm.addField("packageId",
							atmessages.getLocalPath());
				if (!TextUtils.isEmpty(atmessages.getIconLocalPath()))
					dataForm = dataForm.addField("comId",
							atmessages.getIconLocalPath());
				if (!TextUtils.isEmpty(atmessages.getIconRemotePath()))
					dataForm = dataForm.addField("emotionFilename",
							atmessages.getIconRemotePath());

				dataXml = dataForm.toXml();

			}

			// The content type is passed through, so 7 and 8 each keep their own code.
			XmppManager.getInstance().sendMessage(
					atTo,
					body,
					dataXml, atmessages.getContentType(),
					atmessages.getId(), aIsInsertNewMsg);
		} else if (atmessages.getContentType() == 5) {
			// Product (5) and common (6) messages send a fixed text string and carry the stored
			// body, unencoded, in the data part.
			XmppManager.getInstance().sendMessage(atTo, "send product",
					atmessages.getMsgBody().toString(),atmessages.getContentType(),atmessages.getId(),aIsInsertNewMsg);
		} else if (atmessages.getContentType() == 6) {
			XmppManager.getInstance().sendMessage(atTo, "send common",
					atmessages.getMsgBody().toString(),atmessages.getContentType(),atmessages.getId(),aIsInsertNewMsg);
		} else {
			// The fallback path Base64-encodes the plain body, and the display name travels in a
			// separate data-form field.
			String body = Base64Encoder.encode(atmessages.getMsgBody().toString()
					.getBytes());
			LogUtil.logInfo("xxxx", "表情内容 = "
					+ atmessages.getMsgBody().toString());
			DataFormBuilder dataForm = new DataFormBuilder().addField("sender",
					sender);
			/** 发送消息 **/
			XmppManager.getInstance().sendMessage(atTo, body,
					dataForm.toXml(), atmessages.getContentType(),
					atmessages.getId(), aIsInsertNewMsg);
		}
		// Every branch other than the image branch reaches this point, including voice and video
		// whose uploads are still running, so the message is stored locally before its upload
		// finishes.
		getInstance().saveMessage(atmessages);
		// The session is announced only after the save, so a listener reacting to a new session
		// can find the message already stored.
		updateSession(aSession, atTo);
	}
	
	public void uploadVoice(Messages atmessage, String receiverJids,
			boolean aIsInsertNewMsg) {
		/* 待上传列表 */
		synchronized (IMConstants.getPendingMessages()) {
			if (!IMConstants.getPendingMessages()
					.contains(atmessage.getId())) {
				// Only an id that is not yet pending is added, so a message is listed once; the
				// check and the add share one lock on the list.
				IMConstants.getPendingMessages().add(atmessage.getId());
			}
		}

		// The voice, video and image uploads all post to the same uploadv2 endpoint on the
		// configured file server host and port.
		String url = "http://" + IMConstants.getOfsHost() + ":" + IMConstants.getOfsPort() + "/ofs/uploadv2";
		/* 获取使用的文件名 */
		String name = atmessage
				.getLocalPath()
				.substring(
						atmessage.getLocalPath().lastIndexOf("/") + 1);
		// name is the local path after its last '/', or the whole path when it contains none.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messageId", atmessage.getId());
		params.put("name", name);
		params.put("type", String.valueOf(atmessage.getContentType()));
		params.put("from", atmessage.getFrom());
		params.put("to", receiverJids);

		HashMap<String, String> files = new HashMap<String, String>();
		// The file is posted under the part name "voice"; the video upload uses "video" and
		// "vimage", and the image upload uses "image".
		files.put("voice", atmessage.getLocalPath());

		HttpUploadTask uploadTask = new HttpUploadTask(url, params,
				files, IMConstants.getShareSource());
		uploadTask.setListener(new VoiceUploadCallback(this, atmessage,
				aIsInsertNewMsg));
		uploadTask.execute();
	}
		
	/**
	 * Saves with an empty error text, so the UI notification that follows carries null.
	 */
	public boolean saveMessage(Messages atmessage) {
		return saveMessageWithError(atmessage, "");
	}
	
	public boolean saveMessageWithError(Messages atmessage,
			String error_msg) {
		boolean saveFlag = false;
		// UI code 1298 reports a saved message and is skipped for offline messages; 1322 reports a
		// failed save. An empty error text is sent as null.
		if (MessageDb.getInstance().saveMessage(
				atmessage)) {// 本地库保存
			if (!atmessage.isOffline()) {
				com.mivaro.mobile.ebuy.cloud.common.base.MessageSender.sendWithArg1(atmessage, 0,
						1298,
						error_msg.equals("") ? null : error_msg);
			}
			saveFlag = true;
		} else {
			com.mivaro.mobile.ebuy.cloud.common.base.MessageSender.sendWithArg1(atmessage, 0,
					1322,
					error_msg.equals("") ? null : error_msg);

			saveFlag = false;
		}

		return saveFlag;
	}
	
	public long getSessionMessageCount(String sessionId) {
		// Despite the name, this returns the session's latest message time and not a count.
		return MessageDb.getInstance().getLatestTime(sessionId);
	}
	
	/**
	 * 把消息的状态更新到数据库
	 * 
	 * @param message
	 */
	public void updateMessageRecord(Messages message) {
		// Unlike updateMessage, this writes the values without notifying the UI and ignores the
		// update result.
		ContentValues values = buildContentValues(message);
		MessageDb.getInstance().updateMessage(values,
				message.getId());
	}

	/**
	 * Submits a VideoDownloadTask for the message to the shared task pool, passing the handler
	 * through to the task.
	 */
	public void notifyMessageAsync(Messages aTmessage, Handler aHandler) {
		TaskCoreManager.getInstance().submit(
				new VideoDownloadTask(this, aTmessage, aHandler));
	}

	public void uploadVideo(Messages aMcontext, final String receiverJids, final boolean aIsInsertNewMsg) {
		Bitmap.CompressFormat replaceAll = Bitmap.CompressFormat.JPEG;
		// The preview image is compressed first; an empty result ends the upload before any
		// progress entry or request is made, and no failure is reported to the caller.
		String previewImgUrl = ImageFiles.compressImage(aMcontext.getLocalPath(), true,
				replaceAll, aMcontext);
		if (TextUtils.isEmpty(previewImgUrl)) {
			return;
		}
		String url = "http://" + IMConstants.getOfsHost() + ":" + IMConstants.getOfsPort() + "/ofs/uploadv2";
		// Unlike voice and image, the part name is fixed rather than taken from the file path.
		String name = "video";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messageId", aMcontext.getId());
		params.put("name", name);
		// The type is fixed to "3" here, while voice and image uploads send the message's own
		// content type.
		params.put("type", "3");
		params.put("from", aMcontext.getFrom());
		params.put("to", receiverJids);

		// One request carries two files, the video and its compressed preview, which is why the
		// progress total below adds both sizes.
		File vImgURL = new File(previewImgUrl);
		File videoURL = new File(aMcontext.getLocalPath());
		HashMap<String, String> files = new HashMap<String, String>();
		files.put("video", aMcontext.getLocalPath());
		files.put("vimage", previewImgUrl);
		/* 初始化视频上传进度 */
		synchronized (IMConstants.getUploadProgressMap()) {
			// Each length is cast to int separately before adding, so the total used as the
			// progress denominator is the combined byte size of preview and video, and a file of 2
			// GB or more wraps negative.
			int size = (int) vImgURL.length() + (int) videoURL.length();
			// The progress entry is keyed by message id and starts at 0 bytes sent, and it is
			// stored before the upload is created.
			IMConstants.getUploadProgressMap().put(aMcontext.getId(),
					new UploadProgressInfo(size, 0));
		}
		HttpUploadTask uploadTask = new HttpUploadTask(url, params,
				files, IMConstants.getShareSource());

		uploadTask.setListener(new VideoUploadCallback(this, aMcontext,
				aIsInsertNewMsg));
		uploadTask.execute();
	}

	public boolean saveMessageRecord(Messages atmessage, String error_msg) {
		ContentValues values = buildContentValues(atmessage);

		// The UI is notified before the database update, and true is returned whatever the update
		// result is.
		com.mivaro.mobile.ebuy.cloud.common.base.MessageSender.sendWithArg1(atmessage, 0,
				1299,
				error_msg.equals("") ? null : error_msg);

		MessageDb msgdb = MessageDb.getInstance();

		msgdb.updateMessage(values, atmessage.getId());
		return true;
	}
	
	/**
	 * Returns a one-key JSON object such as {"messageId":"abc"}; if put throws JSONException, it
	 * is only logged and the object is returned as built so far.
	 */
	public String buildMessageIdJson(String messageID) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("messageId", messageID);
		} catch (JSONException e) {
			LogUtil.logThrowable2(TAG, e);
		}
		return jsonObject.toString();
	}

	/**
	 * 上传图片
	 */
	public void uploadImage(Messages atmessage, String receiverJids,
			boolean aIsInsertNewMsg) {
		/* 初始化图片上传进度 */
		File file = new File(atmessage.getLocalPath());
		synchronized (IMConstants.getUploadProgressMap()) {
			// The image size is cast to int and used as the total for upload progress; it must be
			// stored under the message id before the upload starts so the listener can find it.
			int imageSize = (int) file.length();
			IMConstants.getUploadProgressMap().put(atmessage.getId(),
					new UploadProgressInfo(imageSize, 0));
		}

		// The request is built as in uploadVoice: same endpoint, the file name taken after the
		// last '/', and the message's own content type.
		String url = "http://" + IMConstants.getOfsHost() + ":" + IMConstants.getOfsPort() + "/ofs/uploadv2";
		/* 获取使用的文件名 */
		String name = atmessage
				.getLocalPath()
				.substring(
						atmessage.getLocalPath().lastIndexOf("/") + 1);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messageId", atmessage.getId());
		params.put("name", name);
		params.put("type", String.valueOf(atmessage.getContentType()));
		params.put("from", atmessage.getFrom());
		params.put("to", receiverJids);

		HashMap<String, String> files = new HashMap<String, String>();
		files.put("image", atmessage.getLocalPath());
		HttpUploadTask uploadTask = new HttpUploadTask(url, params,
				files, IMConstants.getShareSource());
		// Image results go to a FileUploadListener, while voice and video use their own callback
		// classes.
		uploadTask.setListener(new FileUploadListener(this, atmessage,
				aIsInsertNewMsg));
		uploadTask.execute();
	}
	
	public boolean saveMessageRecordDefault(Messages atmessage) {
		// Passes an empty error text, so the UI notification carries null.
		return saveMessageRecord(atmessage, "");
		
	}
 
	/**
	 * set values to be inserted or updated
	 */
	public ContentValues buildContentValues(Messages atmessage) {
		ContentValues values = new ContentValues();
		// Path and body columns are written only when they are non-empty, so an update never
		// clears stored values; the flag, time and read state are always written.
		values.put("sendFlag", atmessage.getSendFlag());
		if (!TextUtils.isEmpty(atmessage.getLocalPath()))
			values.put("localPath", atmessage.getLocalPath());
		if (!TextUtils.isEmpty(atmessage.getIconLocalPath()))
			values.put("iconLocalPath", atmessage.getIconLocalPath());
		if (!TextUtils.isEmpty(atmessage.getMsgBody()))
			values.put("messageBody", atmessage.getMsgBody().toString());
		values.put("time", atmessage.getTime());
		values.put("isRead", atmessage.getIsRead());
		return values;
	}
	
	/**
	 * 判断语音是否未读
	 * 
	 * @param atmessage
	 * @return
	 */
	public boolean isUnreadVoice(Messages atmessage) {
		// A null message or any type other than voice (2) gives false, and only isRead 0 counts as
		// unread.
		if (null != atmessage
				&& atmessage.getContentType() == 2
				&& atmessage.getIsRead() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 根据消息类型，显示相应的消息预览文字
	 * 
	 * @param aTmessage
	 * @return
	 */
	public CharSequence getPreviewText(Messages aTmessage) {
		// A null message gives the empty string. Media types map to fixed label resources, types 7
		// and 8 share one label, type 6 is parsed for its own label, and any other type shows the
		// body itself.
		CharSequence text = "";
		if (null != aTmessage) {
			switch (aTmessage.getContentType()) {
			case 5:// 商品
				text = IMConstants.getAppContext().getString(
						2131363055);
				break;
			case 1:// 图片
				text = IMConstants.getAppContext().getString(
						2131363052);
				break;
			case 2:// 语音
				text = IMConstants.getAppContext().getString(
						2131363053);
				break;
			case 3:// 视频
				text = IMConstants.getAppContext().getString(
						2131363054);
				break;
			case 7:
			case 8:
				text = IMConstants.getAppContext().getString(
						2131363056);
				break;

			case 17:
				text = IMConstants.getAppContext().getString(
						2131363175);
				break;
			case 6: // 通用组件
				text = getCommonPreviewText(aTmessage);
				break;
			default:
				text = aTmessage.getMsgBody();
			}
		}

		return text;
	}

	public String getCommonPreviewText(Messages aTmessage) {
		// getFrom must not be null, because equals is called on it to decide which parser reads
		// the body.
		boolean selfMessage = aTmessage.getFrom().equals(
				UserSessionManager.getInstance().getAccountId());
		// Messages sent by this account are parsed as XML and received ones as JSON, because the
		// two directions store the body in different formats.
		ChatInfo info = selfMessage ? ChatAdapter.parseActivityXml(aTmessage
				.getMsgBody().toString()) : ChatAdapter
				.parseActivityJson(aTmessage.getMsgBody().toString());
		String text = "";
		// When parsing gives null, or the type is not 0 to 3, the preview stays empty.
		if (info != null) {
			switch (info.getType()) {
			case 0:
				text = IMConstants.getAppContext().getString(
						2131363061);
				break;
			case 1:
				text = IMConstants.getAppContext().getString(
						2131363062);
				break;
			case 2:
				// Type 2 looks up its string but never assigns it, and with no break control falls
				// into case 3, so types 2 and 3 both yield the case 3 text.
				IMConstants.getAppContext().getString(
						2131363063);
			case 3:
				text = IMConstants.getAppContext().getString(
						2131363064);
				break;

			}
		}
		return text;
	}
	
		/**
		 * Submits an EmojiDownloadTask for the message to the shared task pool and returns without
		 * waiting for it.
		 */
		public void postUpdateAsync(Messages aTmessage) {
			TaskCoreManager.getInstance().submit(new EmojiDownloadTask(this, aTmessage));
		}
}
