/*
 * Plays a local video in one of two modes taken from the "activitymode" extra. Mode 1 plays a
 * freshly captured clip from the intent data and "VIDEO_PATH", with a bottom bar for using it.
 * Mode 2 plays a chat message's video; if the message is from someone else and has no non-empty
 * local file, the video is first requested through MessageSender with downloadHandler, and
 * onDownloadComplete then resumes preparation. preparePlayer grabs a frame as the thumbnail and
 * prepares a separate MediaPlayer on the file. Actual playback runs through videoView, whose URI
 * is set in onResume. playState drives the visibility of the controls through setPlaying and
 * updateControls.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageProgress;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.support.BitmapUtil;
import com.mivaro.mobile.ebuy.cloud.utils.file.MessageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class VideoPlaybackActivity extends BaseVideoActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		View.OnClickListener, View.OnTouchListener {

	private static int lastMode = 0;
	VideoView videoView;
	TextView elapsedText, durationText;
	private ImageView playView, thumbnailView;
	// 视频播放控制栏
	private RelativeLayout playbackControls;
	private FrameLayout videoContainer;
	/** 播放控制栏 */
	private RelativeLayout contentLayout, bottomBar;
	/** 视频加载中界面 */
	private RelativeLayout loadingLayout;
	/** 播放时间栏 */
	private RelativeLayout timeLayout;
	private LinearLayout infoLayout;
	/** 加载进度条 */
	private ProgressBar progressBar;
	/** 加载状态 */
	TextView loadingText2, timeText;
	private Bitmap thumbnail;

	// 视频模式 1:摄像，2:播放
	int activityMode;

	private Messages message;// 播放视频的消息对象
	private Uri videoUri;
	// 播放状态
	private int playState;

	private final String tag = "VideoPlaybackActivity";
	// 视频路径
	String videoPath = null;
	private String placeholderPath = null;
	// 视频时长
	int videoTime = 0;
	// 视频大小
	long videoSize = 0;

	/**
	 * Both the paused and the stopped state count as "not playing" in updateControls.
	 * setPlaying(false) records PAUSED, while pausing by touch or by the play button records
	 * STOPPED.
	 */
	private final int STATE_PLAYING = 1;
	private final int STATE_PAUSED = 2;
	private final int STATE_STOPPED = 3;

	// 视频是否已使用
	private boolean sent;
	// 视频宽高
	int videoWidth, videoHeight;
	/**
	 * Passed to MessageSender in mode 2 when the video still has to be fetched.
	 */
	private Handler downloadHandler = new VideoPlaybackHandler(this);

	/**
	 * video准备完成事件监听
	 */
	private MediaPlayer.OnPreparedListener preparedListener = new VideoPlaybackPreparedListener(
			this);

	/**
	 * 播放周期，及更新进度条
	 */
	Handler playbackHandler = new Handler();

	/**
	 * 更新进度条任务
	 */
	Runnable progressRunnable = new PlaybackProgressUpdater(this);

	/**
	 * 进度条播放,停止任务
	 */
	Runnable toggleRunnable = new PlaybackStartRunnable(this);

	/**
	 * 加入进度条播放,停止任务队列
	 */
	final void scheduleToggle() {
		// One-second delayed toggle; onClick removes any pending instance before toggling by hand,
		// so it cannot fire after a manual tap.
		playbackHandler.postDelayed(toggleRunnable, 1000);
	}

	/**
	 * 更新进度条播放,停止按钮控制器
	 */
	private void updateControls() {
		// While playing, the controls are hidden (GONE); in any other state they are shown. In
		// mode 1 the bottom bar follows the same rule.
		playbackControls.setVisibility(playState == STATE_PLAYING ? View.GONE
				: View.VISIBLE);
		if (activityMode == 1) {
			bottomBar.setVisibility(playState == STATE_PLAYING ? View.GONE
					: View.VISIBLE);
		}
	}

	/**
	 * 播放器初始化intent
	 */
	public static Intent createIntent(Context context, Messages message, String video, int t) {
		// The path is sent both as data Uri and as an absolute-path extra; mode 1 reads both, and
		// message may be null in that mode. A received video not yet downloaded has no path.
		Intent iVideo = new Intent(context, VideoPlaybackActivity.class);
		File videoFile = new File(video == null ? "" : video);
		iVideo.setData(Uri.fromFile(videoFile));
		iVideo.putExtra("VIDEO_PATH", videoFile.getAbsolutePath());
		iVideo.putExtra("message", message);
		iVideo.putExtra("activitymode", t);
		return iVideo;
	}

	/**
	 * 视频加载进度条
	 * 
	 * @param progress
	 */
	void updateLoadingProgress(ImageProgress progress) {
		// Each byte count goes through formatSize, so current 2048 and total 4096 read
		// "视频加载中(2.0/4.0KB)".
		StringBuilder sb = new StringBuilder().append("视频加载中(")
				.append(formatSize(progress.current)).append("/")
				.append(formatSize(progress.total)).append("KB)");
		loadingText2.setText(sb);
		// Integer percent of current over total; for example 512 of 1024 gives 50. A total of 0
		// makes the float division NaN or Infinity, which the cast turns into 0 or
		// Integer.MAX_VALUE.
		int progressValue = (int) ((float) progress.current / (float) progress.total * 100);
		// Caps the value at 99, so the bar never shows full while loading; onDownloadComplete then
		// hides the loading layout.
		progressValue = progressValue == 100 ? 99 : progressValue;
		progressBar.setProgress(progressValue);
	}

	private void setPlaying(boolean playing) {
		videoView.setVisibility(playing ? View.VISIBLE : View.GONE);
		playView.setVisibility(playing ? View.GONE : View.VISIBLE);
		thumbnailView.setVisibility(playing ? View.GONE : View.VISIBLE);
		// Stopping through here always records PAUSED, never STOPPED.
		playState = playing ? STATE_PLAYING : STATE_PAUSED;
		playView.setBackgroundResource(playing ? R.drawable.play_state
				: R.drawable.play_decelerate);
		// In mode 2 the time bar is hidden and reset to "00:00" when playback stops, and is shown
		// again when it starts.
		if (activityMode == 2) {
			if (playState == STATE_PAUSED) {
				timeLayout.setVisibility(View.GONE);
				timeText.setText("00:00");
			} else {
				timeLayout.setVisibility(View.VISIBLE);
			}
		}
		updateControls();
	}

	public static void setLastMode(int mode) {
		VideoPlaybackActivity.lastMode = mode;
	}

	private String formatSize(int size) {
		// Divides by 1024 and keeps one decimal, so 1536 gives "1.5" and 100 gives "0.1".
		float mb = size / 1024f;
		DecimalFormat df = new DecimalFormat("##0.0");
		return df.format(mb);
	}

	final void setUseVideoTitle() {
		setTitleText("使用视频");
	}

	/** 视频初始化 */
	private void initVideoViews() {
		videoContainer = (FrameLayout) findViewById(2131493098);
		// playbackControls and contentLayout below both look up chatview_rl, so visibility changes
		// through either field act on the same view.
		playbackControls = (RelativeLayout) findViewById(R.id.chatview_rl);
		playView = (ImageView) findViewById(R.id.playbutton);
		playView.setOnClickListener(this);
		thumbnailView = (ImageView) findViewById(R.id.placeholderview);
		videoView = (VideoView) findViewById(R.id.videoview);
		videoView.setOnTouchListener(this);
		elapsedText = (TextView) findViewById(R.id.elapsedtime);
		durationText = (TextView) findViewById(R.id.totaltime);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		loadingText2 = (TextView) findViewById(R.id.loading_text_2);
		contentLayout = (RelativeLayout) findViewById(R.id.chatview_rl);
		bottomBar = (RelativeLayout) findViewById(R.id.moviecontroller);
		infoLayout = (LinearLayout) findViewById(R.id.errorLayout);
		timeText = (TextView) findViewById(R.id.currenttime);
		timeLayout = (RelativeLayout) findViewById(R.id.loading_chatview);

		Intent intent = getIntent();
		// A missing extra falls back to mode 1.
		activityMode = intent.getIntExtra("activitymode", 1);
		setTitleVisibility(View.GONE);
		if (activityMode == 1) {
			// 摄像
			videoUri = intent.getData();
			videoPath = intent.getStringExtra("VIDEO_PATH");
			setSubtitleText("拍摄视频");
		} else if (activityMode == 2) {
			// 播放视频
			setSubtitleText("播放视频");
			bottomBar.setVisibility(View.GONE);
			message = (Messages) intent.getSerializableExtra("message");
			// A download is needed only for someone else's message whose local path is empty or
			// whose file has no bytes. The early return skips preparePlayer; onDownloadComplete
			// runs it once the file exists.
			if (!MessageUtils.isSelfMessage(message)
					&& (TextUtils.isEmpty(message.getLocalPath()) || new File(
							message.getLocalPath()).length() <= 0)) {
				contentLayout.setVisibility(View.GONE);
				playView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				ImageDisplayer.displayImage(message, thumbnailView);
				MessageSender.getInstance().notifyMessageAsync(message,
						downloadHandler);
				return;
			} else {
				// 获取视频路径
				videoUri = intent.getData();
				videoPath = intent.getStringExtra("VIDEO_PATH");
			}
		}
		// 播放视频中
		preparePlayer();
	}

	/**
	 * 视频下载完成
	 */
	final void onDownloadComplete() {
		// The message's local path is read again here, because it is filled in only after the
		// download.
		videoPath = message.getLocalPath();
		videoUri = Uri.fromFile(new File(videoPath));
		videoView.setVideoURI(videoUri);
		preparePlayer();
		playView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载错误
	 */
	final void showLoadError() {
		contentLayout.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		thumbnailView.setVisibility(View.GONE);
		playView.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		setHeaderVisibility(View.GONE);
		RelativeLayout chatViewRl = (RelativeLayout) findViewById(R.id.chatview);
		chatViewRl.setBackgroundColor(getResources().getColor(R.color.grey));
	}

	/**
	 * 生成缩略图并准备播放
	 */
	private void preparePlayer() {
		// Without a decodable frame the error screen is shown and no player is created.
		thumbnail = BitmapUtil.getVideoFrame(videoPath);
		if (thumbnail != null) {
			thumbnailView.setImageBitmap(thumbnail);
			MediaPlayer mp = null;
			try {
				// This MediaPlayer is separate from videoView and exists to deliver
				// preparedListener's callback; if any step throws, it is released and the error
				// screen is shown.
				mp = new MediaPlayer();
				mp.setOnPreparedListener(preparedListener);
				FileInputStream is = new FileInputStream(new File(videoUri
						.getPath()));
				mp.setDataSource(is.getFD());
				mp.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
				showLoadError();
				if (mp != null) {
					mp.release();
				}
			}
		} else {
			showLoadError();
		}
	}

	/**
	 * 调整视频大小，按照屏幕尺寸设置
	 */
	final void adjustVideoSize() {
		int screenHeight = StorePlusApplication.getInstance().getApplicationContext()
				.getResources().getDisplayMetrics().heightPixels;
		int screenWidth = StorePlusApplication.getInstance().getApplicationContext()
				.getResources().getDisplayMetrics().widthPixels;
		if (screenWidth > 0 && screenHeight > 0) {
			// Uses the smaller of the two ratios so the whole frame fits the screen. For example,
			// a 1080x1920 screen and a 640x480 video give ratios 1.6875 and 4.0, so the container
			// becomes 1080x810.
			float widthRatio = (float) screenWidth / (float) videoWidth;
			float heightRatio = (float) screenHeight / (float) videoHeight;
			float scaleFactor = heightRatio;
			if (widthRatio < heightRatio) {
				scaleFactor = widthRatio;
			}
			float newWidth = videoWidth * scaleFactor;
			float newHeight = videoHeight * scaleFactor;
			ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
			lp.width = (int) newWidth;
			lp.height = (int) newHeight;
			videoContainer.setLayoutParams(lp);
		}
	}

	/**
	 * 使用视频：广播视频信息并关闭页面
	 */
	@Override
	protected void onPrepareView() {
		// Setting sent before finish() keeps onDestroy from deleting a mode 1 capture that was
		// just handed on through the "video_filter" broadcast.
		sent = true;
		Intent locationIntent = new Intent("video_filter");
		locationIntent.putExtra("video_path", videoPath);
		locationIntent.putExtra("video_time", videoTime);
		locationIntent.putExtra("video_size", videoSize);
		sendBroadcast(locationIntent);
		finish();
	}

	/**
	 * 控件点击监听
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.playbutton:
			// Cancels a pending scheduled toggle so that it and this tap do not both change the
			// state.
			playbackHandler.removeCallbacks(toggleRunnable);
			togglePlayPause();
			break;
		case R.id.videoview:
			LogUtil.logDebug(tag, "video click");
			break;
		}
	}

	/**
	 * 完成视播放
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		LogUtil.logDebug(tag, "Completed playback. Go to beginning.");
		// Rewinds to the start so the next play begins from the beginning.
		videoView.seekTo(0);
		setPlaying(false);
	}

	/**
	 * 初始化，加载视频播放器控件
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_videoplayer);
		setErrorVisibility(View.GONE);
		// Registering here lets SelectChatSysBgActivity.sendImage finish this screen together with
		// the rest of the active set.
		IMConstants.getActiveActivities().add(this);
		initVideoViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 拍摄的视频未使用时，关闭当前播放页面，删除视频缓存
		if (activityMode == 1 && !sent) {
			File video = new File(videoPath);
			if (video != null && video.exists()) {
				video.delete();
			}
		}
		videoView.stopPlayback();
		// The frame from preparePlayer is recycled once, and the field is cleared so it cannot be
		// recycled twice.
		if (thumbnail != null && !thumbnail.isRecycled()) {
			thumbnail.recycle();
			thumbnail = null;
		}
	}

	/* pause播放器 */
	@Override
	protected void onPause() {
		super.onPause();
		// Playback is stopped on pause; onResume sets the URI again, and onPrepared restarts
		// playback.
		videoView.stopPlayback();
	}

	/** 播放器准备完成事件监听器 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		LogUtil.logDebug(tag, "Prepared. Subscribing for completion callback.");
		videoView.setOnCompletionListener(this);
		LogUtil.logDebug(tag, "Starting plackback");
		videoView.start();
		setPlaying(true);
	}

	/* Resume播放器 */
	@Override
	protected void onResume() {
		super.onResume();
		// Setting the URI makes videoView prepare again; this activity's onPrepared then starts
		// playback and calls setPlaying(true).
		videoView.setVideoURI(videoUri);
		videoView.setOnPreparedListener(this);
	}

	/** 播放状态停止监听 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			LogUtil.logDebug(tag, "videoview touch down");
			break;
		case MotionEvent.ACTION_UP:
			// Lifting a finger pauses playback only while playing. Returning true consumes every
			// touch on the video view.
			if (playState == STATE_PLAYING) {
				playView.setVisibility(View.VISIBLE);
				videoView.pause();
				playView.setBackgroundResource(R.drawable.play_decelerate);
				playState = STATE_STOPPED;
				updateControls();
			}
			break;
		}
		return true;
	}

	/**
	 * Starts playback. In mode 2 it also posts progressRunnable after one second to begin updating
	 * the progress.
	 */
	public void initManagers() {
		videoView.setFocusable(true);
		videoView.setFocusableInTouchMode(true);
		videoView.requestFocus();

		if (activityMode == 2) {
			playbackHandler.postDelayed(progressRunnable, 1000);
		}
		LogUtil.logDebug(tag, "Playing");
		videoView.start();
		setPlaying(true);
	}

	/**
	 * Stops playback and rewinds to the start. In mode 2 it also removes progressRunnable so the
	 * progress stops updating.
	 */
	public void initImageLoader() {
		if (activityMode == 2) {
			// 停止更新进度
			playbackHandler.removeCallbacks(progressRunnable);
		}
		LogUtil.logDebug(tag, "Stopping");
		videoView.pause();
		videoView.seekTo(0);
		setPlaying(false);
	}

	/** 发送视频 */
	public void send(View view) {
		LogUtil.logDebug(tag, "Going back");
		// Failure while stopping is only logged, so the "com.mivaro.record.sesssion.media.capture"
		// broadcast is still sent and the screen still closes.
		try {
			initImageLoader();
		} catch (Exception e) {
			LogUtil.logError(tag, e.toString());
		}
		// Marks the video as sent so onDestroy keeps the file.
		sent = true;
		Intent locationIntent = new Intent("com.mivaro.record.sesssion.media.capture");
		// 只传递了video的路径
		locationIntent.putExtra("videoPath", videoPath);
		sendBroadcast(locationIntent);
		super.finish();
	}

	/** 点击切换视频播放/暂停 */
	public void togglePlayPause() {
		LogUtil.logDebug(tag, "Pausing");
		// A second tap resumes through initManagers, which calls setPlaying(true) and so hides the
		// play button again.
		if (playState == STATE_PLAYING) {
			playView.setVisibility(View.VISIBLE);
			videoView.pause();
			playView.setBackgroundResource(R.drawable.play_decelerate);
			playState = STATE_STOPPED;
		} else {
			playView.setVisibility(View.VISIBLE);
			initManagers();
			playView.setVisibility(View.GONE);
		}
	}
}
