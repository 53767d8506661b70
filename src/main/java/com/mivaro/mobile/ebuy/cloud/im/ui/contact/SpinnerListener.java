/*
 * A timer task that, when run, toggles the soft keyboard through the input method service of the
 * activity held by the given RecommendContactAdapter.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SpinnerListener extends TimerTask {

    final RecommendContactAdapter adapter;

    SpinnerListener(RecommendContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((InputMethodManager) adapter.activity.getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
