/*
 * Dismisses a BlogTopicPopup when a touch on its content view is released outside that view's
 * action_popup_wrapper child, by comparing the event's coordinates with the child's layout edges.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class TopicPopupTouchListener implements View.OnTouchListener {

    final BlogTopicPopup popup;

    TopicPopupTouchListener(BlogTopicPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Edges are read again on every event from the child's position within its parent, so they
        // follow any relayout.
        int height = popup.contentView.findViewById(R.id.action_popup_wrapper).getTop();
        int heightY = popup.contentView.findViewById(R.id.action_popup_wrapper).getBottom();
        int widthX = popup.contentView.findViewById(R.id.action_popup_wrapper).getLeft();
        int width = popup.contentView.findViewById(R.id.action_popup_wrapper).getRight();
        int y = (int) event.getY();
        int x = (int) event.getX();
        // Dismiss when the touch is released outside the wrapper bounds
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Edges count as inside: with top 0 and bottom 200, y = 200 keeps the popup open and y
            // = 201 dismisses it.
            if (y < height || y > heightY || x < widthX || x > width) {
                popup.dismiss();
            }
        }
        // Returning true consumes every event received here, so the content view's own
        // onTouchEvent does not run for it.
        return true;
    }
}
