/*
 * Touch listener for the edit address screen that returns false from onTouch. Because it consumes
 * nothing, each event carries on to the view's own handling. The constructor sets touchMode to 0.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener for {@link EditReceivingAddressActivity}; it never consumes touch events.
 */
public class EditReceivingAddressTouchListener implements View.OnTouchListener {

    private int touchMode;
    private final EditReceivingAddressActivity activity;

    public EditReceivingAddressTouchListener(EditReceivingAddressActivity activity) {
        this.activity = activity;
        touchMode = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
