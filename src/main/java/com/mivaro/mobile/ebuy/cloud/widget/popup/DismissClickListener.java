/*
 * Click listener set on FriendActionPopup's dismiss button; a click only closes that popup.
 */
package com.mivaro.mobile.ebuy.cloud.widget.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final FriendActionPopup popup;

    DismissClickListener(FriendActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
