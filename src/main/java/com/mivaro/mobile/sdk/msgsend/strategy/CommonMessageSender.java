/*
 * Sends through XmppManager with the fixed text "send common" as the body argument and the message
 * body text where other strategies pass their XML field string.
 */
package com.mivaro.mobile.sdk.msgsend.strategy;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.sdk.msgsend.SendCallback;

/**
 * 通用消息发送
 */
public class CommonMessageSender implements MessageSendStrategy {

    @Override
    public void send(Messages message, boolean isFirst, SendCallback callback) {
        XmppManager.getInstance().sendMessage(message.getSession_id(), "send common",
                message.getMsgBody().toString(), message.getContentType(), message.getId(), isFirst);
    }
}
