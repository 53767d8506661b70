/*
 * Handles three broadcast actions for an open ChatActivity. The first adds a local headline notice
 * to the current session through VoicePlayer. A connectivity change refreshes the chat list when
 * the network is gone, and the finish action closes the activity. Any other action, or a null
 * intent, does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

class ChatBroadcastReceiver extends BroadcastReceiver {

    ChatBroadcastReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    final ChatActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("suning.com.snvcard".equals(action)) {
                // Without a sendDate extra, the notice is stamped with the local clock plus the
                // offset returned by IMConstants.fetchServerTimeOffset.
                long sendDate = intent.getLongExtra("sendDate", System.currentTimeMillis()
                        + IMConstants.fetchServerTimeOffset());
                VoicePlayer.getInstance().addHeadlineLocal(activity.session.getSessionId(),
                        activity.getString(R.string.chat_private_notice), sendDate, true);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Only losing the network triggers a redraw; getting it back does nothing here.
                if (!ListUtils.isNetworkAvailable(activity)) {
                    if (activity.getChatAdapter() != null) {
                        activity.getChatAdapter().notifyDataSetChanged();
                    }
                }
            } else if ("com.mivaro.mobile.ebuy.cloud.action.FINISH_CHATACTIVITY".equals(action)) {
                activity.finish();
            }
        }
    }

}
