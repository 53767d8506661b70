/*
 * Handles media player errors for VideoView. It logs both error codes, sets current and target
 * state to -1 so isInPlaybackState becomes false, hides any controller and offers the error to the
 * caller's listener. Because it always returns true, MediaPlayer treats the error as handled and
 * does not follow it with a completion callback.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.media.MediaPlayer;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final VideoView videoView;

	VideoErrorListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		LogUtil.logDebug("VideoView", "Error: " + framework_err + "," + impl_err);
		videoView.currentState = -1;
		videoView.targetState = -1;
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		if ((videoView.errorListener == null) || (!videoView.errorListener.onError(videoView.mediaPlayer, framework_err, impl_err)))
		{
			videoView.getWindowToken();
		}
		return true;
	}
}
