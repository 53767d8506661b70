/*
 * Save-button listener that forwards each click to the activity's initManagers, which validates
 * and submits the edited name.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.view.View;

class ModifyNameClickListener implements View.OnClickListener {

    final GroupModifyNameActivity activity;

    ModifyNameClickListener(GroupModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initManagers();
    }
}
