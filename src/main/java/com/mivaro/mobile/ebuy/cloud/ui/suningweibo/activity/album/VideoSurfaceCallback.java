/*
 * Ties the VideoView's player to its drawing surface. Creating the surface opens the video, and
 * destroying it releases the player and clears the target state. A size change can start playback
 * that was requested earlier.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
	final VideoView videoView;

	VideoSurfaceCallback(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		videoView.surfaceWidth = w;
		videoView.surfaceHeight = h;
		// Playback starts here only when start was already requested (target state 3) and the
		// surface size equals the video size, for example a 640x360 surface for a 640x360 video. A
		// pending seek is applied first.
		boolean wantsPlaying = videoView.targetState == 3;
		boolean sizeMatches;
		if (videoView.videoWidth != w || videoView.videoHeight != h)
			sizeMatches = false;
		else
			sizeMatches = true;
		if ((videoView.mediaPlayer != null) && (wantsPlaying) && (sizeMatches)) {
			if (videoView.seekWhenReady != 0)
				videoView.seekTo(videoView.seekWhenReady);
			videoView.start();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		videoView.surfaceHolder = holder;
		videoView.openVideo();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		videoView.surfaceHolder = null;
		if (videoView.mediaController != null)
			videoView.mediaController.hide();
		videoView.releaseMediaPlayer(true);
	}
}
