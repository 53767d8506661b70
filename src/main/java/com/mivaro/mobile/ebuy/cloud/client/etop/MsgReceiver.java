/*
 * Handles incoming chat, public-account and group-chat messages: it creates or updates the
 * matching session, prefetches media, stores the message, and then rings, vibrates and posts a
 * status-bar notification. dealNewMsg is the entry point, and sendCacheMsg feeds the static queue
 * through it. After a 500 ms delay, notice chooses between the single-message notification and the
 * summary notification. Both notification paths use id 101 and share running counters stored in
 * EnvConfig, so each new notification replaces the previous one and reports totals built up over
 * several messages. The singleton keeps the last Ringtone so that a tone already playing is not
 * started again.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RemoteViews;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.base.ToastHelper;
import com.mivaro.mobile.ebuy.cloud.common.log.ImSettings;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.VibrateUtil;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageConfiguration.ImgSizeType;
import com.mivaro.mobile.ebuy.cloud.common.image.ResourceDownloader;
import com.mivaro.mobile.ebuy.cloud.common.image.MessageImageDownloader;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.NewFriendsManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendChatHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.GroupChatMemberLoader;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicImgTextBean;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionManager;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.ebuy.cloud.utils.data.MenuButtonConverter;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.file.MessageUtils;
import com.mivaro.mobile.ebuy.cloud.widget.im.ChatProductView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class MsgReceiver {
  private static final String TAG = MsgReceiver.class.getSimpleName();
  /**
   * Application context taken from StorePlusApplication in the constructor, so the singleton does
   * not hold on to an Activity.
   */
  Context mContext;
  /**
   * Created lazily by getInstance on its first call; every later call returns the same object.
   */
  private static MsgReceiver instance;
  /**
   * Messages parked for later processing. sendCacheMsg drains this queue through dealNewMsg until
   * poll returns null.
   */
  public static LinkedBlockingQueue<Messages> cachedMsgs = new LinkedBlockingQueue<Messages>();
  /**
   * The last tone started by ringtonePlay. It is kept so the next call can check isPlaying and
   * skip starting a second tone on top of it.
   */
  private Ringtone ringTone;
  /**
   * Built once on the first call that uses a custom ring index, then reused so the
   * notification-sound cursor is not queried again.
   */
  private RingtoneManager ringtoneManager;
  /**
   * Group ids added through addDismissedMUC, removed through remvoeDismissedMUC and emptied by
   * resetDismissedMUC.
   */
  private transient HashSet<String> mDismissedMUC = new HashSet<String>();
  private final boolean customBar = true;

  private MsgReceiver() {
    mContext = StorePlusApplication.getInstance().getApplicationContext();
  }

  public static MsgReceiver getInstance() {
    if (instance == null)
      instance = new MsgReceiver();

    return instance;
  }

  /**
   * Empties the set of dismissed group ids.
   */
  public void resetDismissedMUC() {
    mDismissedMUC.clear();
  }

  /**
   * Only acts when the sender is not already a local friend. If a pending new-friend entry exists,
   * it is marked with state 2 and a broadcast is sent. A placeholder Friends row holding just the
   * name and the current time is inserted, and then the full profile is requested.
   */
  private void addDischargedFriend(String friendName) {
    if (!FriendManager.getInstance().hasFriend(friendName)) {
      if (NewFriendsManager.getInstance().hasNewFriend(friendName)) {
        NewFriendsManager.getInstance().setFriendAccepted(friendName, 2);
        mContext.sendBroadcast(new Intent("android.intent.action.VALIDATEDRL_SUCCESS"));
      }
      // Most fields are left empty here. requestFriendDetail, issued just below, is what asks for
      // the real profile data.
      Friends frnd = new Friends(friendName, "", "", 1, "", 0, "",
          "", "", "", "", 1, 0, 1, System.currentTimeMillis(), null, "", 0, null, null);

      FriendManager.getInstance().insertFriend(frnd);
      LogUtil.logInfo(TAG, "走了addDischargedFriend方法");
      IMConstants.setSearchFriendTab("msg_addFriend");
      FriendManager.getInstance().requestFriendDetail(friendName, 1053, null);
    }
  }

  /**
   * Returns the part after the first slash, so "room@host/alice" gives "alice". Returns null for a
   * null or empty input, or when there is no slash.
   */
  private String extraJid(String oriJid) {
    String jid = null;
    if (!TextUtils.isEmpty(oriJid)) {
      int split = oriJid.indexOf("/");
      if (-1 != split)
        jid = oriJid.substring(split + 1);
    }
    return jid;
  }

  /**
   * Handles one incoming message in this order: session bookkeeping, media prefetch, unread
   * broadcast, save, duplicate correction, alert decision, ring or vibrate, and finally a
   * notification scheduled 500 ms later. Session types used here are 0 for a chat session, 5 for a
   * newly created group session and 2 for a group session already handled once.
   */
  public void dealNewMsg(Messages message) {
    LogUtil.logDebug(TAG, "@dealNewMsg.message:" + message);
    // A text message (content type 0) with an empty body is dropped before it touches any session
    // or storage.
    if (message.getMsgBody().length() <= 0 && message.getContentType() == 0)
      return;
    int msgType = message.getContentType();

    String sessionId = message.getSession_id();
    Sessions session = SessionManager.getInstance().getSession(sessionId);
    // No local session exists yet. Chat and public messages get a new session of type 0 right
    // here; group messages take the separate path below.
    if (null == session) {
      LogUtil.logInfo(TAG, "本地没有会话");
      if (message.getType().equals("chat") || message.getType().equals("publics")) {
        CharSequence preview = MessageSender.getInstance().getPreviewText(message);

        session = VoicePlayer.getInstance().createSession(sessionId, 0, preview);

        // A new live message starts the unread count at 1. An offline message leaves the unread
        // count untouched.
        if (!message.isOffline())
          session.setUnreadNum(1);// 离线消息不计入未读消息数中

        LogUtil.logInfo(TAG, "sessionId: " + session.getSessionId());
        SessionManager.getInstance().notifySession(session);
      } else if (message.getType().equals("groupchat")) {
        SessionDao sessionDao = SessionDao.getInstance();
        synchronized (sessionDao) {
          if (!sessionDao.exists(sessionId)) {
            Sessions ss = VoicePlayer.getInstance().createSession(sessionId, 5, "");
            LogUtil.logInfo(TAG, "sessionId: " + ss.getSessionId());
            SessionManager.getInstance().notifySession(ss);
          }
        }
        // Runs the same message again from the top now that the group session has been created.
        // That second pass takes the existing-session branch, where the type 5 is turned into 2
        // and the group data is fetched.
        dealNewMsg(message);
        return;
      }
    } else {
      LogUtil.logInfo(TAG, "本地有会话 sessionId: " + session.getSessionId());
      // Only runs the first time a message arrives for a type-5 group session. From then on the
      // session counts as type 2 and these checks are skipped.
      if (session.getSessionType() == 5) {
        session.setSessionType(2);
        // 判断讨论组信息在本地是否已经存在
        boolean isExists = FriendChatHelper.getInstance().isFriend(sessionId);
        LogUtil.logInfo(TAG, sessionId + " 本地讨论组信息 GroupChatInfo存在: " + isExists);
        long memberCount = GroupChatMemberLoader.getInstance().getGroupCount(sessionId);
        LogUtil.logDebug(TAG, "@dealNewMsg.memberCount:" + memberCount);
        // If there is no local group record, a bare GroupChatInfo is inserted and both the group
        // name and the member list are requested. If the record exists but fewer than 2 members
        // are stored, only the members are requested again.
        if (!isExists) {
          GroupChatDao.getInstance().insertGroupChat(new GroupChatInfo(sessionId));
          // 本地没有讨论组时，查询讨论组名称并拉取成员
          LogUtil.logVerbose(TAG, "查询讨论组昵称：" + sessionId);
          XmppManager.getInstance().notifyGoupChatName(sessionId);
          XmppManager.getInstance().getGroupChatMembers(sessionId);
        } else if (memberCount < 2) {
          LogUtil.logDebug(TAG, "讨论组" + sessionId + "没有成员，现在拉取成员");
          XmppManager.getInstance().getGroupChatMembers(sessionId);
        }
      }
      // Existing sessions take the new message's preview text and time. The unread count goes up
      // by one only for live messages, for example 3 becomes 4.
      CharSequence preview = MessageSender.getInstance().getPreviewText(message);
      session.setLastestMessage(preview);
      session.setLastestTime(message.getTime());
      if (!message.isOffline())
        session.setUnreadNum(session.getUnreadNum() + 1);// 离线消息不计入未读消息数中
      SessionManager.getInstance().updateSession(session);
    } 

    // Content type 1 submits two downloads: the default image and then the BIG_IMAGE variant. That
    // way both are already local when the chat is opened.
    if (msgType == 1) {// 图片提前下载
      ResourceDownloader.instance.submit(new MessageImageDownloader(message
          .getImageInfo()));
      // 再下载一次大图
      ImageConfiguration ic = new ImageConfiguration();
      ic.setSizeType(ImgSizeType.BIG_IMAGE);
      ResourceDownloader.instance.submit(new MessageImageDownloader(message
          .getImageInfo(ic)));
    } else if (msgType == 2) {// 语音提前下载
      // Content type 2 hands the voice message to runInBackground with no handler, so nobody is
      // called back when it finishes.
      MessageSender.getInstance().runInBackground(message, (Handler) null);
    } else if (msgType == 3) {
      ResourceDownloader.instance.submit(new MessageImageDownloader(message
          .getImageInfo()));
    } else if (msgType == 7) {
      String path = message.getLocalPath();
      if (!TextUtils.isEmpty(path)) {
        String remote = message.getIconRemotePath();
        String gifPath = EmotionManager.getLargeGifPath(path, remote);
        String pngPath = EmotionManager.getSmallPngPath(path, remote);
        if (TextUtils.isEmpty(pngPath) || TextUtils.isEmpty(gifPath)) {
          MessageSender.getInstance().postUpdateAsync(message);
        }
      }
    }

    // The message is marked unread before it is saved. The broadcast then carries the session
    // object, whose unread count has already been updated above.
    message.setIsRead(0);
    Intent intent = new Intent();
    intent.setAction("unReadUpdate_filter");
    intent.putExtra("sessions", session);// 该方法用于数据的传递
    mContext.sendBroadcast(intent);

    LogUtil.logError("json", "time= " + message.getTime());// 信息发送的时间
    // saveMessage returning false is taken to mean the message is a duplicate. For a live message,
    // the increment made above is then undone, clamped at zero. For example, 4 goes back to 3, but
    // 0 stays 0.
    boolean ret = MessageSender.getInstance().saveMessage(message);
    if ((!ret) && (!message.isOffline())) {
      int unread = session.getUnreadNum();
      if (unread > 0) {
        unread--;
        session.setUnreadNum(unread);
        LogUtil.logDebug("devlog", "重复消息，消息数减一：" + session.getUnreadNum());
        SessionManager.getInstance().updateSession(session);
      }
    }// 处理重复消息的情况。
    // Muted chats never alert. Muted group chats alert only when the message has isNotifyMe set.
    // In addition, nothing alerts unless the message was newly saved and the "msgnotice" setting
    // equals "0".
    boolean alert = true;
    if (message.getType().equals("chat")) {
      addDischargedFriend(message.getSession_id());
      if (FriendManager.getInstance().getNoticeFlag(message.getSession_id()) == 1) {
        alert = false;
      }
    } else if (message.getType().equals("groupchat")) {
      if (GroupChatDao.getInstance().getNoticeFlag(message.getSession_id()) == 1) {
        alert = message.isNotifyMe();// 如果是消息免打扰，就看是否@我
      }
    }
    if (alert && ret
        && "0".equals(ImSettings.getInstance().getString("msgnotice"))) {
      boolean isLoginOn = (Boolean) SharedPreferencesUtil
          .getValue(FileType.IMP_LOGIN, ConfigKeys.getRingKey(),
              Boolean.valueOf(false));
      int ringFlag = (Integer) SharedPreferencesUtil.getValue(
          FileType.RING, "ring",
          Integer.valueOf(0));
      boolean isRing = ImSettings.getInstance().getFlag("ringBox");
      boolean isVibrate = ImSettings.getInstance().getFlag("vibrationBox");
      // Live messages ring (unless their session matches IMConstants.getGroupId()) and vibrate for
      // 300 ms, each depending on its own setting.
      if (!message.isOffline()) {
        if (isRing) {
          if (!message.getSession_id().equals(IMConstants.getGroupId())) {
            ringtonePlay(ringFlag);
          }
        }
        if (isVibrate) {
          VibrateUtil.vibrate(mContext, 300L);
        }
      } else if (message.isOffline()) {
        if (isLoginOn) {
          if (isRing) {
            ringtonePlay(ringFlag);
          }
          if (isVibrate) {
            VibrateUtil.vibrate(mContext, 300L);
          }
          SharedPreferencesUtil.putValue(FileType.IMP_LOGIN, ConfigKeys.getRingKey(), Boolean.valueOf(false));
        }
      }
      // The notification is posted 500 ms later on the ToastHelper handler instead of immediately
      // on this thread.
      ToastHelper.getHandler().postDelayed(new Runnable() {
        @Override
        public void run() {
          notice(message, mContext);
        }
      }, 500L);
    }
  }

  /**
   * Uses the single-message notification when isNotifyMe is set, and the summary notification
   * otherwise. Nothing is shown if the message's session matches IMConstants.getGroupId() or if
   * IMConstants.isInForeground() is true. The offline and live branches do exactly the same thing.
   */
  final void notice(Messages msg, Context context) {
    if (msg.isNotifyMe()) {
      if (!msg.getSession_id().equals(IMConstants.getGroupId())) {
        if (!IMConstants.isInForeground()) {
          showOneMsgNotification(msg, context);
        }
      }
    } else {
      if (msg.isOffline()) {
        if (!msg.getSession_id().equals(IMConstants.getGroupId())) {
          if (!IMConstants.isInForeground()) {
            showNewMsgNotification(msg, context);
          }
        }
      } else {
        if (!msg.getSession_id().equals(IMConstants.getGroupId())) {
          if (!IMConstants.isInForeground())
            showNewMsgNotification(msg, context);
        }
      }
    }
  }

  /**
   * ringFlag 0 plays the system's default notification sound. Any other value N picks entry N−1 of
   * the notification-sound list, so ringFlag 3 plays the third entry, at index 2. In both cases
   * nothing new starts while the stored tone is still playing.
   */
  private void ringtonePlay(int ringFlag) {
    if (ringFlag == 0) {
      boolean isPlaying = false;
      if (ringTone != null) {
        isPlaying = ringTone.isPlaying();
      }
      if (isPlaying) {
        LogUtil.logError(TAG, "ring tone is playing");
      } else {
        // The default notification URI is looked up again on each call, so a change made in system
        // settings takes effect on the next message.
        Uri ringtoneUri = RingtoneManager
            .getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_NOTIFICATION);
        ringTone = RingtoneManager.getRingtone(mContext, ringtoneUri);
        ringTone.play();
      }
    } else {
      try {
        if (ringtoneManager == null) {
          ringtoneManager = new RingtoneManager(mContext);
          ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
          // The cursor is loaded once here because RingtoneManager.getRingtone(int) resolves a
          // position against that cursor.
          ringtoneManager.getCursor();
        }
        if (ringTone == null || !(ringTone.isPlaying())) {
          ringTone = ringtoneManager.getRingtone(ringFlag - 1);
          ringTone.play();
        } else {
          LogUtil.logError(TAG, "ring tone is playing");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Loops until poll returns null. Any message added to the queue while the loop is running is
   * processed in the same pass.
   */
  public void sendCacheMsg() {
    if (cachedMsgs == null) {
      return;
    }
    while (true) {
      Messages m = cachedMsgs.poll();
      if (m == null) {
        break;
      } else {
        dealNewMsg(m);
      }
    }
  }

  /**
   * Builds the chat screen intent for a notification tap. It returns null when there is no local
   * session or the session type is neither 0 nor 2, and the callers then open FrameActivity
   * instead.
   */
  private Intent getChatIntent(Context context, Messages msg) {
    Intent chat = new Intent(context, ChatActivity.class);
    // SINGLE_TOP together with REORDER_TO_FRONT brings an existing ChatActivity forward instead of
    // stacking a new one.
    chat.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

    String sessionId = msg.getSession_id();

    Sessions sp = SessionManager.getInstance().getSession(sessionId);
    Sessions session = null;
    if (null == sp) {
      return null;
    } else {
      int type = sp.getSessionType();
      // For a one-to-one chat, MEMBERS holds two entries: the account owner first, then the peer.
      // The title is the peer's alias, or the peer's name when the alias is empty. If the peer is
      // not a local friend, the intent carries no extras.
      if (type == 0) {// 单聊会话
        session = sp;
        session.setSessionType(0);
        Friends friend = FriendManager.getInstance().getFriend(session.getSessionId());
        Friends[] members = null;
        String title = null;
        if (null != friend) {
          Friends me = FriendManager.getInstance().getFriend(UserSessionManager.getInstance().getAccountId());
          members = new Friends[2];
          members[0] = me;
          members[1] = friend;
          if (!TextUtils.isEmpty(friend.getFriendAlias()))
            title = friend.getFriendAlias();
          else
            title = friend.getFriendName();
          Bundle bundle = new Bundle();
          bundle.putSerializable("SESSION", session);
          bundle.putSerializable("MEMBERS", members);
          bundle.putSerializable("friendName", title);
          chat.putExtras(bundle);
        }
      } else if (type == 2) {// 群组会话
        session = sp;
        GroupChatInfo gi = GroupChatDao.getInstance().findGroupChat(session.getSessionId());
        // A missing group record, or an owner value containing "$err", triggers a new member
        // request. The member list is still read from local storage right after, whatever the
        // outcome.
        if (gi == null || gi.getOwner().contains("$err")) {
          // 群信息不存在或无效时重新拉取成员
          XmppManager.getInstance().getGroupChatMembers(session.getSessionId());
        }

        List<GroupChatMembers> glist = GroupChatMemberDao.getInstance().getGroupChatMembers(session.getSessionId());
        GroupChatMemberLoader.getInstance().sortSelfFirst(glist);
        // The array has one slot per stored member. A slot is filled from the friend list when
        // that member is a friend, or from a Friends built from the stored member row otherwise.
        // It stays null if neither is found.
        Friends[] members = new Friends[glist.size()];
        boolean isExistFriendList = false;
        for (int i = 0; i < glist.size(); i++) {
          isExistFriendList = (FriendManager.getInstance().getFriend(glist.get(i).getMemberjid()) != null);
          if (!isExistFriendList) {
            GroupChatMembers member = GroupChatMemberDao.getInstance().getMember(glist.get(i).getGroupChatId(), glist.get(i).getMemberjid());
            if (null != member) {
              Friends friend = new Friends(member.getMemberjid(),
                  member.getName(),
                  member.getMemberAlias(),
                  member.getMemberSex(),
                  member.getMemberNote(),
                  member.getFriendFlag(),
                  member.getMemberPhone(),
                  member.getMemberLocation(),
                  member.getMemberIconPath(),
                  member.getMemberImagePath(),
                  member.getMemberRemoteImageUrl(),
                  1,
                  0,
                  1,
                  System.currentTimeMillis(),
                  null, "", 0, null, null);
              members[i] = friend;
            }
          } else {
            members[i] = FriendManager.getInstance().getFriend(glist.get(i).getMemberjid());
          }
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("SESSION", session);
        bundle.putSerializable("MEMBERS", members);
        chat.putExtras(bundle);
      } else {
        return null;
      }
      return chat;
    }
  }

  /**
   * Picks the member's alias first, then their group nickname, then their name. Returns an empty
   * string when memberId is empty or the member is not stored.
   */
  private String getGroupMemberShowName(String groupId, String memberId) {
    String showName = "";
    if (!TextUtils.isEmpty(memberId)) {
      GroupChatMembers member = GroupChatMemberDao.getInstance().queryMember(groupId, memberId);
      if (member != null) {
        if (!TextUtils.isEmpty(member.getMemberAlias()))
          showName = member.getMemberAlias();
        else if (!TextUtils.isEmpty(member.getGroupChatNickName()))
          showName = member.getGroupChatNickName();
        else
          showName = member.getName();
      }
    }
    return showName;
  }

  /**
   * Notification used for messages with isNotifyMe set. Both the ticker and the detail line are
   * the sender's display name put in front of the same notification string. The sender is the part
   * of "from" after the first slash.
   */
  private void showOneMsgNotification(Messages msg, Context context) {
    String title = context.getString(R.string.im_title_new_notification);
    String singleName = context.getString(R.string.im_title_new_notification);
    String from = msg.getFrom();
    int split = from.indexOf("/");
    if (-1 != split)
      from = from.substring(split + 1);

    Friends f = FriendManager.getInstance().getFriend(from);
    if (f == null) {
      // If the sender is not a local friend, the profile is fetched through fetchOneProfile. When
      // that also yields nothing, the text stays without a name in front.
      f = FriendManager.getInstance().fetchOneProfile(from);
    }

    if (f != null) {
      if (!TextUtils.isEmpty(f.getFriendAlias())) {
        singleName = f.getFriendAlias() + singleName;
        title = f.getFriendAlias() + title;
      } else if (!TextUtils.isEmpty(f.getGroupNickName())) {
        singleName = f.getGroupNickName() + singleName;
        title = f.getGroupNickName() + title;
      } else if (!TextUtils.isEmpty(f.getFriendName())) {
        singleName = f.getFriendName() + singleName;
        title = f.getFriendName() + title;
      }
    }

    SpannableStringBuilder sb;
    sb = XmlParser.getInstance().buildEmojiStringText(title, context);
    Notification notification = new NotificationCompat.Builder(context)
        .setSmallIcon(R.drawable.icon)
        .setTicker(sb)
        .setWhen(System.currentTimeMillis())
        .setAutoCancel(true)
        .setLights(Color.GREEN, 500, 2000)
        .build();

    sb = XmlParser.getInstance().buildEmojiStringText(singleName, context);

    CharSequence contentTitle = context
        .getString(R.string.im_title_enterprise_imp);
    // This call also adds the message to the shared counters. Only when exactly one session has
    // contributed does a tap open the chat directly.
    Pair<Integer, Integer> userCountMsgCount = accumuleMsgCounter(msg);
    int userCount = 0;
    if (null != userCountMsgCount)
      userCount = userCountMsgCount.first.intValue();
    Intent openIntent = null;
    if (1 == userCount) {
      openIntent = getChatIntent(context, msg);
    }

    // The fallback opens FrameActivity with the "msgIdex" and "isN" extras whenever no chat intent
    // could be built.
    if (openIntent == null) {
      openIntent = new Intent(context, FrameActivity.class);
      openIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

      openIntent.putExtra("msgIdex", "0");
      openIntent.putExtra("isN", "true");
    }

    // Request code 0 combined with FLAG_CANCEL_CURRENT replaces the previous pending intent, so
    // the tap always uses the extras built here.
    PendingIntent pendingOpenIntent = PendingIntent.getActivity(context, 0,
        openIntent, PendingIntent.FLAG_CANCEL_CURRENT);

    // The custom layout shows the app title, the name text and the current time as HH:mm,
    // formatted in the device's default time zone.
    RemoteViews customView = new RemoteViews(mContext.getPackageName(),
        R.layout.im_custom_notification);
    customView.setImageViewResource(R.id.custom_notification_icon, R.drawable.enterprise_iinfo_icon);
    customView.setTextViewText(R.id.custom_notification_title, contentTitle);
    customView.setTextViewText(R.id.custom_notification_title_detail, sb);
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    String simpleDateData = sdf.format(new Date());
    customView.setTextViewText(R.id.custom_notification_note, simpleDateData);

    notification.contentView = customView;
    notification.contentIntent = pendingOpenIntent;

    NotificationManager notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // Id 101 is shared with showNewMsgNotification, so whichever notification is posted last
    // replaces the other.
    notificationManager.notify(101, notification);
  }

  /**
   * Turns a message into one line of preview text based on its content type. Emotions become
   * "[word]", or a fixed string when the word is empty. Image, voice, card and type-17 messages
   * use fixed strings. Type 18 uses its body or its first article title. Types 5 and 6 become a
   * link label. Every other type uses the raw body.
   */
  private String getNoticMessage(Messages msg) {
    String messageContent = "";
    if (msg == null) {
      messageContent = "";
    } else if (msg.getContentType() == 8
        || msg.getContentType() == 7) {
      messageContent = "[" + msg.getEmotionWord() + "]";
      if (msg.getEmotionWord().equals("")) {
        messageContent = mContext.getString(R.string.custom_emotion_text);
      }
    } else if (msg.getContentType() == 1) {
      messageContent = mContext.getString(R.string.im_txt_image_title);
    } else if (msg.getContentType() == 2) {
      messageContent = mContext.getString(R.string.im_txt_audio_title);
    } else if (msg.getContentType() == 3) {
      messageContent = mContext.getString(R.string.im_txt_find_card_text);
    } else if (msg.getContentType() == 17) {
      messageContent = mContext.getString(R.string.pub_msg_style_5);
    } else if (msg.getContentType() == 18) {
      // A type-18 message with an empty body but an extension is parsed as image-text. If it has
      // no articles, or the first title is empty, the result is an empty string.
      if (TextUtils.isEmpty(msg.getMsgBody()) && !TextUtils.isEmpty(msg.getExtension())) {
        PublicImgTextBean imgTextBean = MenuButtonConverter.parseImgTextMessage(msg.getExtension());
        if (ListUtils.isEmpty(imgTextBean.getArticles())) {
          messageContent = "";
        } else {
          messageContent = imgTextBean.getArticles().get(0).getTitle();
          if (TextUtils.isEmpty(messageContent)) {
            messageContent = "";
          }
        }
      } else {
        // Emoji markup in the body is turned into a spannable and then back into plain text for
        // the notification.
        messageContent = XmlParser.getInstance().buildEmojiSpannable(msg.getMsgBody().toString(), mContext, true).toString();
      }
    } else if (msg.getContentType() == 5) {
      Product info = null;
      // Messages sent by this account are parsed as XML; received ones are parsed as JSON. The
      // same split is used for type 6.
      if (MessageUtils.isSelfMessage(msg)) {
        info = ChatProductView.parseXmlProduct(msg.getMsgBody().toString());
      } else {
        info = ChatProductView.parseJsonProduct(msg.getMsgBody().toString());
      }
      if (TextUtils.isEmpty(info.getProductName())) {
        messageContent = "[链接]";
      } else {
        messageContent = "[链接]" + info.getProductName();
      }
    } else if (msg.getContentType() == 6) {
      ChatInfo info = null;
      if (MessageUtils.isSelfMessage(msg)) {
        info = ChatAdapter.parseActivityXml(msg.getMsgBody().toString());

      } else {
        info = ChatAdapter.parseActivityJson(msg.getMsgBody().toString());
      }
      if (TextUtils.isEmpty(info.getImageUrl())) {
        messageContent = "[链接]";
      } else {
        messageContent = "[链接]" + info.getImageUrl();
      }
    } else {
      messageContent = msg.getMsgBody().toString();
    }
    return messageContent;
  }

  /**
   * Same as the single-argument showNewMsgNotification below, except the message counter grows by
   * count instead of 1. For example, stored counts of 2 sessions and 5 messages, plus count 3 from
   * a third session, become 3 sessions and 8 messages.
   */
  public void showNewMsgNotification(int count, Messages msg, Context context) {
    Pair<Integer, Integer> userCountMsgCountPair = accumuleMsgCounter(msg,
        count);
    String title = context.getString(R.string.im_title_enterprise_imp);
    int userCount = 0;
    int msgCount = 0;
    if (userCountMsgCountPair != null)
      userCount = userCountMsgCountPair.first.intValue();
    if (userCountMsgCountPair != null)
      msgCount = userCountMsgCountPair.second.intValue();

    NotificationManager nm = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // The earlier notification with id 101 is cancelled before the new one is built.
    nm.cancel(101);

    String msgdisplay = ImSettings.getInstance().getString("msgdisplay");

    String alterNoDisturbTitle = context.getString(R.string.im_no_disturb_title);
    String noContent = context.getString(R.string.im_no_disturb_msg_text);
    String alterMessage = "";
    // When "msgdisplay" is "0", the text includes the sender and the content. Any other value
    // shows only generic text without content.
    if ("0".equals(msgdisplay)) {// 显示消息内容
      String singleName = "";
      String groupName = "";
      if (msg.getType().equals("groupchat")) {
        GroupChatInfo info = GroupChatDao.getInstance().findGroupChat(msg.getSession_id());

        if (info != null) {
          groupName = info.getGroupChatName();
          // An empty group name, or one containing "_!__$", is replaced with the no-disturb title.
          // A member display name found for the sender takes priority over both.
          if (TextUtils.isEmpty(groupName) || groupName.contains("_!__$")) {
            groupName = alterNoDisturbTitle;
          }
          String memberName = extraJid(msg.getFrom());
          memberName = getGroupMemberShowName(msg.getSession_id(), memberName);
          if (!TextUtils.isEmpty(memberName)) {
            groupName = memberName;
          }

          alterMessage = getNoticMessage(msg);

          alterMessage = context.getString(R.string.im_no_disturb_message,
              groupName, alterMessage);
        } else {
          alterMessage = getNoticMessage(msg);

          if (TextUtils.isEmpty(alterMessage)) {
            alterMessage = noContent;
          } else {
            alterMessage = alterNoDisturbTitle + ":" + alterMessage;
          }
        }

      } else {
        // For a chat, the sender shown is the part of "from" before "@", replaced by the friend's
        // alias or name when available. A "from" without "@" gives the fixed no-content text.
        String from = msg.getFrom();
        if (from != null && from.contains("@")) {
          singleName = from.substring(0, from.indexOf("@"));
          Friends friend = FriendManager.getInstance().getFriend(singleName);
          if (friend != null) {
            if (!TextUtils.isEmpty(friend.getFriendAlias())) {
              singleName = friend.getFriendAlias();
            } else if (!TextUtils.isEmpty(friend.getFriendName())) {
              singleName = friend.getFriendName();
            }
          }
          alterMessage = getNoticMessage(msg);

          alterMessage = singleName + ":" + alterMessage;
        } else {
          alterMessage = noContent;
        }
      }

      // One session with several messages only adds the count to the title. Several sessions
      // replace the body with a summary; for example, 2 sessions and 5 messages name both numbers.
      if (userCount == 1 && msgCount > 1) {// 只有一个人发来多条消息
        // 此处仅在标题中增加条数，不追加消息内容
        title += String.format("(%d条新消息)", msgCount);
      } else if (userCount > 1 && msgCount > 1) {// 多个多条消息
        alterMessage = String.format("你有%d个联系人给你发送%d条消息", userCount, msgCount);
      }
    } else {
      // With content hidden, any total above one shows the message count. The number of sessions
      // is not shown.
      alterMessage = noContent;
      if (userCount == 1 && msgCount > 1) {
        alterMessage = String.format("你收到%d条云信消息", msgCount);
      } else if (userCount > 1 && msgCount > 1) {
        alterMessage = String.format("你收到%d条云信消息", msgCount);
      }
    }
    SpannableStringBuilder sb = XmlParser.getInstance().buildEmojiStringText(
        alterMessage, context);
    SpannableStringBuilder detailText = XmlParser.getInstance().buildEmojiStringText(
        alterMessage, context);

    Notification notification = new NotificationCompat.Builder(context)
        .setSmallIcon(R.drawable.icon)
        .setTicker(sb)
        .setWhen(System.currentTimeMillis()).setAutoCancel(true)
        .setLights(Color.GREEN, 500, 2000)
        .build();

    Intent openIntent = null;
    // The tap target is the chat only when exactly one session contributed to the counters. For
    // example, counters at 2 sessions open FrameActivity instead.
    if (1 == userCount) {
      openIntent = getChatIntent(context, msg);
    }

    if (openIntent == null) {
      openIntent = new Intent(context, FrameActivity.class);
      openIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

      openIntent.putExtra("msgIdex", "0");
      openIntent.putExtra("isN", "true");
    }

    PendingIntent pendingOpenIntent = PendingIntent.getActivity(context, 0,
        openIntent, PendingIntent.FLAG_CANCEL_CURRENT);

    RemoteViews customView = new RemoteViews(mContext.getPackageName(),
        R.layout.im_custom_notification);
    customView.setImageViewResource(R.id.custom_notification_icon, R.drawable.enterprise_iinfo_icon);
    customView.setTextViewText(R.id.custom_notification_title, title);
    customView.setTextViewText(R.id.custom_notification_title_detail, detailText);
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    String simpleDateData = sdf.format(new Date());
    customView.setTextViewText(R.id.custom_notification_note, simpleDateData);

    notification.contentView = customView;
    notification.contentIntent = pendingOpenIntent;
    nm.notify(101, notification);
  }

  /**
   * Adds a group id to the dismissed set. Adding the same id twice has no extra effect.
   */
  public void addDismissedMUC(String gid) {
    mDismissedMUC.add(gid);
  }

  /**
   * Removes a group id from the dismissed set. An id that is not present is ignored.
   */
  public void remvoeDismissedMUC(String gid) {
    mDismissedMUC.remove(gid);
  }

  /**
   * Adds the message's session id to the stored set NOTI_MEMBERS and adds 1 to NOTI_MSG_COUNT,
   * then writes both back. It returns the distinct session count and the message total. A null
   * message or session id returns the current totals unchanged. The method is synchronized so two
   * calls cannot both read the old totals.
   */
  private synchronized Pair<Integer, Integer> accumuleMsgCounter(Messages message) {
    HashSet<String> from = (HashSet<String>) EnvConfig.getInstance().getObject("NOTI_MEMBERS");
    if (from == null)
      from = new HashSet<String>();

    int msgTotal = EnvConfig.getInstance().getIntPreference("NOTI_MSG_COUNT", 0);
    if (null != message && null != message.getSession_id()) {
      // The set holds session ids, so three messages from one chat give 1 session and a total of
      // 3.
      from.add(message.getSession_id());
      msgTotal += 1;
      EnvConfig.getInstance().putObject("NOTI_MEMBERS", from);
      EnvConfig.getInstance().putIntPreference("NOTI_MSG_COUNT", msgTotal);
    }
    return new Pair<Integer, Integer>(from.size(), msgTotal);
  }

  /**
   * Works the same as the method above, but adds count instead of 1. A count of 0 records the
   * session without raising the total.
   */
  private synchronized Pair<Integer, Integer> accumuleMsgCounter(Messages message, int count) {
    HashSet<String> from = (HashSet<String>) EnvConfig.getInstance().getObject("NOTI_MEMBERS");
    if (from == null)
      from = new HashSet<String>();

    int msgTotal = EnvConfig.getInstance().getIntPreference("NOTI_MSG_COUNT", 0);
    if (null != message && null != message.getSession_id()) {
      from.add(message.getSession_id());
      msgTotal += count;
      EnvConfig.getInstance().putObject("NOTI_MEMBERS", from);
      EnvConfig.getInstance().putIntPreference("NOTI_MSG_COUNT", msgTotal);
    }
    return new Pair<Integer, Integer>(from.size(), msgTotal);
  }

  /**
   * Summary notification for messages without isNotifyMe set. It records the message in the
   * counters and then builds the text, title and tap target from the updated totals. For example,
   * stored counts of 1 session and 1 message, plus a new message from another session, become 2
   * sessions and 2 messages, so the summary text is used and a tap opens FrameActivity.
   */
  public void showNewMsgNotification(Messages msg, Context context) {
    Pair<Integer, Integer> userCountMsgCountPair = accumuleMsgCounter(msg);
    String title = context.getString(R.string.im_title_enterprise_imp);
    int userCount = 0;
    int msgCount = 0;
    if (userCountMsgCountPair != null)
      userCount = userCountMsgCountPair.first.intValue();
    if (userCountMsgCountPair != null)
      msgCount = userCountMsgCountPair.second.intValue();

    NotificationManager nm = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    nm.cancel(101);

    String msgdisplay = ImSettings.getInstance().getString("msgdisplay");

    String alterNoDisturbTitle = context.getString(R.string.im_no_disturb_title);
    String noContent = context.getString(R.string.im_no_disturb_msg_text);
    String alterMessage = "";
    // With content display on, the sender-and-content line below is built first. The message
    // counts may then change the title or replace the line.
    if ("0".equals(msgdisplay)) {// 显示消息内容
      String singleName = "";
      String groupName = "";
      if (msg.getType().equals("groupchat")) {
        GroupChatInfo info = GroupChatDao.getInstance().findGroupChat(msg.getSession_id());

        if (info != null) {
          groupName = info.getGroupChatName();
          if (TextUtils.isEmpty(groupName) || groupName.contains("_!__$")) {
            groupName = alterNoDisturbTitle;
          }
          String memberName = extraJid(msg.getFrom());
          memberName = getGroupMemberShowName(msg.getSession_id(), memberName);
          if (!TextUtils.isEmpty(memberName)) {
            groupName = memberName;
          }

          alterMessage = getNoticMessage(msg);

          alterMessage = context.getString(R.string.im_no_disturb_message,
              groupName, alterMessage);
        } else {
          alterMessage = getNoticMessage(msg);

          if (TextUtils.isEmpty(alterMessage)) {
            alterMessage = noContent;
          } else {
            alterMessage = alterNoDisturbTitle + ":" + alterMessage;
          }
        }

      } else {
        String from = msg.getFrom();
        if (from != null && from.contains("@")) {
          singleName = from.substring(0, from.indexOf("@"));
          Friends friend = FriendManager.getInstance().getFriend(singleName);
          if (friend != null) {
            if (!TextUtils.isEmpty(friend.getFriendAlias())) {
              singleName = friend.getFriendAlias();
            } else if (!TextUtils.isEmpty(friend.getFriendName())) {
              singleName = friend.getFriendName();
            }
          }
          alterMessage = getNoticMessage(msg);

          alterMessage = singleName + ":" + alterMessage;
        } else {
          alterMessage = noContent;
        }
      }

      // With 1 session and 4 messages, the title gets the count of 4 and the body still shows the
      // latest message.
      if (userCount == 1 && msgCount > 1) {// 只有一个人发来多条消息
        // 此处仅在标题中增加条数，不追加消息内容
        title += String.format("(%d条新消息)", msgCount);
      } else if (userCount > 1 && msgCount > 1) {// 多个多条消息
        alterMessage = String.format("你有%d个联系人给你发送%d条消息", userCount, msgCount);
      }
    } else {
      alterMessage = noContent;
      if (userCount == 1 && msgCount > 1) {
        alterMessage = String.format("你收到%d条云信消息", msgCount);
      } else if (userCount > 1 && msgCount > 1) {
        alterMessage = String.format("你收到%d条云信消息", msgCount);
      }
    }
    SpannableStringBuilder sb = XmlParser.getInstance().buildEmojiStringText(
        alterMessage, context);
    SpannableStringBuilder detailText = XmlParser.getInstance().buildEmojiStringText(
        alterMessage, context);

    Notification notification = new NotificationCompat.Builder(context)
        .setSmallIcon(R.drawable.icon)
        .setTicker(sb)
        .setWhen(System.currentTimeMillis()).setAutoCancel(true)
        .setLights(Color.GREEN, 500, 2000)
        .build();

    Intent openIntent = null;
    if (1 == userCount) {
      openIntent = getChatIntent(context, msg);
    }

    if (openIntent == null) {
      openIntent = new Intent(context, FrameActivity.class);
      openIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

      openIntent.putExtra("msgIdex", "0");
      openIntent.putExtra("isN", "true");
    }

    PendingIntent pendingOpenIntent = PendingIntent.getActivity(context, 0,
        openIntent, PendingIntent.FLAG_CANCEL_CURRENT);

    // Uses the same layout as the single-message notification, but the title line here may carry
    // the message count.
    RemoteViews customView = new RemoteViews(mContext.getPackageName(),
        R.layout.im_custom_notification);
    customView.setImageViewResource(R.id.custom_notification_icon, R.drawable.enterprise_iinfo_icon);
    customView.setTextViewText(R.id.custom_notification_title, title);
    customView.setTextViewText(R.id.custom_notification_title_detail, detailText);
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    String simpleDateData = sdf.format(new Date());
    customView.setTextViewText(R.id.custom_notification_note, simpleDateData);

    notification.contentView = customView;
    notification.contentIntent = pendingOpenIntent;
    // Posting under id 101 replaces whichever notification is currently shown, so only the latest
    // summary stays visible.
    nm.notify(101, notification);
  }
}
