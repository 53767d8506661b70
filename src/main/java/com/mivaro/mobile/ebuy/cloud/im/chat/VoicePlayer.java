/*
 * Singleton that plays chat voice messages one after another through the shared AudioPlayer, and
 * also holds chat helpers: writing local "headline" messages and refreshing the session preview,
 * formatting message times against server-adjusted time, merging avatars into one 500×500 bitmap,
 * and small UI utilities. Playback starts with play or playFrom, which call initPlayer to register
 * this object as the completion and error listener, then start the first item of the list. When an
 * item finishes, onCompletion removes it and calls play again on what is left, so the list is used
 * up one item at a time until it is empty. stopPlaying clears the list, and onError stops the
 * animation so that later completion no longer moves on. playingId, playingView, playList and
 * animationDrawable are the state these callbacks read and reset.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountInfo;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.state.AudioPlayer;
import com.mivaro.mobile.ebuy.cloud.im.state.UuidUtil;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.MessageItem;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 语音聊天工具类
 */
public class VoicePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
	/**
	 * Created lazily by getInstance; every caller shares this one object and its playback state.
	 */
	private static VoicePlayer instance;
	private static final String TAG = VoicePlayer.class.getSimpleName();
	/**
	 * Stays -1 until initPlayer runs, which maps -1 to 0 and stores the mode that onCompletion
	 * passes back to play for the next item.
	 */
	private int audioMode = -1;
	/**
	 * These four formatters are shared statics used by both time-formatting methods; each uses the
	 * default time zone and English locale for digits.
	 */
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);
	public static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	public static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd", Locale.ENGLISH);
	private AudioManager audioManager = null;
	/**
	 * Starts as the application context, but play and playFrom replace it with the caller's
	 * context, which the weekday lookups and cancelNotification then use.
	 */
	private Context context;
	private AnimationDrawable animationDrawable;// 动画缓存
	private MediaPlayer mediaPlayer = null;// MediaPlayer播放类
	/**
	 * An empty string means nothing is playing; onCompletion, onError, stopPlaying and the
	 * missing-file path reset it to "".
	 */
	private String playingId = "";// 正在播放语音消息的消息ID
	private View playingView;// 正在播放语音消息的视图
	/**
	 * Holds the caller's own list object, not a copy, so onCompletion's remove(0) and
	 * stopPlaying's clear() also change the caller's list.
	 */
	private ArrayList<MessageItem> playList = null;// 需要连续播放语音消息的列表
	private int seekPosition = 0; // 定义进度条的进度
	/**
	 * Read only by onPrepared, which seeks to seekPosition before starting when this flag is set
	 * and then clears it.
	 */
	private boolean pendingSeek = false; // 准备完成后是否跳转到 seekPosition
	/**
	 * play and playFrom first store the caller's value here, then overwrite it from the first
	 * item's isMyself flag, so the argument has no effect on the background that is shown.
	 */
	private int backgroundRes;

	private VoicePlayer() {
		// Uses the application context so that the object can work before any activity calls play.
		context = IMConstants.getAppContext();
	}

	/**
	 * 插入到sqlite
	 */
	private Messages insertMessage(String sessionId, CharSequence content, int contentType, String msgType,
			long timeLong, boolean isGroup) {
		// Builds a read, sent headline-style message with the caller's timestamp; unlike
		// sendMessage and saveMessage, it saves the message even when the body is empty.
		Messages message = new Messages();
		message.setMsgBody(content);
		message.setContentType(contentType);
		message.setType(msgType);
		message.setId(UuidUtil.generateUuid());
		message.setSession_id(sessionId);
		message.setSendFlag(1);
		message.setIsRead(1);
		message.setTime(timeLong);
		LogUtil.logDebug("json", "time= " + message.getTime());
		// Group messages are stored through MessageSender and one-to-one messages through
		// MessageDb.
		if(isGroup){
			MessageSender.getInstance().saveMessage(message);
			
		}else{
			MessageDb.getInstance().saveMessage(message);			
		}
		// Only a non-empty body refreshes the session list preview.
		if (message.getMsgBody().length() > 0) {
			CharSequence preview = "";
			// A headline that contains GroupChatMemberLoader.emptyHint is not used as the preview;
			// the session's last stored message in MessageDb gives the preview text instead.
			if(message.getType().equals("headline") &&
					message.getMsgBody().toString().contains(GroupChatMemberLoader.emptyHint)){
				Messages temp = MessageDb.getInstance().getLastMessage(sessionId);
				preview = MessageSender.getInstance().getPreviewText(temp);
			}else{
				preview = MessageSender.getInstance().getPreviewText(message);
			}
			SessionManager.getInstance().updateLastestMessage(sessionId, preview);
		}
		return message;
	}
	/**
	 * 保存到sqlite
	 */
	private Messages sendMessage(String sessionId, CharSequence content, int contentType, String msgType,boolean isGroup) {
		// Same shape as insertMessage, but the time is the server-adjusted current time, and
		// nothing is stored when the body is empty.
		LogUtil.logInfo(TAG,"sendMessages");
		Messages message = new Messages();
		message.setId(UuidUtil.generateUuid());
		message.setSession_id(sessionId);
		message.setType(msgType);
		message.setContentType(contentType);
		message.setMsgBody(content);
		message.setSendFlag(1);
		message.setIsRead(1);
		// Device clock plus the server offset, so messages sort against server-stamped ones even
		// when the phone clock is off.
		message.setTime(System.currentTimeMillis() + IMConstants.fetchServerTimeOffset());

		// With an empty body the message object is still returned but never stored, and the
		// preview is left as it was.
		if (message.getMsgBody().length() > 0) {
			if(isGroup){
				boolean insert = MessageSender.getInstance().saveMessage(message);
				LogUtil.logInfo(TAG,
						"body= " + message.getMsgBody() + " id= " + message.getId() + " insert= " + insert);
			}else{
				MessageDb.getInstance().saveMessage(message);
			}
			CharSequence preview = "";
			if(message.getType().equals("headline") &&
					message.getMsgBody().toString().contains(GroupChatMemberLoader.emptyHint)){
				Messages temp = MessageDb.getInstance().getLastMessage(sessionId);
				preview = MessageSender.getInstance().getPreviewText(temp);
			}else{
				preview = MessageSender.getInstance().getPreviewText(message);
			}
			SessionManager.getInstance().updateLastestMessage(sessionId, preview);
		}
		return message;
	}
	/**
	 * 保存到sqlite
	 */
	private Messages saveMessage(String sessionId, CharSequence content, int contentType, String msgType,boolean isGroup,long msgTime) {
		// Same as sendMessage except that the caller supplies the timestamp; an empty body again
		// skips both the save and the preview update.
		Messages message = new Messages();
		message.setId(UuidUtil.generateUuid());
		message.setSession_id(sessionId);
		message.setType(msgType);
		message.setContentType(contentType);
		message.setMsgBody(content);
		message.setSendFlag(1);
		message.setIsRead(1);
		message.setTime(msgTime);

		if (message.getMsgBody().length() > 0) {
			if(isGroup){
				MessageSender.getInstance().saveMessage(message);
			}else{
				boolean insert = MessageDb.getInstance().saveMessage(message);
				LogUtil.logInfo(TAG,
						"body= " + message.getMsgBody() + " id= " + message.getId() + " insert= " + insert);
			}
			CharSequence preview = "";
			if(message.getType().equals("headline") &&
					message.getMsgBody().toString().contains(GroupChatMemberLoader.emptyHint)){
				Messages temp = MessageDb.getInstance().getLastMessage(sessionId);
				preview = MessageSender.getInstance().getPreviewText(temp);
			}else{
				preview = MessageSender.getInstance().getPreviewText(message);
			}
			SessionManager.getInstance().updateLastestMessage(sessionId, preview);
		}
		return message;
	}

	/**
	 * 获取单例
	 */
	public synchronized static VoicePlayer getInstance() {
		// The method is synchronized, so two threads calling it at the same time cannot create two
		// instances.
		if (instance == null) {
			instance = new VoicePlayer();
		}
		return instance;
	}

	/**
	 * 插入一条消息
	 */
	private Messages insertChatMessage(String sessionId, CharSequence msgText, int MsgType, String extra,
			long timeLong, boolean isGroup) {
		// Same behaviour as insertMessage: it always saves, and it updates the preview only for a
		// non-empty body.
		Messages message = new Messages();
		message.setMsgBody(msgText);
		message.setContentType(MsgType);
		message.setType(extra);
		message.setId(UuidUtil.generateUuid());
		message.setSession_id(sessionId);
		message.setSendFlag(1);
		message.setIsRead(1);
		message.setTime(timeLong);

		if(isGroup){
			MessageSender.getInstance().saveMessage(message);
		}else{
			MessageDb.getInstance().saveMessage(message);			
		}

		if (message.getMsgBody().length() > 0) {
			CharSequence preview ;
			if(message.getType().equals("headline") &&
					message.getMsgBody().toString().contains(GroupChatMemberLoader.emptyHint)){
				Messages temp = MessageDb.getInstance().getLastMessage(sessionId);
				preview = MessageSender.getInstance().getPreviewText(temp);
			}else{
				preview = MessageSender.getInstance().getPreviewText(message);
			}
			
			SessionManager.getInstance().updateLastestMessage(sessionId, preview);
		}
		return message;
	}

	/**
	 * Stretches the image to exactly newWidth×newHeight with separate x and y factors, so the
	 * aspect ratio is not kept; for example, 100×50 scaled to 220×220 uses factors 2.2 and 4.4.
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// 获得新的图片
		Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

		return newbm;
	}

	/**
	 * Draws 1 to 9 bitmaps onto a grey 500×500 canvas in a layout chosen by their count; any other
	 * count returns only the grey background.
	 */
	public Bitmap combineBitmaps(Bitmap... bitmaps) {
		final int BMP_COUNT = bitmaps.length;
		final Bitmap bmp = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bmp);
		canvas.drawColor(0xffdedede);
		final Paint paint = new Paint(Paint.DITHER_FLAG);
		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(1);
		switch (BMP_COUNT) {
		case 1:
			// One image fills the canvas with a 20-pixel border: 20 + 460 + 20 = 500.
			Bitmap bmp0 = scaleBitmap(bitmaps[0], 460, 460);
			canvas.drawBitmap(bmp0, 20, 20, null);
			break;
		case 2:
			Bitmap bmp2_a = scaleBitmap(bitmaps[0], 220, 220);
			Bitmap bmp2_b = scaleBitmap(bitmaps[1], 220, 220);
			// Two 220-pixel tiles sit side by side at y=150, which centres them vertically (150 +
			// 220 + 130).
			canvas.drawBitmap(bmp2_a, 20, 150, null);
			canvas.drawBitmap(bmp2_b, 260, 150, null);
			break;
		case 3:
			Bitmap bmp3_a = scaleBitmap(bitmaps[0], 220, 220);
			Bitmap bmp3_b = scaleBitmap(bitmaps[1], 220, 220);
			Bitmap bmp3_c = scaleBitmap(bitmaps[2], 220, 220);
			canvas.drawLine(0, 25, 50, 25, paint);
			canvas.drawBitmap(bmp3_a, 150, 20, null);
			canvas.drawBitmap(bmp3_b, 20, 250, null);
			canvas.drawBitmap(bmp3_c, 260, 250, null);
			break;
		// Four images form a 2×2 grid of 220-pixel tiles.
		case 4:
			Bitmap bmp4_a = scaleBitmap(bitmaps[0], 220, 220);
			Bitmap bmp4_b = scaleBitmap(bitmaps[1], 220, 220);
			Bitmap bmp4_c = scaleBitmap(bitmaps[2], 220, 220);
			Bitmap bmp4_d = scaleBitmap(bitmaps[3], 220, 220);
			canvas.drawBitmap(bmp4_a, 30, 30, null);
			canvas.drawBitmap(bmp4_b, 260, 30, null);
			canvas.drawBitmap(bmp4_c, 30, 260, null);
			canvas.drawBitmap(bmp4_d, 260, 260, null);
			break;
		// From five images up, tiles are 150 pixels on a grid with columns at 20, 180 and 340, a
		// 10-pixel gap; rows that are not full are shifted to x 90 and 260 to sit centred.
		case 5:
			Bitmap bmp5_a = scaleBitmap(bitmaps[0], 150, 150);
			Bitmap bmp5_b = scaleBitmap(bitmaps[1], 150, 150);
			Bitmap bmp5_c = scaleBitmap(bitmaps[2], 150, 150);
			Bitmap bmp5_d = scaleBitmap(bitmaps[3], 150, 150);
			Bitmap bmp5_e = scaleBitmap(bitmaps[4], 150, 150);
			canvas.drawBitmap(bmp5_a, 90, 90, null);
			canvas.drawBitmap(bmp5_b, 260, 90, null);
			canvas.drawBitmap(bmp5_c, 20, 260, null);
			canvas.drawBitmap(bmp5_d, 180, 260, null);
			canvas.drawBitmap(bmp5_e, 340, 260, null);
			break;
		case 6:
			Bitmap bmp6_a = scaleBitmap(bitmaps[0], 150, 150);
			Bitmap bmp6_b = scaleBitmap(bitmaps[1], 150, 150);
			Bitmap bmp6_c = scaleBitmap(bitmaps[2], 150, 150);
			Bitmap bmp6_d = scaleBitmap(bitmaps[3], 150, 150);
			Bitmap bmp6_e = scaleBitmap(bitmaps[4], 150, 150);
			Bitmap bmp6_f = scaleBitmap(bitmaps[5], 150, 150);
			canvas.drawBitmap(bmp6_a, 180, 20, null);
			canvas.drawBitmap(bmp6_b, 90, 180, null);
			canvas.drawBitmap(bmp6_c, 260, 180, null);
			canvas.drawBitmap(bmp6_d, 20, 340, null);
			canvas.drawBitmap(bmp6_e, 180, 340, null);
			canvas.drawBitmap(bmp6_f, 340, 340, null);
			break;
		case 7:
			Bitmap bmp7_a = scaleBitmap(bitmaps[0], 150, 150);
			Bitmap bmp7_b = scaleBitmap(bitmaps[1], 150, 150);
			Bitmap bmp7_c = scaleBitmap(bitmaps[2], 150, 150);
			Bitmap bmp7_d = scaleBitmap(bitmaps[3], 150, 150);
			Bitmap bmp7_e = scaleBitmap(bitmaps[4], 150, 150);
			Bitmap bmp7_f = scaleBitmap(bitmaps[5], 150, 150);
			Bitmap bmp7_g = scaleBitmap(bitmaps[6], 150, 150);
			canvas.drawBitmap(bmp7_a, 90, 20, null);
			canvas.drawBitmap(bmp7_b, 260, 20, null);
			canvas.drawBitmap(bmp7_c, 90, 180, null);
			canvas.drawBitmap(bmp7_d, 260, 180, null);
			canvas.drawBitmap(bmp7_e, 20, 340, null);
			canvas.drawBitmap(bmp7_f, 180, 340, null);
			canvas.drawBitmap(bmp7_g, 340, 340, null);
			break;
		case 8:
			Bitmap bmp8_a = scaleBitmap(bitmaps[0], 150, 150);
			Bitmap bmp8_b = scaleBitmap(bitmaps[1], 150, 150);
			Bitmap bmp8_c = scaleBitmap(bitmaps[2], 150, 150);
			Bitmap bmp8_d = scaleBitmap(bitmaps[3], 150, 150);
			Bitmap bmp8_e = scaleBitmap(bitmaps[4], 150, 150);
			Bitmap bmp8_f = scaleBitmap(bitmaps[5], 150, 150);
			Bitmap bmp8_g = scaleBitmap(bitmaps[6], 150, 150);
			Bitmap bmp8_h = scaleBitmap(bitmaps[7], 150, 150);
			canvas.drawBitmap(bmp8_a, 90, 20, null);
			canvas.drawBitmap(bmp8_b, 260, 20, null);
			canvas.drawBitmap(bmp8_c, 20, 180, null);
			canvas.drawBitmap(bmp8_d, 180, 180, null);
			canvas.drawBitmap(bmp8_e, 340, 180, null);
			canvas.drawBitmap(bmp8_f, 20, 340, null);
			canvas.drawBitmap(bmp8_g, 180, 340, null);
			canvas.drawBitmap(bmp8_h, 340, 340, null);
			break;
		// Nine images fill the full 3×3 grid; 340 + 150 leaves a 10-pixel right border.
		case 9:
			Bitmap bmp9_a = scaleBitmap(bitmaps[0], 150, 150);
			Bitmap bmp9_b = scaleBitmap(bitmaps[1], 150, 150);
			Bitmap bmp9_c = scaleBitmap(bitmaps[2], 150, 150);
			Bitmap bmp9_d = scaleBitmap(bitmaps[3], 150, 150);
			Bitmap bmp9_e = scaleBitmap(bitmaps[4], 150, 150);
			Bitmap bmp9_f = scaleBitmap(bitmaps[5], 150, 150);
			Bitmap bmp9_g = scaleBitmap(bitmaps[6], 150, 150);
			Bitmap bmp9_h = scaleBitmap(bitmaps[7], 150, 150);
			Bitmap bmp9_i = scaleBitmap(bitmaps[8], 150, 150);
			canvas.drawBitmap(bmp9_a, 20, 20, null);
			canvas.drawBitmap(bmp9_b, 180, 20, null);
			canvas.drawBitmap(bmp9_c, 340, 20, null);
			canvas.drawBitmap(bmp9_d, 20, 180, null);
			canvas.drawBitmap(bmp9_e, 180, 180, null);
			canvas.drawBitmap(bmp9_f, 340, 180, null);
			canvas.drawBitmap(bmp9_g, 20, 340, null);
			canvas.drawBitmap(bmp9_h, 180, 340, null);
			canvas.drawBitmap(bmp9_i, 340, 340, null);
			break;
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bmp;
	}

	/**
	 * Headline with an explicit time, stored through insertMessage even when empty.
	 */
	public Messages addHeadlineAt(String sessionId, CharSequence content, long timeLong, boolean isGroup) {
		Messages msg = insertMessage(sessionId, content, 0, "headline", timeLong,isGroup);
		return msg;
	}

	/**
	 * Headline stamped with the current server-adjusted time through sendMessage.
	 */
	public Messages addHeadline(String sessionId, CharSequence content, boolean isGroup) {
		Messages msg = sendMessage(sessionId, content, 0, "headline", isGroup);
		return msg;
	}
	/**
	 * Headline with a caller-given time through saveMessage, which skips empty bodies.
	 */
	public Messages addHeadlineWithTime(String sessionId, CharSequence content, boolean isGroup,long msgTime) {
		Messages msg = saveMessage(sessionId, content, 0, "headline", isGroup, msgTime);
		return msg;
	}

	public Sessions createSession(String contact, int type, CharSequence body) {
		// The session's time is taken from IMConstants.getServerTimeMillis(); the other numeric
		// fields start at 0.
		Sessions sessions = new Sessions(contact, type, 0, body, IMConstants.getServerTimeMillis(), 0, 0);
		return sessions;
	}

	public Messages addHeadlineLocal(String sessionId, CharSequence content, long timeLong, boolean isGroup) {
		Messages msg =insertChatMessage(sessionId, content, 0, "headline", timeLong,isGroup);
		return msg;
	}

	/**
	 * A null account gives an empty Friends object instead of null.
	 */
	public Friends convertToFriend(AccountInfo db) {
		Friends friends = new Friends();
		if(db != null){
			friends.setFriendId(db.getId());
			friends.setFriendName(db.getNickName());
			friends.setFriendIconBase(db.getIconUrl());
			friends.setFriendImagePath(db.getImageUrl());
			friends.setFriendPhone(db.getPhone());
			friends.setFriendSex(db.getGenderAsInt());
			friends.setFriendNote(db.getSignature());
		}
		
		return friends;
	}

	/**
	 * Picks the label by how far time is from the server-adjusted now: more than one hour in the
	 * future gives "MM-dd HH:mm", the same weekday within 24 hours gives "HH:mm", the adjacent
	 * weekday within two days gives a resource string plus the time, another weekday within seven
	 * days gives the weekday name plus the time, otherwise "MM-dd HH:mm" in the same year or
	 * "yyyy-MM-dd".
	 */
	public String formatDateTime(long time) {
		long serverTime = System.currentTimeMillis() + IMConstants.fetchServerTimeOffset();
		Calendar serverCal = Calendar.getInstance(Locale.CHINA);
		serverCal.setTimeInMillis(serverTime);
		int serverDayOfWeek = serverCal.get(Calendar.DAY_OF_WEEK);
		int serverYear = serverCal.get(Calendar.YEAR);
		String time_str;
		// The same Calendar is reused, so the server-side fields must be read before it is moved
		// to the message time.
		serverCal.setTimeInMillis(time);
		int dayOfWeek = serverCal.get(Calendar.DAY_OF_WEEK);
		int year = serverCal.get(Calendar.YEAR);

		// Whole days, rounded toward zero; for example, a 30-hour difference gives 108000000 /
		// 86400000 = 1.
		int dayDiff = (int) Math.abs((serverTime - time) / (1000 * 3600 * 24));

		// Times in the future by up to one hour fall through to the normal branches, which allows
		// for small clock skew.
		if (time > serverTime && time - serverTime > 1 * 60 * 60 * 1000) {
			 time_str = dateTimeFormat.format(time);
		} else {
			if (dayDiff < 1 && serverDayOfWeek == dayOfWeek) {
				time_str = timeFormat.format(time);
			} else if (dayDiff < 2 && (Math.abs(serverDayOfWeek - dayOfWeek) == 1 || Math.abs(serverDayOfWeek-dayOfWeek) == 6)) {
				// 昨天
				time_str = IMConstants.getAppContext().getString(2131363080) + " " + timeFormat.format(time);
			} else if (dayDiff < 7 && serverDayOfWeek != dayOfWeek) {
				// 星期几
				String weekdate = "";
				// Weekday names come from the context field, which play may have replaced with an
				// activity context.
				switch (dayOfWeek) {
				case Calendar.SUNDAY:
					weekdate = context.getString(2131363051);
					break;
				case Calendar.MONDAY:
					weekdate = context.getString(2131363045);
					break;
				case Calendar.TUESDAY:
					weekdate = context.getString(2131363046);
					break;
				case Calendar.WEDNESDAY:
					weekdate = context.getString(2131363047);
					break;
				case Calendar.THURSDAY:
					weekdate = context.getString(2131363048);
					break;
				case Calendar.FRIDAY:
					weekdate = context.getString(2131363049);
					break;
				case Calendar.SATURDAY:
					weekdate = context.getString(2131363050);
					break;
				}
				time_str = weekdate + " " + timeFormat.format(time);
			} else if (year == serverYear) {
				time_str = dateTimeFormat.format(time);
			} else {
				time_str = fullDateFormat.format(time);
			}
		}
		return time_str;
	}

	/**
	 * 应用喇叭模式  0表示默认  1表示扬声器 2表示听筒
	 *  
	 * @param mode
	 */
	public void applySpeakerMode(int mode) {
		// The stored flag only matters for mode 0; modes 1 and 2 force their own output, and any
		// other value changes nothing.
		boolean speakerOn = (Boolean) SharedPreferencesUtil.getValue(
				SharedPreferencesUtil.FileType.MESSAGE, "SPEAKER_ON", false);
		// Mode 2, or mode 0 with SPEAKER_ON true, gives AudioPlayer output mode 2; mode 1, or mode
		// 0 with the flag false, gives output mode 1.
		if ((mode == 0 && speakerOn) || 2 == mode) {
			AudioPlayer.getInstance().setOutputMode(2);
			LogUtil.logInfo("imdev", "根据设置  听筒模式");
		} else if ((mode == 0 && !speakerOn) || 1 == mode) {
			AudioPlayer.getInstance().setOutputMode(1);
			LogUtil.logInfo("imdev", "根据设置  扬声器模式");
		}
	}

	public void startActivity(Activity ac, Intent viewIntent, boolean checkIntent) {
		ac.startActivity(viewIntent);
	}

	/**
	 * 初始化语音播放器
	 */
	public void initPlayer(Context ac, int mode) {
		// 获取audioManager
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Registers this object as the completion and error listener, so the end of a clip comes
		// back to onCompletion and moves to the next item.
		AudioPlayer.getInstance().setAudioManager(audioManager);
		AudioPlayer.getInstance().setCompletionListener(this);
		AudioPlayer.getInstance().setErrorListener(this);
		AudioPlayer.getInstance().setPreparedListener(null);
		//0表示默认  1表示扬声器 2表示听筒
		if(-1 == mode){
			mode = 0;
		}
		audioMode = mode;
		applySpeakerMode(mode);
	}

	/**
	 * 设置聊天页动画
	 */
	public void setAnimation(AnimationDrawable ad) {
		// The previous animation is stopped before it is replaced, so two bubbles never animate at
		// once.
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
		animationDrawable = ad;
	}

	public void setPlayingView(View pv) {
		playingView = pv;
	}

	public void hideKeyboard(EditText input) {
		InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null != imm) {
			// HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
			imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void setPlayingId(String playingId) {
		this.playingId = playingId;
	}

	/**
	 * Plays only the first item; later items play because onCompletion removes the head and calls
	 * this again, and an empty list ends the chain. The list, context and player setup are stored
	 * before the checks below, even if nothing then plays.
	 */
	public void play(ArrayList<MessageItem> items, Context ac, int backgroundId, int mode) {
		if (items == null || items.size() == 0) {
			return;
		}
		playList = items;
		context=ac;
		this.backgroundRes= backgroundId;
		initPlayer(ac, mode);
		MessageItem item ;
		item = items.get(0);
		if(item.message.isMyself()){
			backgroundRes = 2130968591;
		}else{
			backgroundRes = 2130968590;			
		}

		String localPath = item.message.getLocalPath();
		String mag_id = item.message.getId();
		playingView = item.contentView;
		// Playback happens only when the bubble view's tag equals the message id, so the view must
		// still show this message; otherwise the method returns silently.
		if (playingView.getTag() != null && mag_id.equals(playingView.getTag().toString())) {
			item.contentView.setBackgroundResource(backgroundRes);
			// Only unread items with a status badge are checked for a missing file; a missing file
			// clears playingId, shows a toast and ends the chain.
			if (item.message.getIsRead() == 0 && item.statusView != null) {
				File file = new File(item.message.getLocalPath());
				if (!file.exists()) {
					LogUtil.logInfo("voice", "file.exists playingMagId = null");
					playingId = "";
					Toast.makeText(StorePlusApplication.getInstance().getApplicationContext(), "连续播放音频文件不存在！", Toast.LENGTH_SHORT).show();
					return;
				}
				item.message.setIsRead(1);
				// The read flag is saved to the database before the badge is hidden, so the
				// message stays marked as read after the list reloads.
				ContentValues values = MessageSender.getInstance().buildContentValues(item.message);
				MessageDb.getInstance().updateMessage(values, item.message.getId());
				item.statusView.setVisibility(View.GONE);
			}
			playingId = item.message.getId();

			// This cast needs the background just set to be an AnimationDrawable; otherwise a
			// ClassCastException ends the call before any audio starts.
			AnimationDrawable anim = (AnimationDrawable) item.contentView.getBackground();
			setAnimation(anim);
			anim.start();
			
			// 播放语音
			AudioPlayer.getInstance().play(localPath);
		}
	}
	
	/**
	 * Same flow as play, but it passes seek to AudioPlayer.play so the first clip starts from that
	 * position; clips that follow through onCompletion go through play and start from the
	 * beginning.
	 */
	public void playFrom(ArrayList<MessageItem> items, Context ac, int backgroundId, int mode,int seek) {
		if (items == null || items.size() == 0) {
			return;
		}
		playList = items;
		context =ac;
		this.backgroundRes = backgroundId;
		initPlayer(ac, mode);
		MessageItem item ;
		item = items.get(0);
		if(item.message.isMyself()){
			backgroundRes = 2130968591;
		}else{
			backgroundRes = 2130968590;			
		}

		String localPath = item.message.getLocalPath();
		String mag_id = item.message.getId();
		playingView = item.contentView;
		if (playingView.getTag() != null && mag_id.equals(playingView.getTag().toString())) {
			item.contentView.setBackgroundResource(backgroundRes);
			if (item.message.getIsRead() == 0 && item.statusView != null) {
				File file = new File(item.message.getLocalPath());
				if (!file.exists()) {
					LogUtil.logInfo("voice", "file.exists playingMagId = null");
					playingId = "";
					Toast.makeText(StorePlusApplication.getInstance().getApplicationContext(), "连续播放音频文件不存在！", Toast.LENGTH_SHORT).show();
					return;
				}
				item.message.setIsRead(1);
				ContentValues values = MessageSender.getInstance().buildContentValues(item.message);
				MessageDb.getInstance().updateMessage(values, item.message.getId());
				item.statusView.setVisibility(View.GONE);
			}
			playingId = item.message.getId();

			AnimationDrawable anim = (AnimationDrawable) item.contentView.getBackground();
			setAnimation(anim);
			anim.start();
			
			// 播放语音
			AudioPlayer.getInstance().play(localPath, seek);
		}
	}

	/**
	 * 语音是否正在播放
	 * 
	 * @return true表示正在播放
	 */
	public boolean isPlaying() {
		return AudioPlayer.getInstance().isPlaying();
	}

	/**
	 * Same decision tree as formatDateTime with shorter labels: "MM-dd" for future or same-year
	 * dates, "HH:mm" for today, the resource string alone for the adjacent day, the weekday name
	 * alone within a week, and "yyyy-MM-dd" otherwise.
	 */
	public String formatShortDateTime(long timeMill) {
		long serverTime = System.currentTimeMillis() + IMConstants.fetchServerTimeOffset();
		Calendar serverCal = Calendar.getInstance(Locale.CHINA);
		serverCal.setTimeInMillis(serverTime);
		int serverDayOfWeek = serverCal.get(Calendar.DAY_OF_WEEK);
		int serverYear = serverCal.get(Calendar.YEAR);
		String time_str;
		serverCal.setTimeInMillis(timeMill);
		int dayOfWeek = serverCal.get(Calendar.DAY_OF_WEEK);
		int year = serverCal.get(Calendar.YEAR);

		int dayDiff = (int) Math.abs((serverTime - timeMill) / (1000 * 3600 * 24));

		// For example, a message stamped 90 minutes ahead of server time is more than one hour
		// ahead, so it is shown as "MM-dd".
		if (timeMill > serverTime && timeMill - serverTime > 1 * 60 * 60 * 1000) {
			time_str = shortDateFormat.format(timeMill);
		} else {
			if (dayDiff < 1 && serverDayOfWeek == dayOfWeek) {
				time_str = timeFormat.format(timeMill);
			} else if (dayDiff < 2 && (Math.abs(serverDayOfWeek - dayOfWeek) == 1 || Math.abs(serverDayOfWeek-dayOfWeek) == 6)) {
				// 昨天
				time_str = IMConstants.getAppContext().getString(2131363080);
			} else if (dayDiff < 7 && serverDayOfWeek != dayOfWeek) {
				// 星期几
				String weekdate = "";
				switch (dayOfWeek) {
				case Calendar.SUNDAY:
					weekdate = context.getString(2131363051);
					break;
				case Calendar.MONDAY:
					weekdate = context.getString(2131363045);
					break;
				case Calendar.TUESDAY:
					weekdate = context.getString(2131363046);
					break;
				case Calendar.WEDNESDAY:
					weekdate = context.getString(2131363047);
					break;
				case Calendar.THURSDAY:
					weekdate = context.getString(2131363048);
					break;
				case Calendar.FRIDAY:
					weekdate = context.getString(2131363049);
					break;
				case Calendar.SATURDAY:
					weekdate = context.getString(2131363050);
					break;
				}
				time_str = weekdate;
			} else if (year == serverYear) {
				time_str = shortDateFormat.format(timeMill);
			} else {
				time_str = fullDateFormat.format(timeMill);
			}
		}
		return time_str;
	}

	/**
	 * 获取正在播放语音的messageId
	 */
	public String getPlayingId() {
		return playingId;
	}
	
	public ArrayList<MessageItem> getPlayList() {
		return playList;
	}
	
	public int getCurrentPosition(){
		return AudioPlayer.getInstance().getCurrentPosition();
	}

	public void stopPlayer() {
		// Releases the underlying player, whereas stopPlaying only stops and resets it.
		AudioPlayer.getInstance().release();
	}
	
	/**
	 * Does nothing unless audio is playing; when it is, every bubble in the list gets its static
	 * background chosen by view id, and the shared list is cleared, which also empties the
	 * caller's list.
	 */
	public void stopPlaying() {
		if (AudioPlayer.getInstance().isPlaying()) {
			AudioPlayer.getInstance().stop();
			AudioPlayer.getInstance().reset();
			LogUtil.logInfo("imdev", "stopPlaying");
			if(playList != null){
				for(MessageItem item : playList){
					if (item.contentView.getId() == R.id.chat_item_content_audio) {
						item.contentView.setBackgroundResource(2130838395);
					} else if(item.contentView.getId() == R.id.chat_item_content_audio_myself){
						item.contentView.setBackgroundResource(2130838389);
					}
				}
				playingId = "";
				playingView = null;
				playList.clear();
			}			
		}
	}
	
	public void cancelNotification(){
		NotificationManager manager =(NotificationManager) (context.getSystemService(Context.NOTIFICATION_SERVICE));
	    // Cancels notification id 101 on the current context, then clears the two stored
	    // notification values by writing null.
	    manager.cancel(101);
		EnvConfig.getInstance().putStringPreference("NOTI_MEMBERS", null);
		EnvConfig.getInstance().putStringPreference("NOTI_MSG_COUNT", null);
	}

	/**
	 * 播放完成监听事件
	 */
	@Override
	public void onCompletion(MediaPlayer arg0) {
		// The next item is played only while the bubble animation runs; onError stops it first, so
		// a completion after an error only logs. Needs play to have set animationDrawable and
		// playingView.
		if (animationDrawable.isRunning()) {
			// The animation is shown at frame 3 before it stops, so the bubble rests on a fixed
			// image.
			animationDrawable.selectDrawable(3);
			animationDrawable.stop();
			LogUtil.logInfo("voice", "onCompletion playingMagId = null");
			playingId = "";
			if (playingView.getId() == R.id.chat_item_content_audio) {
				playingView.setBackgroundResource(2130838395);
			} else if (playingView.getId() == R.id.chat_item_content_audio_myself) {
				playingView.setBackgroundResource(2130838389);
			}
			playingView = null;
			// Removing the head and calling play again moves through the list one item at a time;
			// for example, a 3-item list plays items 1, 2 and 3, and the fourth call returns
			// because the list is empty.
			playList.remove(0);
			seekPosition = 0;
			// Mode 1 is applied here, but the play call below runs initPlayer with audioMode,
			// which applies that mode again.
			applySpeakerMode(1);
			play(playList,context,backgroundRes,audioMode);
		}
		LogUtil.logInfo("imdev", "played to the end onCompletion");
	}

	/**
	 * 播放错误监听事件
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Stops the animation on frame 3 but does not touch playList, so stored items stay until
		// stopPlaying or the next play.
		if (animationDrawable.isRunning()) {
			animationDrawable.selectDrawable(3);
			animationDrawable.stop();
		}
		playingView = null;
		LogUtil.logInfo("voice", "onError playingMagId = null");
		playingId = "";
		// Returning false tells MediaPlayer the error was not handled, so Android then calls
		// onCompletion, which finds the animation stopped and does not move to the next item.
		return false;
	}


	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp != null) {
			// The seek must happen after preparation and before start, so playback begins at
			// seekPosition; the flag is then cleared so later prepares start at zero.
			if (pendingSeek) {
				mp.seekTo(seekPosition);
			}
			mp.start();
			pendingSeek = false;
			LogUtil.logInfo("imdev", "IMHelper----onPrepared if");
		}
	}

}
