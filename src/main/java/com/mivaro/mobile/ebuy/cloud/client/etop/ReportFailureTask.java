/*
 * Timer task run when a sent message reaches its failure deadline without a receipt. It cancels
 * the message's pending resend, then feeds IMmessageProcessor a synthetic failed send response for
 * that message id, built from the Constant templates.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.util.TimerTask;

class ReportFailureTask extends TimerTask {

    private SendingMsgItem item;
    final SendingMsgList owner;

    public ReportFailureTask(SendingMsgList owner, SendingMsgItem item) {
        super();
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {

        // Stops a resend that has not run yet; if the resend already fired, cancel has no effect.
        if (item.resendTask != null) {
            item.resendTask.cancel();
        }

        LogUtil.logError(SendingMsgList.TAG, "report failure:" + item.msgId);

        IMmessageProcessor messageProcessor = IMmessageProcessor.getInstance();
        // Only XMPP_RSP_HEAD is formatted here, with status 0. The appended fragments keep their
        // %s placeholders for the second format call. For id "m1" the final text contains
        // <status>0</status><id>m1</id><sendDate>0</sendDate>.
        String rspString = String.format(Constant.XMPP_RSP_HEAD, Constant.IM_LOGIN_FAILED) + Constant.XMPP_RSP_MESSAGE_ID +
                Constant.XMPP_RSP_MESSAGE_SENDDATE + Constant.XMPP_RSP_END;
        rspString = String.format(rspString, item.msgId, 0);
        messageProcessor.processSendMessageRsp(rspString);

    }
}
