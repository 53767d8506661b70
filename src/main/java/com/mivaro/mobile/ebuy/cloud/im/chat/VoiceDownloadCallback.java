/*
 * Listens to one voice download's progress and result. Progress goes to the handler keyed by the
 * download URL, and on HTTP 200 the message gets its local file path and is saved through
 * MessageSender. No completion message is posted to the handler, and a non-200 result changes
 * nothing.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.client.cab.RequestProgressListener;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageProgress;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

class VoiceDownloadCallback implements RequestProgressListener {
    private final String url;
    private final Messages message;
    private final String filePath;
    private final Handler handler;
    final VoiceDownloadTask downloadTask;

    VoiceDownloadCallback(VoiceDownloadTask task, Messages message, String filePath, Handler handler, String downloadUrl) {
        this.downloadTask = task;
        this.message = message;
        this.filePath = filePath;
        this.handler = handler;
        this.url = downloadUrl;
    }

    @Override
    public void onProgress(int current, int total) {
        // A null handler turns off only progress posting; a successful download is still saved.
        if (handler != null) {
            ImageProgress progress = new ImageProgress(current, total);
            ImageProgress.postProgressToHandler(handler, url, progress);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        if (200 == code) {
            message.setId(message.getId());
            message.setLocalPath(filePath);
            MessageSender.getInstance().saveMessageRecordDefault(message);
        }
    }
}
