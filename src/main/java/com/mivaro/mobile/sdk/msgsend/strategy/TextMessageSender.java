/*
 * Sends a text message: the body is Base64-encoded and sent with a field string that holds a
 * sender field and, when extra parameters are set, an at field before it.
 */
package com.mivaro.mobile.sdk.msgsend.strategy;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.utils.Base64Encoder;
import com.mivaro.mobile.sdk.msgsend.SendCallback;
import com.mivaro.mobile.sdk.msgsend.c.ChatUtils;

/**
 * 文本消息发送
 */
public class TextMessageSender implements MessageSendStrategy {


    @Override
    public void send(Messages message, boolean isFirst, SendCallback callback) {
        // getBytes uses the platform default charset before encoding.
        String mainBody = Base64Encoder.encode(message.getMsgBody().toString().getBytes());
        String rtName = ChatUtils
                .resolveSessionName(message.getSession_id());

        StringBuffer extraBuffer = new StringBuffer();

        // The at field is written only when IMConstants.getExtraParams() is non-empty; its value
        // is String.valueOf of the jids, so a null becomes the text null.
        if (!IMConstants.getExtraParams().isEmpty()) {
            extraBuffer.append("<field var=\"at\" type=\"text-single\">");
            extraBuffer.append("<value>");
            extraBuffer.append(escapeXml(String.valueOf(ChatUtils.getEtopJids())));
            extraBuffer.append("</value>");
            extraBuffer.append("</field>");
        }

        // The sender field is always added and follows the optional at field.
        extraBuffer.append("<field var=\"sender\" type=\"text-single\">")
                .append("<value>").append(escapeXml(rtName)).append("</value>")
                .append("</field>");
        XmppManager.getInstance().sendMessage(message.getSession_id(), mainBody,
                extraBuffer.toString(), message.getContentType(),
                message.getId(), isFirst);
    }

    /**
     * Turns each of the five XML special characters into its entity, so Tom's becomes Tom&apos;s;
     * null stays null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c); break;
            }
        }
        return out.toString();
    }
}
