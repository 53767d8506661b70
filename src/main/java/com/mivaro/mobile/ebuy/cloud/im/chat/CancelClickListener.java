/*
 * Click listener used as the cancel button of FriendDeleteDialogController's dialog; a click
 * performs no action.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FriendDeleteDialogController owner;

    CancelClickListener(FriendDeleteDialogController controller){
        this.owner = controller;
    }
    @Override
    public void onClick(View v) {
        // NO OP
    }
}
