/*
 * Touch listener for the feedback screen that returns false for every event, so the touched view
 * still runs its own touch handling.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

public class MeFeedBackTouchListener implements OnTouchListener {
    private int touchState;
    final MeFeedBackActivity activity;

    public MeFeedBackTouchListener(MeFeedBackActivity activity) {
        this.activity = activity;
        this.touchState = 0;
    }

    @Override
    public boolean onTouch(View src, MotionEvent motion) {
        return false;
    }
}
