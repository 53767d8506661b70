/*
 * Dismisses the popup it was built for when a touch lands outside it, consuming that event; any
 * other touch returns false so the popup handles it normally.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupTouchDismissListener implements
        View.OnTouchListener {
    private final PopupWindow popupWindow;

    PopupTouchDismissListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
