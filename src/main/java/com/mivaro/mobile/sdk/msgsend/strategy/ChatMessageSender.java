/*
 * Sends a message by looking up the group member jids for its session and starting a SendPhotoTask
 * with the message, those jids and the first-send flag.
 */
package com.mivaro.mobile.sdk.msgsend.strategy;

import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.sdk.msgsend.SendCallback;
import com.mivaro.mobile.sdk.msgsend.b.SendPhotoTask;
import com.mivaro.mobile.sdk.msgsend.c.ChatUtils;

/**
 * 图片消息发送
 */
public class ChatMessageSender implements MessageSendStrategy {

    @Override
    public void send(Messages message, boolean isFirst, SendCallback callback) {
        String jids = ChatUtils.getGroupMemberJids(message.getSession_id());
        SendPhotoTask task = new SendPhotoTask(message, jids, isFirst);
        task.start();
    }
}
