/*
 * Sends through XmppManager with the fixed text "send product" as the body argument and the
 * message body text in the place where the emotion and text strategies put their XML fields.
 */
package com.mivaro.mobile.sdk.msgsend.strategy;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.sdk.msgsend.SendCallback;

/**
 * 商品消息发送
 */
public class ProductMessageSender implements MessageSendStrategy {

    @Override
    public void send(Messages message, boolean isFirst, SendCallback callback) {
        XmppManager.getInstance().sendMessage(message.getSession_id(), "send product",
                message.getMsgBody().toString(), message.getContentType(), message.getId(), isFirst);
    }
}
