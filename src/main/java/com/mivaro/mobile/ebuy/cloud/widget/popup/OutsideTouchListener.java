/*
 * Touch listener on FriendActionPopup's content view; a release above the top of the oppose view
 * dismisses the popup.
 */
package com.mivaro.mobile.ebuy.cloud.widget.popup;

import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class OutsideTouchListener implements View.OnTouchListener {

    final FriendActionPopup popup;

    OutsideTouchListener(FriendActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the top edge is checked, so releases beside or below oppose don't dismiss.
        int height = popup.contentView.findViewById(R.id.oppose).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        // Consumes every event so the ACTION_UP is delivered.
        return true;
    }

}
