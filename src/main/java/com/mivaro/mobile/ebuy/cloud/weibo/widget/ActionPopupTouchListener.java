/*
 * Dismisses a BlogActionPopup when a touch on its content view is released outside the
 * action_popup_wrapper child, by comparing the event's coordinates with that child's layout edges.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class ActionPopupTouchListener implements View.OnTouchListener {

    final BlogActionPopup popup;

    ActionPopupTouchListener(BlogActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The edges come from the child's layout position within its parent and are read again on
        // every event, so they follow any relayout of the popup.
        int height = popup.contentView.findViewById(R.id.action_popup_wrapper).getTop();
        int heightY = popup.contentView.findViewById(R.id.action_popup_wrapper).getBottom();
        int widthX = popup.contentView.findViewById(R.id.action_popup_wrapper).getLeft();
        int width = popup.contentView.findViewById(R.id.action_popup_wrapper).getRight();
        int y = (int) event.getY();
        int x = (int) event.getX();
        // Dismiss when the touch is released outside the wrapper bounds
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A point exactly on an edge counts as inside: with left 10 and right 300, x = 300
            // keeps the popup open and x = 301 dismisses it.
            if (y < height || y > heightY || x < widthX || x > width) {
                popup.dismiss();
            }
        }
        // Returning true consumes every event this listener receives, including downs and moves,
        // so the content view's own onTouchEvent is not called for them.
        return true;
    }
}
