/*
 * Plays a local video file through MediaPlayer on a SurfaceView and implements MediaPlayerControl
 * so a MediaController can drive it. setVideoURI stores the file URI and calls openVideo, which
 * only builds a player once the surface exists; the surface callback calls openVideo again on
 * creation and releases the player on destruction. The listener helper classes write into
 * package-private fields, so currentState holds the state reached and targetState the state asked
 * for. Starts and seeks requested before playback is possible are recorded so the surface callback
 * can apply them later.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
	
	private final String TAG = "VideoView";
	/**
	 * Held weakly so the view does not keep its context alive; if the context is gone, openVideo
	 * skips the pause broadcast.
	 */
	private final WeakReference<Context> contextRef;// 用户上下文
	private MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new VideoViewSizeChangedListener(this);
	private MediaPlayer.OnPreparedListener internalPreparedListener = new VideoViewPreparedListener(this);// 准备监听
	private final MediaPlayer.OnCompletionListener internalCompletionListener = new VideoCompletionListener(this);// 完成监听
	private final MediaPlayer.OnErrorListener internalErrorListener = new VideoErrorListener(this);
	private final MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new VideoBufferingListener(this);
	private final SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);;
	
	private MediaPlayer.OnInfoListener infoListener;
	private boolean seekForwardAllowed;
	private boolean seekBackwardAllowed;
	boolean pauseAllowed;
	
	/**
	 * Cached length in milliseconds, or -1 when unknown; getDuration fills it lazily.
	 */
	private int duration;
	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	/**
	 * In this code, 0 means idle or released, 1 is set after prepareAsync, 3 by start, 4 by pause,
	 * 5 on completion and -1 on error.
	 */
	int currentState = 0;
	int targetState = 0;

	private Uri videoUri;
	MediaController mediaController;
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnPreparedListener preparedListener;
	MediaPlayer.OnErrorListener errorListener;
	/**
	 * Position in milliseconds stored by seekTo while no playback state is reached; 0 means no
	 * seek is pending.
	 */
	int seekWhenReady;
	int bufferPercentage;
	/**
	 * Set when the surface is created and cleared when it is destroyed; openVideo returns early
	 * while it is null.
	 */
	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;

	/**
	 * 初始化
	 * @param context
	 */
	public VideoView(Context context) {
		super(context);
		this.contextRef = new WeakReference<>(context);
		initVideoView();
	}

	/**
	 * 初始化
	 * @param context
	 * @param attrs
	 */
	public VideoView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	/**
	 * 初始化
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.contextRef = new WeakReference<>(context);
		initVideoView();
	}

	/**
	 * 释放播放器
	 * @param clearTargetState
	 */
	void releaseMediaPlayer(boolean clearTargetState) {
		// The player is reset and released, and the state drops to 0. openVideo passes false so an
		// earlier start request survives, while surface destruction passes true.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
			if (clearTargetState)
				targetState = 0;
		}
	}

	/**
	 * 初始化视频资源
	 */
	private void initVideoView() {
		videoWidth = 0;
		videoHeight = 0;
		// Registering the surface callback makes openVideo run once the surface exists; focus is
		// requested so key events reach onKeyDown.
		getHolder().addCallback(surfaceCallback);
		getHolder().setType(3);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		currentState = 0;
		targetState = 0;
	}

	/**
	 * 打开视频
	 */
	final void openVideo() {
		if (videoUri == null || surfaceHolder == null) // 若播放地址为空，则处理结束
			return;
		// A pause command is broadcast to the platform music service so its audio stops before the
		// video plays.
		Context context = contextRef.get();
		if (context != null) {
			Intent intent = new Intent("com.android.music.musicservicecommand");
			intent.putExtra("command", "pause");
			context.sendBroadcast(intent);
		}
		FileInputStream videoFileInputStream = null;
		// Any earlier player is released while the target state is kept, so a start requested
		// before reopening still applies.
		releaseMediaPlayer(false);
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(internalPreparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
			// Setting -1 makes getDuration read the length from the new player.
			duration = -1;
			mediaPlayer.setOnCompletionListener(internalCompletionListener);
			mediaPlayer.setOnErrorListener(internalErrorListener);
			mediaPlayer.setOnInfoListener(infoListener);
			mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
			bufferPercentage = 0;
			// The URI's path is opened as a local file, and its descriptor is handed to the
			// player.
			videoFileInputStream = new FileInputStream(new File(videoUri.getPath()));
			mediaPlayer.setDataSource(videoFileInputStream.getFD());
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(3);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// prepareAsync returns at once, so the view stays in state 1 until a later callback
			// moves it on.
			mediaPlayer.prepareAsync();
			currentState = 1; // 播放状态
			attachMediaController();
		}catch (IOException ex) {
			LogUtil.logDebug(TAG, "Unable to open content: " + videoUri + ex);
			currentState = -1;
			targetState = -1;
			internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException ex) {
			LogUtil.logDebug(TAG, "Unable to open content: " + videoUri + ex);
			currentState = -1;
			targetState = -1;
			internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} finally {
			// The stream is closed in every case, whether or not opening succeeded.
			if (videoFileInputStream != null){
				try {
					videoFileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 附属媒体播放
	 */
	private void attachMediaController() {
		// The controller is anchored to the parent view when the parent is a View, and to this
		// view otherwise. It is enabled only if a playback state is already reached, which is not
		// the case right after openVideo sets state 1.
		if ((this.mediaPlayer != null) && (this.mediaController != null)) {
			this.mediaController.setMediaPlayer(this);
			View anchorView = getParent() instanceof View ? (View) getParent() : this;
			this.mediaController.setAnchorView(anchorView);
			this.mediaController.setEnabled(isInPlaybackState());
		}
	}

	/**
	 * 媒体时间控制器可见视图，若可见则隐藏，若不可见则显示
	 */
	private void toggleMediaControllerVisibility() {
		// Assumes mediaController is non-null; every caller checks this first.
		if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
	}

	/**
	 * 播放状态
	 * @return
	 */
	private boolean isInPlaybackState() {
		// True for any state other than -1, 0 or 1, such as 3 after start, 4 after pause or 5
		// after completion. Position, duration and playback controls depend on this check.
		return (mediaPlayer != null) &&
				(currentState != -1) &&
				(currentState != 0) &&
				(currentState != 1);
	}

	/**
	 * 停止
	 */
	public void stopPlayback(){
		// Unlike releaseMediaPlayer, this stops the player instead of resetting it and always
		// clears the target state.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
			targetState = 0;
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener){
		completionListener = listener;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener){
		preparedListener = listener;
	}

	public void setVideoURI(Uri uri){
		setVideoURI(uri, null);
	}

	public void setVideoURI(Uri uri, Map<String, String> headers) {
		// A new source drops any pending seek, and the layout is requested again because the
		// measured size depends on videoWidth and videoHeight.
		videoUri = uri;
		seekWhenReady = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	@Override
	public int getAudioSessionId() {
		return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
	}

	@Override
	public boolean canPause() {
		return pauseAllowed;
	}

	@Override
	public boolean canSeekBackward() {
		return seekBackwardAllowed;
	}

	@Override
	public boolean canSeekForward() {
		return seekForwardAllowed;
	}

	@Override
	public int getBufferPercentage() {
		return (mediaPlayer != null) ? bufferPercentage : 0;
	}

	@Override
	public int getCurrentPosition() {
		return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration() {
		// Inside a playback state the length is read from the player once and then reused while it
		// is positive. Outside one, it is reset to -1 so the next valid call reads it again.
		if (isInPlaybackState())
		{
			if (this.duration > 0)
				return this.duration;
			this.duration = this.mediaPlayer.getDuration();
			return this.duration;
		}
		this.duration = -1;
		return this.duration;
	}

	@Override
	public boolean isPlaying() {
		return (isInPlaybackState()) && (mediaPlayer.isPlaying());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final boolean keyCodeAreNotSystemCode = keyCode != KeyEvent.KEYCODE_BACK &&
												keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
												keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
												keyCode != KeyEvent.KEYCODE_VOLUME_MUTE &&
												keyCode != KeyEvent.KEYCODE_MENU &&
												keyCode != KeyEvent.KEYCODE_CALL &&
												keyCode != KeyEvent.KEYCODE_ENDCALL;// 不是系统按键
		// Only non-system keys act, and only during playback with a controller. Play/pause toggles
		// playback, play starts, and stop or pause pauses, each consuming the key. Any other key
		// toggles the controller and is still passed to the superclass.
		if ((isInPlaybackState()) && (keyCodeAreNotSystemCode) && (mediaController != null)) {
			if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
				if (this.mediaPlayer.isPlaying()) {
					pause();
					mediaController.show();
				} else {
					start();
					mediaController.hide();
				}
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
				if (!mediaPlayer.isPlaying()) {
					start();
					mediaController.hide();
				}
				return true;
			}
			if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) || (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)) {
				if (mediaPlayer.isPlaying()) {
					pause();
					mediaController.show();
				}
				return true;
			}
			toggleMediaControllerVisibility();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the spec size for exact or at-most specs, so videoWidth and
		// videoHeight only decide the size when the spec is unspecified.
		setMeasuredDimension(getDefaultSize(videoWidth, widthMeasureSpec), getDefaultSize(videoHeight, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the rest of the gesture is not delivered
		// here and each gesture toggles the controller once.
		if ((isInPlaybackState()) && (mediaController != null))
			toggleMediaControllerVisibility();
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
        if ((isInPlaybackState()) && (mediaController != null))
            toggleMediaControllerVisibility();
        return false;
	}

	@Override
	public void pause() {
        // The target becomes paused even when the player is not playing yet, so a later surface
        // change will not start playback by itself.
        if ((isInPlaybackState()) && (mediaPlayer.isPlaying())) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
	}

	@Override
	public void seekTo(int milisecond) {
        // Before playback is possible, the position is kept in seekWhenReady and applied later by
        // the surface callback.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(milisecond);
            seekWhenReady = 0;
        } else {
            seekWhenReady = milisecond;
        }
	}

	@Override
	public void start() {
        // Target 3 is recorded even before preparation, so the surface callback can start playback
        // once the sizes match.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
	}
}
