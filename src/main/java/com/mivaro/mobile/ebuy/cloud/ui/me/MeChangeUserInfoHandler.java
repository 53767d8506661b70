/*
 * Applies the result of a profile field update. On success (36880) it writes the new nickname or
 * signature into the session's account info and persists it, then mirrors it into local settings
 * and, for nicknames, into group-chat members and the friend list. It then returns the value to
 * the caller and closes the screen. On failure (36881) it shows an error toast. Both codes first
 * hide the loading overlay and make the save button clickable again.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

class MeChangeUserInfoHandler extends Handler {
    final MeChangeUserInfoActivity activity;
    MeChangeUserInfoHandler(MeChangeUserInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 36880:
            activity.hideLoadingOverlay();
            activity.saveButton.setClickable(true);
            activity.showToast("修改成功");
            // Any flag other than 5 is stored as the nickname here, while the branch below tests
            // for exactly 4.
            if (activity.editFlag != 5) {
                UserSessionManager.getInstance().getAccountInfo().setNickName(activity.inputEdit.getText().toString().trim());
                UserSessionManager.getInstance().saveAccountInfo();
            }else {
                UserSessionManager.getInstance().getAccountInfo().setSignature(activity.inputEdit.getText().toString().trim());
                UserSessionManager.getInstance().saveAccountInfo();
            }
            // The trimmed input is read once more so the same text reaches settings, the result
            // intent and, for nicknames, the group and friend records.
            String mUser = activity.inputEdit.getText().toString().trim();
            Intent data = new Intent();
            if (activity.editFlag == 4) {
                EnvConfig.getInstance().putUserName(UserSessionManager.getInstance().getAccountId(), mUser);
                data.putExtra("flagChangeNick", true);
                // Group-chat member rows are updated, and message 1304 sent, only when the account
                // is already a member.
                if (GroupChatMemberDao.getInstance().hasMember(UserSessionManager.getInstance().getAccountId())) {
                    final ContentValues values = new ContentValues();
                    values.put("name", mUser);
                    GroupChatMemberDao.getInstance().updateMemberValues(values, UserSessionManager.getInstance().getAccountId());
                    MessageSender.sendWithArg1(UserSessionManager.getInstance().getAccountId(), 0,
                            1304, null);
                }
                FriendManager.getInstance().updateFriendName(UserSessionManager.getInstance().getAccountId(), mUser);
            } else {
                // An empty signature is stored and returned as the placeholder text, which the
                // click listener later treats as unchanged.
                if (TextUtils.isEmpty(mUser)) {
                    mUser = "这个人很懒，什么也没留下";
                }
                EnvConfig.getInstance().putUserIntroduce(UserSessionManager.getInstance().getUserId(), mUser);
            }
            // The caller reads the saved text from extra mUser; after a nickname edit
            // flagChangeNick is also true.
            data.putExtra("mUser", mUser);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            break;
        case 36881:
            activity.hideLoadingOverlay();
            activity.saveButton.setClickable(true);
            if(!activity.checkNetwork()){
                // msg.obj must be non-null here, since toString is called on it; an empty text
                // falls back to a generic failure toast.
                String errorInfo = msg.obj.toString();
                if(TextUtils.isEmpty(errorInfo)){
                    LogUtil.logMessage2(this,activity.getResources().getString(R.string.network_error));
                    activity.showToast("抱歉，修改失败!");
                }else activity.showToast(errorInfo);
            } else activity.showToastRes(R.string.no_network);
            break;
        }
    }
}
