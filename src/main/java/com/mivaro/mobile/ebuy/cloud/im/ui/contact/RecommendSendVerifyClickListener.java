/*
 * Send action of the verify dialog. It reads and encodes the typed text, passes it to XmppManager
 * with the selected jid and source "4", then closes the dialog, refreshes the rows, shows the
 * sending dialog and arms a delayed what-10 message on the activity's timeout handler.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.utils.Base64Encoder;

/**
 * Sends a friend request with a verification message; an empty message falls back to a default
 * text.
 */
class RecommendSendVerifyClickListener implements View.OnClickListener {
    final RecommendContactAdapter adapter;

    RecommendSendVerifyClickListener(RecommendContactAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        // Trimmed first, so a message of only spaces also gets the default text.
        String message = this.adapter.messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            message = "邀请加你为好友";
        }

        IMConstants.setSearchFriendTab("addFriend");
        // The message is Base64-encoded from the platform-default charset bytes before it goes to
        // addFriend.
        message = Base64Encoder.encode(message.getBytes());
        XmppManager.getInstance().addFriend(this.adapter.activity.selectedJid, message, "4");
        this.adapter.dismissDialog();
        // Rows are refreshed only after the request has been handed off and the dialog closed.
        this.adapter.notifyDataSetChanged();
        this.adapter.activity.sendingDialog.show();
        // The request gets a 40-second reply timeout, longer than the direct-add path.
        this.adapter.activity.timeoutHandler.sendEmptyMessageDelayed(10, 40000L);
    }
}
