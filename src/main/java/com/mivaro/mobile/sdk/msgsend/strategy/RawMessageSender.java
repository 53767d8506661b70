/*
 * Sends a content type 17 message: the body text goes out as is, the extension comes from
 * MessageFactory.buildVCardExtension, and the type argument is the constant 17, which matches the
 * only type the selector routes here.
 */
package com.mivaro.mobile.sdk.msgsend.strategy;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.sdk.msgsend.SendCallback;
import com.mivaro.mobile.sdk.msgsend.c.MessageFactory;

/**
 * 原样数据消息发送
 */
public class RawMessageSender implements MessageSendStrategy {

    @Override
    public void send(Messages message, boolean isFirst, SendCallback callback) {
        String extension = MessageFactory.buildVCardExtension(message);
        XmppManager.getInstance().sendMessage(message.getSession_id(), message.getMsgBody().toString(),
                extension, 17, message.getId(), isFirst);
    }
}
