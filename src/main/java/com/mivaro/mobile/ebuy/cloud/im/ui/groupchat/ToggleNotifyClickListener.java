/*
 * For members only, shows a cancelable loading dialog and sends the group's saved-local-room state
 * to the server: "1" when the save-to-contacts box is checked, "0" otherwise.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;

class ToggleNotifyClickListener implements OnClickListener {

    final GroupMenuActivity activity;

    ToggleNotifyClickListener(GroupMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Non-members get no dialog and no request.
        if (!activity.checkMembership()) {
            return;
        }
        activity.settingDialog = new OptionalTextDialog(activity,
                activity.getString(R.string.ui_dialog_msg_data_load));
        // Cancelable, so the user can dismiss the dialog with the back key while waiting.
        activity.settingDialog.setCancelable(true);
        activity.settingDialog.show();
        if (activity.saveToContactsCheckView.checkBox.isChecked()) {
            XmppManager.getInstance().updateSavedLocalRoomState(
                    activity.session.getSessionId(), "1");
        } else {
            XmppManager.getInstance().updateSavedLocalRoomState(
                    activity.session.getSessionId(), "0");
        }
    }
}
