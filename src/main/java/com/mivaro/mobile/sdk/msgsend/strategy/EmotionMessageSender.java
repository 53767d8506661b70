/*
 * Sends an emoticon message as XMPP data-form fields. The emotion word is looked up from the body
 * text, the session name is resolved, and both are escaped into sender and emotionWord fields;
 * four more fields follow only when the message has a local path. The body text and the joined
 * field string then go to XmppManager.sendMessage.
 */
package com.mivaro.mobile.sdk.msgsend.strategy;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.xml.EmoticonManager;
import com.mivaro.mobile.sdk.msgsend.SendCallback;
import com.mivaro.mobile.sdk.msgsend.c.ChatUtils;

/**
 * 表情发送
 */
public class EmotionMessageSender implements MessageSendStrategy {

    @Override
    public void send(Messages message, boolean isFirst, SendCallback callback) {
        // The body text doubles as the lookup key and as the body argument sent at the end.
        String localPath = message.getMsgBody().toString();
        String emotionWord = EmoticonManager.getInstance().getEmotionString(localPath);
        // When EmoticonManager knows no word for the key, the message's own emotion word is used
        // instead, even if that is empty too.
        if (TextUtils.isEmpty(emotionWord)) {
            emotionWord = message.getEmotionWord();
        }

        String rtName = ChatUtils.resolveSessionName(message.getSession_id());

        StringBuilder builder = new StringBuilder();
        builder.append("<field var=\"sender\" type=\"text-single\">");
        builder.append("<value>");
        builder.append(escapeXml(rtName));
        builder.append("</value>");
        builder.append("</field>");
        builder.append("<field var=\"emotionWord\" type=\"text-single\">");
        builder.append("<value>");
        builder.append(escapeXml(emotionWord));
        builder.append("</value>");
        builder.append("</field>");

        // A non-empty local path gates all four optional fields, so without it only sender and
        // emotionWord are sent. Inside, the local path check always passes, so packageId is always
        // written; the other three appear only when their own value is set. For example, local
        // path p1, empty remote path and icon local path c9 yield sender, emotionWord, packageId
        // p1 and comId c9, in that order.
        if (!TextUtils.isEmpty(message.getLocalPath())) {
            if (!TextUtils.isEmpty(message.getRemotePath())) {
                builder.append("<field var=\"packageFile\" type=\"text-single\">");
                builder.append("<value>");
                builder.append(escapeXml(message.getRemotePath()));
                builder.append("</value>");
                builder.append("</field>");
            }

            if (!TextUtils.isEmpty(message.getLocalPath())) {
                builder.append("<field var=\"packageId\" type=\"text-single\">");
                builder.append("<value>");
                builder.append(escapeXml(message.getLocalPath()));
                builder.append("</value>");
                builder.append("</field>");
            }

            if (!TextUtils.isEmpty(message.getIconLocalPath())) {
                builder.append("<field var=\"comId\" type=\"text-single\">");
                builder.append("<value>");
                builder.append(escapeXml(message.getIconLocalPath()));
                builder.append("</value>");
                builder.append("</field>");
            }

            if (!TextUtils.isEmpty(message.getIconRemotePath())) {
                builder.append("<field var=\"emotionFilename\" type=\"text-single\">");
                builder.append("<value>");
                builder.append(escapeXml(message.getIconRemotePath()));
                builder.append("</value>");
                builder.append("</field>");
            }
        }

        // The type argument is the message's own content type, 8 when routed here by the selector.
        XmppManager.getInstance().sendMessage(message.getSession_id(), localPath, builder.toString(),
                message.getContentType(), message.getId(), isFirst);
    }

    /**
     * Escapes the five XML special characters. For example, a&b becomes a&amp;b. A null input
     * stays null, and StringBuilder then appends it as the text "null".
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
