/*
 * Handles the outcome of the remark change started by ModifyRemarkNameActivity. On 36898 it stores
 * the new alias locally and on the XMPP roster, and updates the stored member alias if the user is
 * a group member. It then broadcasts updates and closes the screen with RESULT_OK. On 36899 it
 * shows the error text carried in the message when the activity's checkNetwork returns false.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;

class RemarkResultHandler extends Handler {

    final ModifyRemarkNameActivity activity;

    RemarkResultHandler(ModifyRemarkNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 36898:
                FriendManager.getInstance().updateFriendAlias(activity.userId,
                        activity.remark, activity.userName);
                XmppManager.getInstance().modifyFriend(activity.userId, activity.remark);

                // Only users stored as group members get the memberAlias column rewritten and the
                // 1304 notification, keyed by their user id.
                if (GroupChatMemberDao.getInstance().hasMember(activity.userId)) {
                    ContentValues values = new ContentValues();
                    values.put("memberAlias", activity.remark);
                    GroupChatMemberDao.getInstance().updateMemberValues(values, activity.userId);
                    MessageSender.sendWithArg1(activity.userId,
                            0, 1304, null);
                }
                // Sent on every success, whether or not the user is a group member.
                MessageSender.sendArgTag(1043, null);
                activity.setResult(Activity.RESULT_OK);
                activity.showToastRes(R.string.ui_msg_group_remark_name_sucess);
                activity.finish();
                break;
            case 36899:
                if (!activity.checkNetwork()) {
                    Object obj = msg.obj;
                    // msg.obj must be non-null here, or toString throws.
                    String errorMsg = obj.toString();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        activity.showToast(errorMsg);
                    } else {
                        activity.showToast(errorMsg);
                    }
                }
                break;
        }
    }
}
