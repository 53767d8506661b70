/*
 * Drives voice-message recording for ChatActivity. onRecordStart names a timestamped .amr file in
 * the voice cache and starts the recorder button, and onProgress updates the timer text.
 * onComplete then either sends the file as a message or deletes it. The chosen path is kept in the
 * activity's voiceFilePath, which onComplete and onRecordPaused read later, so onRecordStart must
 * run first for each recording.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.widget.VoiceRecordCallback;

import java.io.File;
import java.util.Date;

/**
 * 语音回调 Voice recording record call back
 */
class VoiceRecordListener implements VoiceRecordCallback {

    final ChatActivity activity;

    VoiceRecordListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.resetRecordState();
    }

    @Override
    public void onRecordStart() {
        // The file name comes from timeFormat, so two recordings started within the same formatted
        // time get the same path.
        String fileName = activity.timeFormat.format(new Date()) + ".amr";
        activity.voiceFilePath = CacheFolders.voiceDir + File.separator + fileName;
        activity.recorderButton.sendRecording(CacheFolders.voiceDir + File.separator, fileName);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onProgress(int time) {
        // Formats seconds as 00:ss, so 7 gives "00:07" and 42 gives "00:42". Values of 60 or more
        // give "00:60" or "00:75", with no carry into minutes.
        String strTime = "00:";
        if (time < 10) {
            strTime = strTime + "0";
        }
        strTime = strTime + time;
        activity.recordController.setTimeText(strTime);
    }

    @Override
    public void onComplete(File file, int time) {
        activity.resetRecordState();
        // A zero or negative duration counts as no recording: startLoadTask runs and the file is
        // deleted.
        if (time <= 0) {
            activity.startLoadTask();
            if (!TextUtils.isEmpty(activity.voiceFilePath)) {
                CacheUtil.deleteRecursive(new File(activity.voiceFilePath));
            }
        } else {
            // Builds a message of content type 2 for the local file, using the current time in
            // milliseconds as its id.
            Messages entity = new Messages();
            entity.setContentType(2);
            entity.setLocalPath(activity.voiceFilePath);
            entity.setMediaDuration(time);
            entity.setId(String.valueOf(System.currentTimeMillis()));
            activity.sendMessage(entity, null, activity.publicChat);
            // At 60 seconds or more, a timeout toast is shown after sending.
            if (time >= 60) {
                activity.showToastRes(R.string.recorde_timeout);
            }
        }
    }

    @Override
    public void onFinish(boolean isVoiceRecording) {
        // Stores the flag in the static sSpeakerMode, which ChatMessageHandler checks on what 100.
        ChatActivity.sSpeakerMode = isVoiceRecording;

    }

    @Override
    public void onStorageUnavailable() {
        activity.startLoadTask();
        activity.resetRecordState();
    }

    @Override
    public void onRecordPaused(File tmpFile, int time) {
        activity.resetRecordState();
        if (!TextUtils.isEmpty(activity.voiceFilePath)) {
            CacheUtil.deleteRecursive(new File(activity.voiceFilePath));
        }
    }

    @Override
    public void onMoveOut() {
        activity.recordController.showCancelState();
    }

    @Override
    public void onMoveIn() {
        activity.recordController.showRecordingState();
    }

    @Override
    public void onTap() {
        activity.showToastRes(R.string.recorder_too_short);
    }

    @Override
    public void onRecordStop() {
        if (activity.chatAdapter != null) {
            activity.chatAdapter.releaseResources();
        }
    }
}
