/*
 * Plays voice messages through one shared MediaPlayer held by a lazily created singleton. Callers
 * first hand over an AudioManager and any listeners. setOutputMode then routes output to the
 * speaker or the earpiece, and play releases the previous player, builds a new one wired with the
 * stored listeners, prepares it synchronously and starts it. stop, reset and release act on that
 * current player, and after release the query methods report not playing and position 0.
 */
package com.mivaro.mobile.ebuy.cloud.im.state;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.io.IOException;

/**
 * 语音消息播放器：一个 MediaPlayer，输出到扬声器（1）或听筒（2）
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";

    private static AudioPlayer instance;

    private MediaPlayer player;
    private AudioManager audioManager;
    /**
     * Stored listeners are attached only when play builds a new player, so they must be set before
     * play to take effect on it.
     */
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnPreparedListener preparedListener;

    private AudioPlayer() {
    }

    /**
     * Synchronized so that two threads calling this at the same time still share a single
     * instance.
     */
    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void setAudioManager(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    /**
     * 1 扬声器，2 听筒
     */
    public void setOutputMode(int mode) {
        // Without an AudioManager the call does nothing, so setAudioManager has to run first.
        if (audioManager == null) {
            return;
        }
        // Only mode 2 selects the earpiece. Any other value, not just 1, turns the speaker on in
        // normal mode.
        if (mode == 2) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }

    public void play(String path) {
        play(path, 0);
    }

    /**
     * 从 seek 毫秒处开始播放文件
     */
    public void play(String path, int seek) {
        // The previous player is always released first, so starting a new clip ends the one
        // playing and frees its resources.
        release();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnPreparedListener(preparedListener);
        try {
            player.setDataSource(path);
            // prepare blocks until the file is ready, so this runs on the calling thread. The
            // prepared listener is attached before it, so it is notified of this prepare too.
            player.prepare();
            // A seek of 0 or less starts from the beginning; otherwise playback starts at that
            // millisecond offset.
            if (seek > 0) {
                player.seekTo(seek);
            }
            player.start();
        } catch (IOException e) {
            // A failed read is only logged: the new player stays held but is never started, so
            // isPlaying reports false.
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void stop() {
        // stop keeps the player object, so getCurrentPosition still asks it and play must still
        // release it later.
        if (player != null) {
            player.stop();
        }
    }

    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    public void release() {
        if (player != null) {
            // Nulling the field lets isPlaying and getCurrentPosition fall back to false and 0
            // after release.
            player.release();
            player = null;
        }
    }
}
