/*
 * Swaps an ImageView between two drawables as a field gains or loses focus, so each input's icon
 * shows whether that input is active; both resource ids are fixed in the constructor.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.view.View;
import android.widget.ImageView;

class FocusIconListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    private final ImageView icon;

    private final int focusedResId;

    private final int unfocusedResId;

    FocusIconListener(LoginActivity activity, ImageView icon, int focusedResId, int unfocusedResId) {
        this.activity = activity;
        this.icon = icon;
        this.focusedResId = focusedResId;
        this.unfocusedResId = unfocusedResId;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.icon.setImageResource(this.focusedResId);
        } else {
            this.icon.setImageResource(this.unfocusedResId);
        }
    }
}
