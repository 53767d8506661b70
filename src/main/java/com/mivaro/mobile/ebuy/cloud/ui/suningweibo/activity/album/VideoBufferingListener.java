/*
 * Stores the media player's latest buffering percentage on the VideoView, where
 * getBufferPercentage reports it while a player exists.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final VideoView videoView;

	VideoBufferingListener(VideoView videoView){
		this.videoView = videoView;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent){
		videoView.bufferPercentage = percent;
	}
}
