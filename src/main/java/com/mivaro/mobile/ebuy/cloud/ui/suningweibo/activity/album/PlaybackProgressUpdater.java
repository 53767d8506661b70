/*
 * While videoView is set, writes the playback position as mm:ss into timeText and reposts
 * progressRunnable on playbackHandler every 500 ms.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

class PlaybackProgressUpdater implements Runnable {
    final VideoPlaybackActivity activity;

    PlaybackProgressUpdater(VideoPlaybackActivity video) {
        activity = video;
    }

    @Override
    public void run()
    {
        if (activity.videoView != null)
        {
            // getCurrentPosition is in milliseconds and the division drops the fraction, so 61,900
            // ms shows "01:01".
            String elapsed = MediaUtils.formatTime(activity.videoView.getCurrentPosition() / 1000, 2);
            activity.timeText.setText(elapsed);
            // The repost happens only inside the null check, so the loop ends once videoView
            // becomes null.
            activity.playbackHandler.postDelayed(activity.progressRunnable, 500L);
        }
    }
}
