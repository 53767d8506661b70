/*
 * Sends chat messages through one shared manager. sendWithCallback stamps the sender, recipient,
 * time and id onto a Messages object, stores it locally for most content types, then hands it to
 * the strategy MessageSenderSelector picks by content type. Afterwards a session that SessionDao
 * does not yet hold is passed to SessionManager, taking a pending image path from shared
 * preferences once.
 */
package com.mivaro.mobile.sdk.msgsend;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionManager;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.sdk.msgsend.c.MessageFactory;
import com.mivaro.mobile.sdk.msgsend.strategy.MessageSendStrategy;

import org.jivesoftware.smack.packet.Message;

/**
 * 消息发送管理
 */
public class MessageSendManager {

    private static final String TAG = MessageSendManager.class.getSimpleName();

    /**
     * Replaced on every send, so it only holds the strategy of the latest call on the shared
     * instance.
     */
    private MessageSendStrategy sender;

    private static MessageSendManager instance;

    private MessageSendManager() {

    }

    public static MessageSendManager getInstance() {
        if (instance == null) {
            synchronized (MessageSendManager.class) {
                instance = new MessageSendManager();
            }

        }

        return instance;
    }

    /**
     * 发送前准备
     * @param messages
     */
    private void prepareMessage(Messages messages, String sessionId) {
        // The time is the local clock plus the server offset: a clock of 1000 ms and an offset of
        // 250 gives 1250. The recipient is the session id itself.
        messages.setSendFlag(-1);
        messages.setSession_id(sessionId);
        messages.setTime(System.currentTimeMillis() + IMConstants.fetchServerTimeOffset());
        messages.setType("chat");
        messages.setFrom(UserSessionManager.getInstance().getAccountId());
        messages.setTo(sessionId);
        messages.setIsRead(1);

        // Only an empty id is replaced, so a message sent again keeps its id.
        if (TextUtils.isEmpty(messages.getId())) {
            messages.setId(Message.nextID());
        }
    }

    private void saveSession(Sessions session) {
        // A known session returns here, before the preferences are read, so a pending image path
        // waits for the next new session.
        if (SessionDao.getInstance().exists(session.getSessionId())) {
            return;
        }

        if (session != null) {
            Boolean saveFlag = (Boolean) SharedPreferencesUtil
                    .getValue(SharedPreferencesUtil.FileType.NEW_MESSAGE,
                            "newMessageFlag", false);
            String savePath = (String) SharedPreferencesUtil
                    .getValue(SharedPreferencesUtil.FileType.NEW_MESSAGE,
                            "newMessageImagePath", "");
            // With the flag true but the path empty, no path is set and neither value is cleared.
            if (saveFlag && !TextUtils.isEmpty(savePath)) {
                session.setImgpath(savePath);
                clearNewMessageFlag();
            }
            SessionManager.getInstance().notifySession(session);
        }
    }

    /**
     * 发送消息完成后，恢复标志位
     */
    private void clearNewMessageFlag() {
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.NEW_MESSAGE,
                "newMessageFlag", false);
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.NEW_MESSAGE,
                "newMessageImagePath", "");
    }

    /**
     * 发送消息
     * @param message 消息对象
     * @param session 会话对象
     * @param isFirst 是否第一次发送 true 是 false 否
     */
    public void send(Messages message, Sessions session, boolean isFirst) {
        sendWithCallback(message, session, isFirst, null);
    }

    /**
     * 发送消息
     * @param message 消息对象
     * @param session 会话对象
     * @param isFirst 是否第一次发送 true 是 false 否
     * @param callback 开始发送时回调
     */
    public void sendWithCallback(Messages message, Sessions session, boolean isFirst, SendCallback callback) {
        if (callback != null) {
            callback.onSent();
        }

        // Runs before the strategy, which reads the session id and id set here.
        prepareMessage(message, session.getSessionId());

        if (message.getContentType() == 17) {
            MessageFactory.buildVCardExtension(message);
        }

        // 本地持久化消息
        if (message.getContentType() != 1) {
            // Type 1 skips this save; all other types are saved before sending.
            MessageSender.getInstance().saveMessage(message);
        }

        // Any unmatched content type gives a null strategy.
        sender = new MessageSenderSelector(message).getStrategy();
        sender.send(message, isFirst, callback);

        // 本地持久化会话
        saveSession(session);
    }
}
