/*
 * Carries one chat message between the network, the message table and the UI: addressing, content
 * type, body, send and read flags, media paths and a free-text extension. Parts of the extension
 * text are read through a small tag lookup. isNotifyMe reads its at part, and getMessageExtension
 * parses a contact card out of it once and keeps the result. getMsgExtensionForVCard turns that
 * card back into data-form field elements, Base64-encoding name and sign, the same two fields
 * toMessageExtension decodes. Messages sort by time and then by load index, and each one supplies
 * image info built from itself through ChatImageInfo.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import android.text.TextUtils;
import android.util.Base64;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.image.ChatImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.IImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageInfoProvider;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One chat message, as received, sent and stored in the message table.
 */
public class Messages implements Serializable, ImageInfoProvider, Comparable<Messages> {

	private static final long serialVersionUID = 1L;

	/**
	 * How many times an emotion gif is played before it stops.
	 */
	public static int playTime = 3;

	private String id;
	private String session_id;
	/**
	 * from and to start empty rather than null, so string checks on them, such as in isMyself,
	 * need no null guard on a fresh message.
	 */
	private String from = "";
	private String to = "";
	/** chat, groupchat, headline ... */
	private String type;
	private int contentType;
	/**
	 * Starts as an empty body, so a message built without a body still returns non-null text.
	 */
	private CharSequence msgBody = "";
	private long time;
	private int sendFlag;
	private int isRead;
	private int receipt;
	/**
	 * Tie-breaker for compareTo when two messages share a time; it can only be written, through
	 * setIndex.
	 */
	private int index;
	private boolean offline;
	private String localPath;
	private String remotePath;
	private String iconLocalPath;
	private String iconRemotePath;
	private String filesize;
	private int mediaDuration;
	private String extension;
	private String emotionWord = "";
	private String groupchatName;
	/** How many times this message's gif was played already. */
	private int playCount;
	public String ownerId;
	/**
	 * Cache of the parsed card, or the object given to setMessageExtension; once set, it takes
	 * precedence over the extension text.
	 */
	private MessageExtension messageExtension;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public CharSequence getMsgBody() {
		return msgBody;
	}

