/*
 * Maps a message's integer content type to a new MessageSendStrategy instance, chosen once in the
 * constructor and read back through getStrategy.
 */
package com.mivaro.mobile.sdk.msgsend;

import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.sdk.msgsend.strategy.ChatMessageSender;
import com.mivaro.mobile.sdk.msgsend.strategy.CommonMessageSender;
import com.mivaro.mobile.sdk.msgsend.strategy.DirectMessageSender;
import com.mivaro.mobile.sdk.msgsend.strategy.EmotionMessageSender;
import com.mivaro.mobile.sdk.msgsend.strategy.EmotionSender;
import com.mivaro.mobile.sdk.msgsend.strategy.MessageSendStrategy;
import com.mivaro.mobile.sdk.msgsend.strategy.ProductMessageSender;
import com.mivaro.mobile.sdk.msgsend.strategy.RawMessageSender;
import com.mivaro.mobile.sdk.msgsend.strategy.RecordMessageSender;
import com.mivaro.mobile.sdk.msgsend.strategy.TextMessageSender;

/**
 * 消息发送选择器 选择消息的发送策略
 */
public class MessageSenderSelector {

    /**
     * Stays null unless the constructor matched a case.
     */
    private MessageSendStrategy strategy;

    public MessageSenderSelector(Messages messages) {
        // Nine values are handled: 0, 1, 2, 3, 5, 6, 7, 8 and 17. Any other value, such as 4 or 9,
        // falls to the default case and leaves strategy null. Types 7 and 8 get two different
        // emotion strategies that build the same field layout.
        switch (messages.getContentType()) {
            case 0:
                strategy = new TextMessageSender();
                break;

            case 1:
                strategy = new ChatMessageSender();
                break;

            case 2:
                strategy = new DirectMessageSender();
                break;

            case 3:
                strategy = new RecordMessageSender();
                break;

            case 5:
                strategy = new ProductMessageSender();
                break;

            case 6:
                strategy = new CommonMessageSender();
                break;

            case 7:
                strategy = new EmotionSender();
                break;

            case 8:
                strategy = new EmotionMessageSender();
                break;

            case 17:
                strategy = new RawMessageSender();
                break;

            default:
                break;
        }
    }

    public MessageSendStrategy getStrategy() {
        return strategy;
    }
}
