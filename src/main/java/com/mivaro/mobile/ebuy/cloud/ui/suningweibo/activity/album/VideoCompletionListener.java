/*
 * When playback ends, marks the VideoView finished by setting both current and target state to 5
 * and hides any media controller. It then forwards the event to the listener set through
 * setOnCompletionListener, if one is set.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoView videoView;

	VideoCompletionListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		videoView.currentState = 5;
		videoView.targetState = 5;
		if (videoView.mediaController != null)
			videoView.mediaController.hide();
		if (videoView.completionListener != null)
			videoView.completionListener.onCompletion(videoView.mediaPlayer);
	}
}