	public void setMsgBody(CharSequence msgBody) {
		this.msgBody = msgBody;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getSendFlag() {
		return sendFlag;
	}

	public void setSendFlag(int sendFlag) {
		this.sendFlag = sendFlag;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public int getReceipt() {
		return receipt;
	}

	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isOffline() {
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	/**
	 * Whether the message names me in its &lt;at&gt; field (the extension holds the ids it @s).
	 */
	public boolean isNotifyMe() {
		// tag returns the text between the first at open and close tags, or null; a missing
		// extension or a missing tag gives false. The test is a substring check, so a list such as
		// "1001,1002" names account 1002 whatever the separator is.
		String at = extension == null ? null : tag(extension, "at");
		return at != null && at.contains(UserSessionManager.getInstance().getAccountId());
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getRemotePath() {
		return remotePath;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	public String getIconLocalPath() {
		return iconLocalPath;
	}

	public void setIconLocalPath(String iconLocalPath) {
		this.iconLocalPath = iconLocalPath;
	}

	public String getIconRemotePath() {
		return iconRemotePath;
	}

	public void setIconRemotePath(String iconRemotePath) {
		this.iconRemotePath = iconRemotePath;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public int getMediaDuration() {
		return mediaDuration;
	}

	public void setMediaDuration(int mediaDuration) {
		this.mediaDuration = mediaDuration;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getEmotionWord() {
		return emotionWord;
	}

	public void setEmotionWord(String emotionWord) {
		this.emotionWord = emotionWord;
	}

	public void setGroupchatName(String groupchatName) {
		this.groupchatName = groupchatName;
	}

	/**
	 * Despite the name, this pair reads and writes playCount, the plays already done, not the
	 * static playTime limit.
	 */
	public int getPlayTime() {
		return playCount;
	}

	public void setPlayTime(int playCount) {
		this.playCount = playCount;
	}

	/**
	 * The card of a contact message: the object set when sending, else the one the stored
	 * extension text holds.
	 */
	public MessageExtension getMessageExtension() {
		// a message without an extension (a plain text) gives an empty one, not kept: its readers
		// ask it for the card's user name straight away
		if (messageExtension == null) {
			if (TextUtils.isEmpty(extension)) {
				return new MessageExtension();
			}
			// Parsed only on the first call; after that, a later setExtension does not change the
			// card returned here.
			messageExtension = toMessageExtension(extension);
		}
		return messageExtension;
	}

	public void setMessageExtension(MessageExtension messageExtension) {
		this.messageExtension = messageExtension;
	}

	/** 判断是否是自己发送的消息 */
	public boolean isMyself() {
		// Plain equality, so a null from or a different account id gives false.
		return from != null && from.equals(UserSessionManager.getInstance().getAccountId());
	}

	/**
	 * The card as data form fields; name and sign are Base64-encoded.
	 */
	public String getMsgExtensionForVCard() {
		// Only a message with neither a card object nor extension text yields an empty string;
		// otherwise all seven fields are written, always in this order.
		if (messageExtension == null && TextUtils.isEmpty(extension)) {
			return "";
		}
		MessageExtension ext = getMessageExtension();
		StringBuilder buf = new StringBuilder();
		appendField(buf, "userId", ext.getUserId());
		// For example, the name "ab" is written as "YWI="; a null name or sign becomes an empty
		// string.
		appendField(buf, "userName", encode(ext.getUserName()));
		appendField(buf, "userSign", encode(ext.getUserSign()));
		appendField(buf, "userImage", ext.getUserImage());
		appendField(buf, "userSex", ext.getUserSex());
		appendField(buf, "userSource", ext.getUserSource());
		appendField(buf, "userAuth", ext.getUserAuth());
		return buf.toString();
	}

	private static void appendField(StringBuilder buf, String var, String value) {
		// Emits one field element of type text-single with a single value child; the value is
		// appended as given.
		buf.append("<field var=\"").append(var).append("\" type=\"text-single\">").append("<value>")
				.append(value).append("</value>").append("</field>");
	}

	private static String encode(String value) {
		// NO_WRAP keeps the encoded text on one line, so it fits inside a single value element.
		return value == null ? "" : Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
	}

	private static String decode(String value) {
		if (value == null) {
			return null;
		}
		try {
			// DEFAULT also accepts encoded text that contains line breaks. Text that is not valid
			// Base64 throws and is returned unchanged, so a name stored without encoding still
			// reads back as itself.
			return new String(Base64.decode(value, Base64.DEFAULT));
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	private static String tag(String text, String name) {
		// Non-greedy and DOTALL, so the match stops at the first closing tag and may span line
		// breaks; only the first occurrence counts. For the text "<at>a,b</at>" and the name "at",
		// the result is "a,b". The name goes into the pattern unquoted, so callers pass plain tag
		// words.
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(text);
		return m.find() ? m.group(1) : null;
	}

	/**
	 * Reads a card from the extension text (&lt;userId&gt;..&lt;/userId&gt;&lt;userName&gt;..), where
	 * name and sign are Base64-encoded.
	 */
	public static MessageExtension toMessageExtension(String extension) {
		// Any tag that is missing leaves its field null. Only userName and userSign go through
		// decode, mirroring the two fields getMsgExtensionForVCard encodes.
		MessageExtension ext = new MessageExtension();
		ext.setUserId(tag(extension, "userId"));
		ext.setUserName(decode(tag(extension, "userName")));
		ext.setUserSign(decode(tag(extension, "userSign")));
		ext.setUserImage(tag(extension, "userImage"));
		ext.setUserSex(tag(extension, "userSex"));
		ext.setUserSource(tag(extension, "userSource"));
		ext.setUserAuth(tag(extension, "userAuth"));
		return ext;
	}

	@Override
	public IImageInfo getImageInfo() {
		// Each call builds a new info object around this message; nothing is cached.
		return new ChatImageInfo(this);
	}

	public IImageInfo getImageInfo(ImageConfiguration configuration) {
		return new ChatImageInfo(this, configuration);
	}

	/**
	 * Chat order: by time, then by the index set when the list was loaded.
	 */
	@Override
	public int compareTo(Messages another) {
		// Earlier time first. The result is returned as -1 or 1 rather than as a difference of the
		// two longs, which could overflow an int.
		if (time != another.time) {
			return time < another.time ? -1 : 1;
		}
		// Equal times fall back to the index difference: index 3 against index 5 gives -2, so the
		// message loaded at position 3 sorts first.
		return index - another.index;
	}

	@Override
	public String toString() {
		return "Messages [id=" + id + ", session_id=" + session_id + ", from=" + from + ", to=" + to
				+ ", type=" + type + ", contentType=" + contentType + ", msgBody=" + msgBody
				+ ", time=" + time + ", sendFlag=" + sendFlag + "]";
	}

	/**
	 * A contact card sent in a message (content type 17).
	 */
	public static class MessageExtension implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Every card value is kept as a string in the form the extension text carries it; sex,
		 * source and auth are not interpreted here.
		 */
		private String userId;
		private String userName;
		private String userSign;
		private String userImage;
		private String userSex;
		private String userSource;
		private String userAuth;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getUserSign() {
			return userSign;
		}

		public void setUserSign(String userSign) {
			this.userSign = userSign;
		}

		public String getUserImage() {
			return userImage;
		}

		public void setUserImage(String userImage) {
			this.userImage = userImage;
		}

		public String getUserSex() {
			return userSex;
		}

		public void setUserSex(String userSex) {
			this.userSex = userSex;
		}

		public String getUserSource() {
			return userSource;
		}

		public void setUserSource(String userSource) {
			this.userSource = userSource;
		}

		public String getUserAuth() {
			return userAuth;
		}

		public void setUserAuth(String userAuth) {
			this.userAuth = userAuth;
		}
	}
}
