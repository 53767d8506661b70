/*
 * For members, calls removeSession when the box is checked and clearTop otherwise. It then sets
 * the session's isTop from SessionManager's unread count and broadcasts the updated session.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.mobile.ebuy.cloud.im.chat.SessionManager;

class ToggleTopClickListener implements OnClickListener {

    final GroupMenuActivity activity;

    ToggleTopClickListener(GroupMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkMembership()) {
            if (activity.msgCheckView.checkBox.isChecked()) {
                SessionManager.getInstance().removeSession(activity.session.getSessionId());
            } else {
                SessionManager.getInstance().clearTop(activity.session.getSessionId());
            }
            // The value given to setIsTop is the unread number returned for this session after the
            // removal or clear above.
            activity.session.setIsTop(SessionManager.getInstance().getUnreadNum(
                    activity.session.getSessionId()));
            SessionManager.getInstance().sendSessionUpdate(activity.session, "");
        }
    }
}
