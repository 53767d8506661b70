/*
 * Records microphone audio into an AMR narrowband file and, while recording, reports the elapsed
 * whole seconds to the callback once a second. startRecording and stopRecording bracket one
 * MediaRecorder, and a non-null recorder field means a recording is in progress. setFilePath must
 * be called before startRecording, because the output path is read from the file field.
 */
package com.mivaro.mobile.ebuy.cloud.im.state;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.mivaro.mobile.ebuy.cloud.im.widget.VoiceRecordCallback;

import java.io.File;
import java.io.IOException;

/**
 * 语音消息录音：录成AMR文件 dir/fileName，每秒回报录音时长
 */
public class VoiceRecorder {

    private final Context context;
    private final VoiceRecordCallback callback;
    /**
     * Bound to the main looper, so onProgress always runs on the main thread, whichever thread
     * started the recording.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    /**
     * The first report runs right away with 0 seconds, then the task reposts itself every 1000 ms
     * until stopRecording removes it.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            callback.onProgress(getSeconds());
            handler.postDelayed(this, 1000);
        }
    };

    public VoiceRecorder(Context context, VoiceRecordCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setFilePath(String dir, String fileName) {
        new File(dir).mkdirs();
        file = new File(dir, fileName);
    }

    private int getSeconds() {
        // Truncates to whole seconds: 2999 ms elapsed gives 2.
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    /**
     * 开始录音：按下与长按都会调用，录音中再次调用时继续当前录音
     */
    public void startRecording() throws IOException {
        if (recorder != null) {
            return;
        }
        callback.onPrepare();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            throw e;
        }
        startTime = SystemClock.elapsedRealtime();
        handler.post(progressTask);
    }

    /**
     * 停止录音：cancelled 为真时（手指移出按钮）录音作废，否则保留
     */
    public void stopRecording(boolean cancelled) throws IOException {
        handler.removeCallbacks(progressTask);
        // Read before stopping. If no recording was started, startTime still holds its previous
        // value, or 0 at first, and the count is measured from that.
        int seconds = getSeconds();
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                throw new IOException(e);
            } finally {
                recorder.release();
                recorder = null;
            }
        }
        if (cancelled) {
            callback.onRecordPaused(file, seconds);
        } else {
            callback.onComplete(file, seconds);
        }
        callback.onFinish(false);
    }
}
