/*
 * Runs when a MediaPlayer has prepared the clip. It copies the clip's size and duration into
 * VideoPlaybackActivity and releases the player. It then fills the time and file-size labels and,
 * depending on activityMode, either schedules the play toggle or sets the video title.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.media.MediaPlayer;

import com.mivaro.mobile.ebuy.cloud.widget.im.ChatVideoView;

class VideoPlaybackPreparedListener implements android.media.MediaPlayer.OnPreparedListener {

    final VideoPlaybackActivity activity;

    VideoPlaybackPreparedListener(VideoPlaybackActivity videoplaybackactivity) {
        activity = videoplaybackactivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer)
    {
        activity.videoWidth = mediaplayer.getVideoWidth();
        activity.videoHeight = mediaplayer.getVideoHeight();
        // getDuration is in milliseconds, and the result is truncated to seconds and raised to at
        // least 1, so a 400 ms clip counts as 1.
        activity.videoTime = mediaplayer.getDuration() / 1000;
        if (activity.videoTime < 1)
        {
            activity.videoTime = 1;
        }
        // Everything after this line uses only the copied values, never the released player.
        mediaplayer.release();
        activity.adjustVideoSize();
        String time = MediaUtils.formatTime(activity.videoTime, 2);
        activity.videoSize = MediaUtils.getFileSizeKb(activity.videoPath);
        String size = ChatVideoView.formatFileSize((int)activity.videoSize);
        activity.elapsedText.setText(time);
        activity.durationText.setText(size);
        // Mode 2 calls scheduleToggle, and any other mode calls setUseVideoTitle.
        if (activity.activityMode == 2)
        {
            activity.scheduleToggle();
            return;
        } else
        {
            activity.setUseVideoTitle();
            return;
        }
    }
}
