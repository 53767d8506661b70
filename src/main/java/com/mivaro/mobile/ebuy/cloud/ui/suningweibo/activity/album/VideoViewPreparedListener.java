/*
 * Prepared callback for VideoView. It sets currentState to 2, allows pausing, forwards the event
 * to the view's own prepared listener, enables the controller and records the video size. It then
 * applies any pending seek. Finally, depending on targetState and whether the surface matches the
 * video size, it starts playback or shows the controller.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.media.MediaPlayer;

class VideoViewPreparedListener implements android.media.MediaPlayer.OnPreparedListener {

    final VideoView view;

    VideoViewPreparedListener(VideoView videoview) {
        view = videoview;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        view.currentState = 2;
        view.pauseAllowed = true;
        if (view.preparedListener != null)
        {
            view.preparedListener.onPrepared(view.mediaPlayer);
        }
        if (view.mediaController != null)
        {
            view.mediaController.setEnabled(true);
        }
        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();
        // A seek stored before preparation is applied now, with 0 meaning none is pending.
        int seekToPosition = view.seekWhenReady;
        if (seekToPosition != 0)
        {
            view.seekTo(seekToPosition);
        }
        // With 0 in either dimension there is no size to lay out, so playback starts at once if
        // targetState is 3.
        if (view.videoWidth == 0 || view.videoHeight == 0)
        {
            if (view.targetState == 3)
            {
                view.start();
                return;
            }
        } else
        {
            view.getHolder().setFixedSize(view.videoWidth, view.videoHeight);
            // While the surface size differs from the video size, for example a 1080x1920 surface
            // against a 640x480 video, the method returns without starting.
            if (view.surfaceWidth != view.videoWidth || view.surfaceHeight != view.videoHeight)
            {
                return;
            }
            if (view.targetState == 3)
            {
                view.start();
                if (view.mediaController != null)
                {
                    view.mediaController.show();
                    return;
                }
            } else
            if (!view.isPlaying() && (seekToPosition != 0 || view.getCurrentPosition() > 0) && view.mediaController != null)
            {
                view.mediaController.show(0);
                return;
            }
        }
    }
}
