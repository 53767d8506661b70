/*
 * Touch listener on MultiButtonPopup's content view that dismisses the popup when a finger lifts
 * outside the bounds of the view with id oppose.
 */
package com.mivaro.mobile.ebuy.cloud.widget.popup;

import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class MultiButtonTouchListener implements View.OnTouchListener {

    final MultiButtonPopup popup;

    MultiButtonTouchListener(MultiButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // These bounds are relative to oppose's parent, while the event is relative to the content
        // view, so they agree only if oppose is a direct child.
        int top = popup.contentView.findViewById(R.id.oppose).getTop();
        int bottom = popup.contentView.findViewById(R.id.oppose).getBottom();
        int left = popup.contentView.findViewById(R.id.oppose).getLeft();
        int right = popup.contentView.findViewById(R.id.oppose).getRight();
        int y = (int) event.getY();
        int x = (int) event.getX();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Edges are inclusive, so a release exactly on the border keeps the popup open.
            if (y < top || y > bottom || x < left || x > right) {
                popup.dismiss();
            }
        }
        // Returning true from the down event is what makes the later ACTION_UP arrive here.
        return true;
    }

}
