/*
 * Calls loadMedia on VideoSelectActivity, so the load can be handed to a thread or a handler as a
 * Runnable.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

class VideoSelectRefreshRunnable implements Runnable {

    final VideoSelectActivity activity;

    VideoSelectRefreshRunnable(VideoSelectActivity videoselectactivity) {
        activity = videoselectactivity;
    }

    @Override
    public void run()
    {
        activity.loadMedia();
    }
}
