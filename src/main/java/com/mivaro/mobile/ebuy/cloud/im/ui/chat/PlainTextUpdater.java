/*
 * Runs on the UI thread after playback to put the thread's stored spannableText back into its
 * TextView, if one is set.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

class PlainTextUpdater implements Runnable {
    final GifPlayThread thread;

    PlainTextUpdater(GifPlayThread gifplaythread) {
        thread = gifplaythread;
    }

    @Override
    public void run() {
        if (thread.textView != null) {
            thread.textView.setText(thread.spannableText);
        }
    }
}
