/*
 * Runs on the UI thread to put the freshly built animated spannable into the thread's TextView,
 * skipping the update when no view was set.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.text.SpannableStringBuilder;

class GifTextUpdater implements Runnable {
    private final SpannableStringBuilder builder;

    final GifPlayThread thread;

    GifTextUpdater(GifPlayThread gifplaythread, SpannableStringBuilder spannablestringbuilder) {
        thread = gifplaythread;
        builder = spannablestringbuilder;
    }

    @Override
    public void run() {
        if (thread.textView != null) {
            thread.textView.setText(builder);
        }
    }
}
