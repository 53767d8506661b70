/*
 * Background task that recomputes a session's summary from its stored messages. For session types
 * 0 and 2 it takes the last message from the controller's MessageDb and turns its content type
 * into preview text. It then updates the time, marks the session read and stores it through
 * SessionManager; with no messages it clears the latest message instead. In both cases it removes
 * the session's draft through the controller, and all of this runs in doInBackground.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;

import java.util.ArrayList;

class SessionSummaryTask extends AsyncTask<Void,Void,Void>{
	final ChatSessionController owner;
    private final Sessions session;
    private final Context context;

    SessionSummaryTask(ChatSessionController controller,Sessions session,Context context) {
		this.owner = controller;
        this.session = session;
        this.context = context;
	}

    protected Void updateSessionSummary(Void...voids){
        // Null sessions and session types other than 0 and 2 are skipped.
        if (session != null) {
            if (session.getSessionType() == 0
                    || session.getSessionType() == 2) {
                // 更新会话摘要
                ArrayList<Messages> msgs = owner.messageStore
                        .getMessagesBySession(session.getSessionId());
                if (msgs.size() > 0) {
                    // Only the last element of the list is used, so the order from
                    // getMessagesBySession decides which message the summary shows.
                    int contentType = msgs.get(msgs.size() - 1)
                            .getContentType();
                    String lastMsg = msgs.get(msgs.size() - 1).getMsgBody()
                            .toString();
                    // Type 0 keeps the body text, types 1, 2, 5 and 17 use fixed resource strings,
                    // type 6 uses MessageSender's preview, and any other type keeps the body text.
                    if (contentType == 0) {
                        // 直接使用消息内容
                    } else if (contentType == 1) {
                        lastMsg = context.getString(
                                R.string.chat_message_image_summary);
                    } else if (contentType == 2) {
                        lastMsg = context.getString(
                                R.string.message_summary_voice);
                    } else if(contentType == 5){
                        lastMsg = context.getString(R.string.chat_des);
                    }else if (contentType == 7 || contentType == 8) {
                        // Types 7 and 8 show an empty summary only when both the body and the
                        // local path are empty; otherwise they use chat_des1.
                        if(TextUtils.isEmpty(lastMsg) && TextUtils.isEmpty(msgs.get(msgs.size() - 1).getLocalPath())){
                            lastMsg = "";
                        }else {
                            lastMsg = context.getString(R.string.chat_des1);
                        }
                    } else if (contentType == 17) {
                        lastMsg = context.getString(
                                R.string.others_tagwall_steward_chat_weibo);
                    } else if (contentType == 6) {
                        lastMsg = MessageSender.getInstance().getCommonPreviewText(msgs.get(msgs.size() - 1));
                    }
                    session.setLastestMessage(lastMsg);

                    owner.saveDraft(session.getSessionId());

                    // The session takes the last message's time, and its messages are marked read
                    // in MessageDb with unread set to zero before SessionManager stores it.
                    session.setLastestTime(msgs.get(msgs.size() - 1).getTime());
                    MessageDb.getInstance().markSessionRead(session.getSessionId());
                    session.setUnreadNum(0);
                    SessionManager.getInstance().updateSession(session);
                } else {
                    // With no messages, the draft is still removed and the latest message is set
                    // to an empty string.
                    owner.saveDraft(session.getSessionId());
                    SessionManager.getInstance().updateLastestMessage(
                            session.getSessionId(),"");
                }
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return updateSessionSummary(params);
    }
}
