/*
 * When the activity's checkMembership passes, calls saveShowNicknameSetting; a failed check ends
 * the click with no effect.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.view.View;
import android.view.View.OnClickListener;

class QuitGroupClickListener implements OnClickListener {

    final GroupMenuActivity activity;

    QuitGroupClickListener(GroupMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.checkMembership()) {
            return;
        }
        activity.saveShowNicknameSetting();
    }
}
