/*
 * Sends a friend request from the verification dialog. The adapter's trimmed verify text, or a
 * default greeting when that is blank, is Base64-encoded and passed to XmppManager with the
 * adapter's pendingFriendId, and then the dialog is closed.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;

/*
视角职责：添加好友点击监听
1. 处理验证消息编码
2. 发送加好友请求
*/
class AddFriendClickListener implements View.OnClickListener {
    
    final ChatAdapter adapter;

    AddFriendClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        String message = adapter.verifyEdit.getText().toString().trim();
        final String hiMsg;
        
        // Input made only of whitespace trims to empty, so it also gets the default greeting.
        if (TextUtils.isEmpty(message)) {
            hiMsg = "邀请加你为好友";
        } else {
            hiMsg = message;
        }
        
        IMConstants.setSearchFriendTab("addFriend");
        // Base64.DEFAULT wraps long output and ends the encoded string with a newline.
        String encodedMsg = Base64.encodeToString(hiMsg.getBytes(), Base64.DEFAULT);
        XmppManager.getInstance().addFriend(adapter.pendingFriendId, encodedMsg, "0");
        adapter.dismissVerifyDialog();
    }
}
