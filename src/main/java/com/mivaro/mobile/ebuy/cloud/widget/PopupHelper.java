/*
 * Builds popups that close on an outside touch and shows them directly above an anchor view.
 * createPopup sets the window up, and showAbove measures the content to find how far above the
 * anchor's top edge it must start.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {

    public static PopupWindow createPopup(Context context) {
        PopupWindow window = new PopupWindow(context);
        // Outside touches are turned into a dismiss by PopupTouchDismissListener.
        window.setTouchInterceptor(new PopupTouchDismissListener(window));
        window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        return window;
    }

    public static void showAbove(PopupWindow popupWindow, View contentView,
                                 View parent, int xoff, int yoff) {
        int[] pos = new int[2];
        // Screen coordinates of the anchor give the left and top used for the popup's position.
        parent.getLocationOnScreen(pos);
        Rect anchorRect = new Rect(pos[0], pos[1], pos[0] + parent.getWidth(),
                pos[1] + parent.getHeight());
        contentView.measure(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Example: an anchor whose top is at y 1500 and content 300 px high put the popup's top at
        // 1200, so its bottom lies on the anchor.
        int contentHeight = contentView.getMeasuredHeight();
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, anchorRect.left
                + xoff, anchorRect.top - contentHeight + yoff);
    }
}
