package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.os.Handler;
import android.os.Message;

/**
 * Results of the public-account menu requests: once a menu is loaded (4393) the bottom bar is built
 * again from the saved buttons, without asking for the menu a second time. Report results and
 * failures change nothing.
 */
class MenuResultHandler extends Handler {

    final ChatActivity activity;

    MenuResultHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4393 && activity.session != null) {
            activity.setupButtonBar(activity.session.getSessionId(), true);
        }
    }
}
