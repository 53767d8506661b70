/*
 * A ScrollView that lets mostly horizontal gestures go to its children. ACTION_DOWN resets the
 * running totals, and each move adds the absolute X and Y travel since the last event. Once total
 * X travel is greater than total Y travel, it declines to intercept; otherwise ScrollView decides.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private float totalDeltaX;
    private float totalDeltaY;
    private float lastX;
    private float lastY;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = totalDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float eventX = ev.getX();
                float eventY = ev.getY();
                // Absolute values mean back-and-forth motion adds up. For example, moves of (+5,
                // +2) then (-4, +3) give X 9 and Y 5, so the gesture is not intercepted.
                totalDeltaX += Math.abs(eventX - lastX);
                totalDeltaY += Math.abs(eventY - lastY);
                lastX = eventX;
                lastY = eventY;
                if (totalDeltaX > totalDeltaY) // 如果X轴滑动距离大于Y轴则不拦截事件
                    return false;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

}
