/*
 * Listens for the add-friend verification broadcast and passes its "result" string extra to the
 * chat adapter of the ChatActivity it was built with.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AddFriendVerifyReceiver extends BroadcastReceiver {

    AddFriendVerifyReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    final ChatActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions and a null intent are ignored; if the extra is missing, handleVerifyResult
        // receives null.
        if (null != intent && "queryAddFriendVerify".equals(intent.getAction())) {
            String result = intent.getStringExtra("result");
            activity.getChatAdapter().handleVerifyResult(result);
        }
    }

}
