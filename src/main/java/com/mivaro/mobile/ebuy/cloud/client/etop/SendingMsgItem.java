/*
 * State for one outgoing message awaiting a receipt. It holds the id, send and resend times,
 * chat-type flags, and the two timer tasks that SendingMsgList schedules and cancels.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import java.util.TimerTask;

public class SendingMsgItem{

    /**
     * Key in SendingMsgList's map; an item with a null or empty id is ignored by add.
     */
    String msgId;
    /**
     * A value below 1 means unset; add then fills in the current time.
     */
    long sendTime;
    long resendTime;
    /**
     * Set by SendingMsgList.add and cancelled on receipt, on replacement of the item, or by
     * ReportFailureTask.
     */
    TimerTask resendTask;
    TimerTask reportFailureTask;
    private boolean isGroupchat = false;
    /**
     * Passed through by ResendTask to MessageSender as the public-chat flag.
     */
    private boolean isPublic = false;

    public SendingMsgItem(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getResendTime() {
        return resendTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public boolean isGroupchat() {
        return isGroupchat;
    }

    public boolean isPublicChat() {
        return isPublic;
    }

    public void setGroupchat(boolean isGroupchat) {
        this.isGroupchat = isGroupchat;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public void setPublicChat(Boolean publicChat) {
        isPublic = publicChat;
    }

    public void setResendTime(long resendTime) {
        this.resendTime = resendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
