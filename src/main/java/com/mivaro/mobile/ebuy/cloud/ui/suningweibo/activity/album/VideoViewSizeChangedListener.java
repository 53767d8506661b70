/*
 * Keeps VideoView's stored video size in step with the player whenever the size changes, fixing
 * the surface holder to that size and requesting a new layout.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.media.MediaPlayer;

class VideoViewSizeChangedListener implements android.media.MediaPlayer.OnVideoSizeChangedListener {
    final VideoView view;

    VideoViewSizeChangedListener(VideoView videoview) {
        view = videoview;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
    {
        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();
        // The size is read from the player rather than from width and height. A 0 in either
        // dimension still overwrites the stored size but leaves the holder and layout untouched.
        if (view.videoWidth != 0 && view.videoHeight != 0)
        {
            view.getHolder().setFixedSize(view.videoWidth, view.videoHeight);
            view.requestLayout();
        }
    }
}
