/*
 * Darkens a touched ImageView while a finger is down and restores it on lift or cancel, through
 * the adapter's applyColorFilter.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class FriendTouchListener implements View.OnTouchListener {
    final FriendListAdapter adapter;

    FriendTouchListener(FriendListAdapter friendlistadapter) {
        adapter = friendlistadapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The values 0, 1 and 3 are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_CANCEL; cancel
        // also restores the view, so an interrupted gesture leaves no tint.
        switch (event.getAction()) {
            case 0:
                adapter.applyColorFilter((ImageView) v, -80);
                break;

            case 1:
                adapter.applyColorFilter((ImageView) v, 0);
                break;

            case 3:
                adapter.applyColorFilter((ImageView) v, 0);
                break;
            default:
                break;
        }
        // Consuming every event, including the down, keeps the later up and cancel events coming
        // to this listener.
        return true;
    }
}
