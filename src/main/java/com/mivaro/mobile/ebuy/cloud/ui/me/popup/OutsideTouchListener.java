/*
 * Dismisses GenderPopupWindow when a touch is released outside the pop_layout panel. It compares
 * the event position, in contentView's coordinates, with the panel's top, bottom, left and right
 * edges.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.popup;

import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class OutsideTouchListener implements View.OnTouchListener {
    final GenderPopupWindow popupWindow;
    OutsideTouchListener(GenderPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getTop and the other edges are relative to the panel's parent. They line up with the
        // event coordinates when that parent is contentView.
        int height = popupWindow.contentView.findViewById(R.id.pop_layout).getTop();
        int bottomHeight = popupWindow.contentView.findViewById(R.id.pop_layout).getBottom();
        int leftHeight = popupWindow.contentView.findViewById(R.id.pop_layout).getLeft();
        int rightHeight = popupWindow.contentView.findViewById(R.id.pop_layout).getRight();
        int y = (int) event.getY();
        int x = (int)event.getX();
        // dismiss when the touch is released outside the popup content
        if (event.getAction() == MotionEvent.ACTION_UP && (y < height || y > bottomHeight || x <leftHeight || x > rightHeight)) {
            popupWindow.dismiss();
        }
        // Returning true consumes ACTION_DOWN, which is needed for this listener to receive the
        // matching ACTION_UP.
        return true;
    }
}
