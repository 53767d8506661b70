/*
 * Handles upload callbacks for one image message: it publishes percentage progress and, on a
 * successful response, asks the owning MessageSender to send the image message with the file ids
 * the server assigned. Progress writes the raw transferred count into the message's entry in the
 * shared upload-progress map. It posts a 1314 message only when the whole-percent value changes.
 * Any failure while parsing or sending saves the message with send flag 0.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.client.cab.HttpRequestException;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants.UploadProgressInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.sdk.msgsend.b.UploadCallback;

import org.json.JSONObject;

class FileUploadListener implements UploadCallback {
    private final Messages message;
    final MessageSender owner;
    private final boolean autoSend;
    /**
     * Holds the last percentage posted. It starts at 0, so a first callback at 0% posts nothing.
     */
    int lastProgress;

    FileUploadListener(MessageSender owner, Messages message, boolean autoSend) {
        this.owner = owner;
        this.message = message;
        this.autoSend = autoSend;
        lastProgress = 0;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long transferred, long total) {
        // The map's lock is held for the whole update, including the lastProgress check and the
        // post.
        synchronized (IMConstants.getUploadProgressMap()) {
            UploadProgressInfo mapInfo = IMConstants.getUploadProgressMap().get(message.getId());
            if (mapInfo != null) {
                mapInfo.progress = (int) transferred;
            } else {
                LogUtil.logError(MessageSender.TAG, "empty UploadProgressInfo in executeUploadFileRequest, please check! fileId:"
                        + message.getId());
            }
            // Float division keeps the fraction from truncating. Example: 512 of 2048 gives
            // (512/2048.0)*100 = 25.
            int progress = (int) ((transferred / (float) total) * 100);
            if (progress == lastProgress) {
                LogUtil.logDebug(MessageSender.TAG, "same progress:" + progress);
                return;
            }
            lastProgress = progress;
            if (message != null) {
                com.mivaro.mobile.ebuy.cloud.common.base.MessageSender.sendWithArg1(message, progress, 1314, "");
            }
        }
    }

    @Override
    public void onResult(String body) {
        try {
            JSONObject resultJson = new JSONObject(body);
            final String code = resultJson.getString("retCode");
            // Only the exact retCode "10000000" counts as success. Any other code is thrown into
            // the catch below, as is a missing field.
            if (!"10000000".equals(code)) {
                throw new HttpRequestException("图片文件上传失败[" + code + "]");
            }
            JSONObject resultData = resultJson.getJSONObject("retDesc");
            String fileId = resultData.getString("id");
            String iconFileId = resultData.getString("smallId");
            String messageId = resultData.getString("messageId");
            owner.sendImageMessage(fileId, messageId, iconFileId, message.getTo(), message.getMediaDuration(), message.getLocalPath(),
                    autoSend);
        } catch (Exception ex) {
            // On any exception no send is attempted, and the message is stored with send flag 0
            // through the default save path.
            message.setSendFlag(0);
            MessageSender.getInstance().saveMessageRecordDefault(message);
        }
    }
}
