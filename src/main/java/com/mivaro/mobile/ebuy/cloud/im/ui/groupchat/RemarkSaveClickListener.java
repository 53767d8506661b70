/*
 * Save-button listener that passes each click to the activity's initManagers, which trims the
 * remark and starts the change request.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.view.View;

class RemarkSaveClickListener implements View.OnClickListener {

    final ModifyRemarkNameActivity activity;

    RemarkSaveClickListener(ModifyRemarkNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initManagers();
    }
}
