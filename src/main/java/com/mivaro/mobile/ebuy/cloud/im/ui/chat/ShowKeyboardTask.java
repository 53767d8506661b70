/*
 * On each run, takes the input method service from the adapter's context and toggles the soft
 * keyboard, passing no show flags and HIDE_NOT_ALWAYS as the hide flags. Because it runs on the
 * timer thread, anything added here that touches views must be posted to the UI thread.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * TimerTask that toggles the soft keyboard for the verify dialog. It runs on the timer thread, not
 * the UI thread.
 */
class ShowKeyboardTask extends TimerTask {

    final ChatAdapter adapter;

    ShowKeyboardTask(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) adapter.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
