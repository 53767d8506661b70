/*
 * Confirm-button listener for FriendDeleteDialogController's dialog; a click calls sendAndFinish,
 * which sends the friend message and closes the activity.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final FriendDeleteDialogController owner;

    ConfirmClickListener(FriendDeleteDialogController controller){
        this.owner = controller;
    }

    @Override
    public void onClick(View v) {
        owner.sendAndFinish();
    }
}
