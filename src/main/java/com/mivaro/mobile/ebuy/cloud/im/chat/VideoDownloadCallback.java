/*
 * Listens to one video download's progress and result. Progress goes to the handler keyed by the
 * download URL. On HTTP 200 the message gets its local file path and is saved through
 * MessageSender. After every result, success or not, the handler receives message 1060 with a Pair
 * of URL and result code, so the screen can match the outcome to its download.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.os.Handler;
import android.util.Pair;

import com.mivaro.mobile.ebuy.cloud.client.cab.RequestProgressListener;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageProgress;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

class VideoDownloadCallback implements RequestProgressListener {
    private final String url;
    private final Messages message;
    private final String filePath;
    private final Handler handler;
    final VideoDownloadTask downloadTask;

    VideoDownloadCallback(VideoDownloadTask task, Messages message, String filePath, Handler handler, String downloadUrl) {
        this.downloadTask = task;
        this.message = message;
        this.filePath = filePath;
        this.handler = handler;
        this.url = downloadUrl;
    }

    @Override
    public void onProgress(int current, int total) {
        // Without a handler the download still runs and saves; nothing is posted.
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

        if (handler != null) {
            android.os.Message m = new android.os.Message();
            m.what = 1060;
            m.obj = new Pair<String, Integer>(url, code);
            handler.sendMessage(m);
        }
    }
}
