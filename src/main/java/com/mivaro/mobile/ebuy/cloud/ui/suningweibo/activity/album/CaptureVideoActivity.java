/*
 * Records a clip of up to 30 seconds from the device camera into a per-session cache folder, then
 * opens VideoPlaybackActivity on it and finishes. onResume starts OpenCameraTask, and the
 * onPrepareView override releases any recorder and camera, opens a camera and attaches a
 * CameraPreview. startRecording unlocks the camera into a MediaRecorder and retries at lower
 * quality when start fails; stopRecording, reached from the stop button or the 30-second limit in
 * onInfo, stops it and moves to playback. navigatingToPlayback ties the two ends together: onPause
 * deletes the file and finishes unless stopRecording set it first. A VIDEO_PLAY result is passed
 * back to this screen's caller.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.sdk.image.StorageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("deprecation")
public class CaptureVideoActivity extends BaseVideoActivity implements MediaRecorder.OnInfoListener,
        View.OnClickListener {

    private static final String TAG = "CaptureVideoActivity";

    /**
     * Set in onCreate to the latest created instance and not cleared anywhere in this class.
     */
    public static CaptureVideoActivity instance = null;

    /**
     * 提示文本
     */
    private TextView tipText;

    /**
     * 是否第一次运行
     */
    private boolean firstRun;

    /**
     * Intent返回接收值
     */
    private static final int VIDEO_PLAY = 1;

    /**
     * 拍摄最大时间
     */
    private final int maxSeconds = 30;

    /**
     * 摄像头类型
     */
    private int cameraFacing;

    /**
     * 摄像头
     */
    private Camera camera;

    /**
     * 摄像头id
     */
    int cameraIndex = 0;

    /**
     * 用户拍摄的时长是否过短
     */
    boolean tooShort;

    /**
     * 是否需要保存
     */
    private boolean navigatingToPlayback;

    /**
     * 视频记录
     */
    private MediaRecorder recorder;

    /**
     * 视频记录输出文件
     */
    private File videoFile;

    /**
     * 默认记录模式（高质量）
     */
    private int profileMode = 1;

    /**
     * 值高
     */
    private final int qualityHigh = 1;

    /**
     * 值中
     */
    private final int qualityMedium = 2;

    /**
     * 值低
     */
    private final int qualityLow = 3;

    /**
     * 开始按钮
     */
    private ImageView startButton;

    /**
     * 结束按钮
     */
    ImageView stopButton;

    /**
     * 播放时长
     */
    TextView timeText;

    /**
     * 预览控件
     */
    CameraPreview preview;

    /**
     * 预览容器
     */
    private FrameLayout previewContainer;

    /**
     * 录制状态
     */
    int recordState = 0;

    /**
     * 当前会话id
     */
    private String sessionId;


    /**
     * @param enabled
     * @Title: setRecordingState
     * @Description: 设置按钮状态
     */
    private void setRecordingState(boolean enabled) {
        // true shows only the enabled stop button, false only the enabled start button, so exactly
        // one of them is visible.
        startButton.setEnabled(!enabled);
        startButton.setVisibility(enabled ? View.GONE : View.VISIBLE);
        stopButton.setEnabled(enabled);
        stopButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * @param cameraIndex
     * @return Camera
     * @Title: openCamera
     * @Description: 打开摄像头
     */
    final Camera openCamera(int cameraIndex) {
        // 停止摄像头
        if (camera != null) {
            // The held camera is stopped and released first, since a camera still held cannot be
            // opened again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Only the front constant opens the front camera; any other value opens the back one.
        // cameraFacing records the choice for startRecording's orientation hint, and both previews
        // are rotated 90° clockwise.
        if (cameraIndex == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            camera.setDisplayOrientation(90);
        } else {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            camera.setDisplayOrientation(90);
        }
        return camera;
    }


    /**
     * 判断是否是第一次运行
     */
    private void checkFirstRun() {
        // Preferences file "CaptureVideoActivity", key "isFirstIn", default true. On the first
        // visit the flag is written false at once and the tip is shown, so later visits never show
        // it; tipText is assigned only in that case.
        SharedPreferences preferences = getSharedPreferences("CaptureVideoActivity", MODE_PRIVATE);
        firstRun = preferences.getBoolean("isFirstIn", true);
        // 标记第一次运行完毕
        if (firstRun) {
            markFirstRunDone();
            tipText = (TextView) findViewById(R.id.tipmessage);
            tipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 编辑第一次运行完毕
     */
    private void markFirstRunDone() {
        SharedPreferences preferences = getSharedPreferences("CaptureVideoActivity", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstIn", false);
        // commit writes synchronously, so the flag is stored before the tip is even shown.
        editor.commit();
    }

    /**
     * 设置并选择隐藏按钮
     */
    private void setupButtons() {
        setHeaderBackground(R.drawable.incall_dialpad_button);
        // 判断是否提供切换摄像头功能
        if (Camera.getNumberOfCameras() == 1) {
            // With a single camera there is nothing to switch to, so the title control is hidden.
            setTitleVisibility(View.GONE);
        }
    }

    /**
     * 返回临时文件
     *
     * @return
     */
    private File createVideoFile() {
        // Without mounted storage no new file is made and the previous videoFile value is returned
        // unchanged. The session folder is created first; the name is the current time as HHmmss,
        // so a recording started at 14:05:09 becomes 140509.mp4, and two recordings in the same
        // second share a name.
        if (StorageUtil.isSdCardMounted()) {
            CacheFolders.createMediaDirs(sessionId);
            // 使用当前时间生成文件名
            String timeFileName = new SimpleDateFormat("HHmmss").format(new Date());
            videoFile = new File(CacheFolders.videoSessionDir + File.separator + timeFileName
                    + ".mp4");
            LogUtil.logDebug(TAG, "record video path:" + videoFile.getPath());
        }

        return videoFile;
    }


    /**
     * 预览并记录
     *
     * @param camera 相机
     */
    void attachPreview(Camera camera) {
        // Initialize the camera preview for real
        this.camera = camera;
        // The preview takes the container's current size and goes in at index 0, so the
        // FrameLayout draws it beneath its other children; recording is allowed only from here on.
        preview = new CameraPreview(this, this.camera, previewContainer.getWidth(),
                previewContainer.getHeight());
        previewContainer.addView(preview, 0);
        startButton.setEnabled(true);
    }

    @Override
    protected void onPrepareView() {
        // Release and reopen happen under the activity's lock so two calls cannot interleave
        // camera handling.
        synchronized (this) {
            releaseAll();
            setRecordingState(false);
            // 相机索引
            if (Camera.getNumberOfCameras() >= 2) {
                // With two or more cameras each call switches facing. cameraIndex starts at 0, the
                // back constant, so the first call opens the front camera and the next the back.
                if (cameraIndex == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
                    cameraIndex = Camera.CameraInfo.CAMERA_FACING_BACK;
                } else {
                    openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
                    cameraIndex = Camera.CameraInfo.CAMERA_FACING_FRONT;
                }
            }
        }
        // Attached outside the lock, using whatever camera the block left in the field.
        attachPreview(camera);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Playback's path, duration and size are copied into a fresh result, with 0 for a
                // missing number, and this screen closes with RESULT_OK.
                case VIDEO_PLAY:
                    Intent intent = new Intent();
                    intent.putExtra("video_path", data.getStringExtra("video_path"));
                    intent.putExtra("video_time", data.getIntExtra("video_time", 0));
                    intent.putExtra("video_size", data.getLongExtra("video_size", 0));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_video);
        // Views are found and listeners set before setRecordingState(false) runs, and
        // checkFirstRun comes last because it looks up the tip view.
        setSubtitleText("30秒短视频");
        setupButtons();
        setErrorVisibility(View.GONE);
        previewContainer = (FrameLayout) findViewById(R.id.videoView);
        startButton = (ImageView) findViewById(R.id.recordButton);
        stopButton = (ImageView) findViewById(R.id.stopButton);
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        setRecordingState(false);
        // The base class's loading text doubles as the elapsed-time label.
        timeText = getLoadingText();
        instance = this;
        // The "sessionid" extra picks the cache folder in createVideoFile.
        sessionId = getIntent().getStringExtra("sessionid");

        checkFirstRun();
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        LogUtil.logDebug(TAG, "what:" + what + "extra" + extra);
        // 达到拍摄最大时长（30秒）
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            // The recorder reports MAX_DURATION_REACHED because startRecording set a 30000 ms
            // limit; the label is set to the full limit and recording stops as if the stop button
            // were pressed.
            timeText.setText("00:30");
            stopRecording(stopButton);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A recording still running is stopped first; if stop throws, for example when nothing was
        // captured yet, the partial file is deleted.
        if (recorder != null) {
            try {
                timeText.setText("0:00");
                handler.removeCallbacks(timerRunnable);
                recorder.stop();
                setRecordingState(false);
            } catch (Exception e) {
                LogUtil.logDebug(TAG, "Failed to record" + e);
                if (videoFile != null && videoFile.exists()) {
                    if (videoFile.delete()) {
                        LogUtil.logDebug(TAG, "Deleted " + videoFile.getAbsolutePath());
                    }
                }
            }
        }
        // Recorder and camera are always freed while paused, so onResume has to open the camera
        // again.
        releaseAll();
        // Unless stopRecording set the flag, leaving the screen discards the clip and closes the
        // activity, so backgrounding mid-recording never keeps a video.
        if (!navigatingToPlayback) {
            if (videoFile != null && videoFile.exists()) {
                videoFile.delete();
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitleVisibility(View.VISIBLE);
        new OpenCameraTask(CaptureVideoActivity.this).execute();
    }

    /**
     * 释放和停止摄像头
     */
    void releaseCamera() {
        if (camera != null) {
            // lock takes the camera back from MediaRecorder after startRecording's unlock; the
            // preview view is removed so the next attachPreview adds a fresh one. The null check
            // makes a second call do nothing.
            camera.lock();
            camera.stopPreview();
            camera.release();
            camera = null;
            previewContainer.removeView(preview);
        }
    }

    /**
     * 释放录制资源
     */
    void releaseRecorder() {
        if (recorder != null) {
            // reset then release; nulling the field makes repeated calls do nothing.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 开始视频拍摄
     *
     * @param v
     * @param profileMode
     */
    public void startRecording(View v, int profileMode) {
        // Outer failures are logged, the buttons are reset and the recorder is released.
        setRecordingState(true);
        LogUtil.logDebug(TAG, "startRecording()");
        try {
            // Audio is recorded only on API level 10 (GINGERBREAD_MR1) and above; older devices
            // get silent video.
            boolean hasAudio = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
            setTitleVisibility(View.GONE);
            setToolbarVisibility(View.GONE);
            camera.stopPreview();
            // Only the first, high-quality attempt unlocks the camera; medium and low retries are
            // reached only from a failed high attempt, whose unlock still holds because
            // releaseRecorder does not lock the camera.
            if (profileMode == this.qualityHigh) {
                camera.unlock();
            }
            recorder = new MediaRecorder();
            recorder.reset();
            recorder.setOnInfoListener(this);

            recorder.setCamera(camera);
            // 如果音频输入方法可用，添加音频
            if (hasAudio) {
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
            // Calls follow MediaRecorder's state order: camera and sources, then output format,
            // then size, frame rate and encoders, then output file and preview surface; calling
            // them out of order throws IllegalStateException.
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // 设置分辨率及质量，不支持时逐级降低
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            // Quality falls back stepwise: high tries 480P, then CIF, then LOW; medium tries CIF,
            // then LOW; low keeps the LOW profile taken above. Each step is taken when get throws.
            if (profileMode == this.qualityHigh) {
                try {
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
                } catch (Exception ex) {
                    try {
                        profile = CamcorderProfile.get(CamcorderProfile.QUALITY_CIF);
                    } catch (Exception ex2) {
                        profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
                    }
                }
            } else if (profileMode == this.qualityMedium) {
                try {
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_CIF);
                } catch (Exception ex) {
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
                }
            }
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            // 旋转设备90°
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // Back camera gets a 90° hint, front 270°, anything else 90°; the same angle is
                // handed to VideoPlaybackActivity.setLastMode for playback.
                recorder.setOrientationHint(90);
                VideoPlaybackActivity.setLastMode(90);
            } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                recorder.setOrientationHint(270);
                VideoPlaybackActivity.setLastMode(270);
            } else {
                recorder.setOrientationHint(90);
                VideoPlaybackActivity.setLastMode(90);
            }
            recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            recorder.setVideoFrameRate(profile.videoFrameRate);
            // H264 is used only when the chosen profile names it; every other codec is replaced by
            // MPEG-4 SP.
            if (MediaRecorder.VideoEncoder.H264 == profile.videoCodec) {
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            } else {
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
            }
            // Video bitrate is fixed at 1048576 bit/s whatever the profile; a full 30 s clip is
            // 31,457,280 bits, about 3.9 MB of video data before audio.
            recorder.setVideoEncodingBitRate(1048576);
            // 如果音频输入方法可用，显示设置音频
            if (hasAudio) {
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // Audio sampling rate, bitrate and channels follow the profile, while the encoder
                // is always AAC.
                recorder.setAudioSamplingRate(profile.audioSampleRate);
                recorder.setAudioEncodingBitRate(profile.audioBitRate);
                recorder.setAudioChannels(profile.audioChannels);
            }
            // 设置录制的时长
            recorder.setMaxDuration(30000);
            // With no mounted storage and no earlier file createVideoFile returns null, this line
            // throws and the outer catch resets the screen.
            recorder.setOutputFile(createVideoFile().getAbsolutePath());
            // 外部屏幕显示的类和视图匹配，并且让他们知道
            recorder.setPreviewDisplay(preview.getHolder().getSurface());

            // 用已选好的配置准备录制
            try {
                // When start fails at high or medium quality the failed recorder is released and
                // the method calls itself one level lower; return keeps this call from going on to
                // start the timer.
                recorder.prepare();

                try {
                    recorder.start();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, "Failed to start MediaRecorder" + e);
                    if (profileMode == this.qualityHigh) {
                        releaseRecorder();
                        startRecording(v, this.qualityMedium);
                        return;

                    } else if (profileMode == this.qualityMedium) {
                        releaseRecorder();
                        startRecording(v, this.qualityLow);
                        return;
                    }

                }
                // 开启计时线程
                handler.postDelayed(timerRunnable, 1000);
                startLoadingAnimation();
                setErrorVisibility(View.VISIBLE);

            } catch (Exception e) {
                // A prepare failure is not retried at lower quality: buttons return to start, a
                // toast appears and the recorder is freed.
                setRecordingState(false);
                LogUtil.logWarn(TAG, "Failed to prepare MediaRecorder" + e);
                Toast.makeText(this, "无法录像", Toast.LENGTH_SHORT).show();
                releaseRecorder();
            }

            // After setup the preview is laid out to the camera's preview size.
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            LogUtil.logDebug(TAG, "PreviewSize:" + size.width + "X" + size.height);
            preview.layoutPreview(size);
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

        } catch (Exception e) {
            // Any other failure resets the buttons, frees the recorder, then takes the camera back
            // with lock and restarts its preview; a failure there is only logged.
            LogUtil.logDebug(TAG, "Failed to prepare MediaRecorder" + e);
            setRecordingState(false);
            releaseRecorder();
            if (camera != null) {
                try {
                    camera.lock();
                    camera.startPreview();
                } catch (RuntimeException ex) {
                    LogUtil.logDebug(TAG, "Failed to restore preview" + ex);
                }
            }
        }
    }

    /**
     * 停止视频拍摄
     *
     * @param v
     */
    public void stopRecording(View v) {
        setRecordingState(false);
        LogUtil.logDebug(TAG, "stopRecording()");
        try {
            assert recorder != null;
            try {
                handler.removeCallbacks(timerRunnable);
                // stop throws RuntimeException when no valid data was recorded; even then the path
                // goes to playback, and finally still releases the recorder before that return
                // completes.
                recorder.stop();
            } catch (RuntimeException ex) {
                LogUtil.logDebug(TAG, "Failed to record" + ex);
                // The flag is set before startActivity and finish, so the onPause that follows
                // keeps the file.
                navigatingToPlayback = true;
                startActivity(VideoPlaybackActivity.createIntent(this, null, videoFile.getPath(),
                        1));
                finish();
                return;
            } finally {
                releaseRecorder();
            }

            // On a clean stop the file must exist to be shown; if it does not, only a warning is
            // logged and the screen stays with the start button.
            if (videoFile != null && videoFile.exists()) {
                LogUtil.logDebug(TAG, "Going to display the video: " + videoFile.getAbsolutePath());
                navigatingToPlayback = true;
                startActivity(VideoPlaybackActivity.createIntent(this, null, videoFile.getPath(),
                        1));
                finish();
            } else {
                LogUtil.logWarn(TAG, "File does not exist after stop.");
            }

        } catch (Exception e) {
            // Any other exception still hands the path to playback.
            LogUtil.logDebug(TAG, "Failed to prepare MediaRecorder" + e);
            navigatingToPlayback = true;
            startActivity(VideoPlaybackActivity.createIntent(this, null, videoFile.getPath(),
                    1));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recordButton:
                // tipText is assigned only on a first run, hence the guard.
                if (firstRun) {
                    tipText.setVisibility(View.GONE);
                }
                // Every recording begins at high quality; startRecording steps down by itself.
                startRecording(preview, qualityHigh);
                break;
            case R.id.stopButton:

                // A zero recordState counts as too short: both buttons are disabled with start
                // showing and tooShort is set.
                if (recordState != 0) {
                    stopRecording(preview);
                } else {
                    startButton.setEnabled(false);
                    startButton.setVisibility(View.VISIBLE);
                    stopButton.setEnabled(false);
                    stopButton.setVisibility(View.GONE);
                    tooShort = true;
                    LogUtil.logDebug(TAG, "Time is too short");
                }
                break;
        }

    }

    /**
     * 释放视频和摄像头相关资源
     */
    void releaseAll() {
        // Recorder first, so it has let go of the camera before releaseCamera locks and releases
        // it.
        releaseRecorder();
        releaseCamera();
    }

    /**
     * Bound to the main thread; it runs timerRunnable, which startRecording schedules one second
     * after start and which stopRecording and onPause remove.
     */
    Handler handler = new Handler();

    // 视频拍摄时长计时
    private Runnable timerRunnable = new RecordTimerTick(this);

}
