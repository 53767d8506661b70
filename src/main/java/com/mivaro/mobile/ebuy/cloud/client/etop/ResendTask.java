/*
 * Timer task that resends a message still waiting for a receipt. It reloads the message from
 * MessageDb by id and hands it again to MessageSender. If the message is not in the database, it
 * only logs.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.sdk.msgsend.SendCallback;

import java.util.TimerTask;

class ResendTask extends TimerTask {

    private SendingMsgItem item;
    final SendingMsgList owner;

    public ResendTask(SendingMsgList owner, SendingMsgItem item) {
        super();
        this.owner = owner;
        this.item = item;
    }

    public void resendMessage(Messages msg) {
        // Sends with no callback; the outcome is seen only through the normal receipt path and the
        // failure task.
        MessageSender.getInstance().sendMessage(msg, (SendCallback) null, item.isPublicChat());
    }

    @Override
    public void run() {
        // Records the attempt time before the lookup, so it is set even when the message is
        // missing from the database.
        item.resendTime = System.currentTimeMillis();
        Messages msg = MessageDb.getInstance().getMessageById(item.msgId);

        if (msg != null) {
            LogUtil.logDebug(SendingMsgList.TAG, "resend msg:" + item.msgId);
            resendMessage(msg);
        } else {
            LogUtil.logDebug(SendingMsgList.TAG, "resend msg, but found msg not be stored in db:" + item.msgId);
        }
    }
}
