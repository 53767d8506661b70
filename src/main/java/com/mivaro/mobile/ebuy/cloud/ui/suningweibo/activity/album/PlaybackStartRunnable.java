/*
 * Calls togglePlayPause on VideoPlaybackActivity, so the toggle can be posted or delayed as a
 * Runnable.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

class PlaybackStartRunnable implements Runnable {

    final VideoPlaybackActivity activity;

    PlaybackStartRunnable(VideoPlaybackActivity videoplaybackactivity) {
        activity = videoplaybackactivity;
    }

    @Override
    public void run()
    {
        activity.togglePlayPause();
    }
}
