/*
 * On click, marks the group's session as neither kicked nor in the group in shared preferences,
 * posts a quit headline into that session and closes the menu screen.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

class ExitGroupClickListener implements OnClickListener {

    final GroupMenuActivity activity;

    ExitGroupClickListener(GroupMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both flags use the session id as their key, so they apply to this group only.
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.KICKED_SELF,
                activity.session.getSessionId(), false);
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.INCHATGROUP,
                activity.session.getSessionId(), false);
        String msg = activity.getString(R.string.ui_msg_you_quit_group);
        VoicePlayer.getInstance().addHeadline(activity.session.getSessionId(), msg, true);
        activity.finish();
    }
}
