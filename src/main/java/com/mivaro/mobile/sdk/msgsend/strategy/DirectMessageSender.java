/*
 * Resolves the group member jids of the message's session, then hands the message, those jids and
 * the first-send flag to MessageSender.uploadVoice.
 */
package com.mivaro.mobile.sdk.msgsend.strategy;

import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.sdk.msgsend.SendCallback;
import com.mivaro.mobile.sdk.msgsend.c.ChatUtils;

/**
 * 语音发送
 */
public class DirectMessageSender implements MessageSendStrategy {

    @Override
    public void send(Messages message, boolean isFirst, SendCallback callback) {
        String jids = ChatUtils.getGroupMemberJids(message.getSession_id());
        MessageSender.getInstance().uploadVoice(message, jids, isFirst);
    }
}
