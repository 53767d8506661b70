/*
 * Tracks the upload of a video message's file and acts on the server's reply. Progress events run
 * under a lock on the shared upload progress map. Each one updates the map entry for the message
 * id and redraws that entry's view when the whole-number percent changes. onResult parses the
 * response and hands the returned ids to the owning MessageSender's sendVideoMessage. Any failure
 * instead marks the message unsent and saves it.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpRequestException;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants.UploadProgressInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.sdk.msgsend.b.UploadCallback;

import org.json.JSONObject;

class VideoUploadCallback implements UploadCallback {

    final MessageSender owner;
    private final Messages message;
    private final boolean autoSend;
    /**
     * Last percentage shown. Equal values skip the redraw, so the view changes at most once per
     * whole percent.
     */
    int lastProgress;

    VideoUploadCallback(MessageSender owner, Messages message, boolean autoSend) {
        this.owner = owner;
        this.message = message;
        this.autoSend = autoSend;
        lastProgress = 0;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        synchronized (IMConstants.getUploadProgressMap()) {
            UploadProgressInfo progressInfo = IMConstants.getUploadProgressMap().get(message.getId());
            if (progressInfo != null) {
                // The map entry keeps the raw byte count, not the percentage computed below.
                progressInfo.progress = (int) currentBytes;
            } else {
                LogUtil.logError(MessageSender.TAG, "empty UploadProgressInfo in executeUploadFileRequest, please check! fileId:" + message.getId());
            }

            // Float division keeps the fraction before scaling. For example, 512 of 2048 bytes
            // gives 0.25 * 100 = 25, where integer division would give 0.
            int currentProgress = (int) ((float) currentBytes / totalBytes * 100);

            // Only a change in whole percent reaches the view. For example, 25.2% and 25.9% both
            // truncate to 25, and the second update is dropped.
            if (currentProgress == lastProgress) {
                LogUtil.logDebug(MessageSender.TAG, "same progress:" + currentProgress);
            } else {
                lastProgress = currentProgress;

                if (message != null && progressInfo != null) {
                    View showView = progressInfo.getShowView();
                    if (showView != null) {
                        // 内容类型 3 的进度视图本身是 ProgressBar，其他类型在视图中显示百分比文字
                        if (message.getContentType() == 3) {
                            ProgressBar progressBar = (ProgressBar) showView;
                            progressBar.setProgress(currentProgress);
                        } else {
                            TextView textView = (TextView) showView.findViewById(R.id.progressLabel);

                            String message = new StringBuilder(String.valueOf(currentProgress)).append("%").toString();
                            textView.setText(message);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResult(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String retCode = json.getString("retCode");

            // Any code other than "10000000" is thrown into the catch below. It then takes the
            // same path as a malformed body or a missing key.
            if (!"10000000".equals(retCode)) {
                throw new HttpRequestException("视频文件上传失败[" + retCode + "]");
            }

            JSONObject retDesc = json.getJSONObject("retDesc");
            String fileId = retDesc.getString("id");
            String fileName = retDesc.getString("smallId");
            String focuseId = retDesc.getString("messageId");

            // Server ids (id, smallId, messageId) are combined with the original message's
            // recipient, duration and local file path. autoSend is passed through unchanged.
            owner.sendVideoMessage(fileId, focuseId, fileName, message.getTo(), message.getMediaDuration(), message.getLocalPath(), autoSend);
        } catch (Exception e) {
            // Reached on a bad retCode, a JSON error or an exception from sendVideoMessage. Send
            // flag 0 is set before the record is saved, so the stored message shows as unsent.
            message.setSendFlag(0);
            MessageSender.getInstance().saveMessageRecordDefault(message);
        }
    }
}
