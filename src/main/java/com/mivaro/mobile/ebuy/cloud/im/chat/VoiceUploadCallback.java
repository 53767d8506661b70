/*
 * Handles the upload of a voice message's file. Progress is only logged. When onResult sees
 * retCode "10000000", it takes id, smallId and messageId from retDesc and calls the owner's
 * sendVoiceMessage. Any failure saves the message with send flag 0.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.client.cab.HttpRequestException;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.sdk.msgsend.b.UploadCallback;

import org.json.JSONObject;

class VoiceUploadCallback implements UploadCallback {

    final MessageSender owner;

    private final Messages message;
    private final boolean autoSend;

    VoiceUploadCallback(MessageSender owner, Messages message, boolean autoSend) {
        this.owner = owner;
        this.message = message;
        this.autoSend = autoSend;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        LogUtil.logDebug("HttpRequest", "uploadVoice.progress:" + currentBytes);
    }

    @Override
    public void onResult(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String retCode = json.getString("retCode");

            // A non-success code is routed to the catch block, like a parse error.
            if (!"10000000".equals(retCode)) {
                throw new HttpRequestException("语音文件上传失败[" + retCode + "]");
            }

            JSONObject retDesc = json.getJSONObject("retDesc");
            String fileId = retDesc.getString("id");
            String fileName = retDesc.getString("smallId");
            String focuseId = retDesc.getString("messageId");

            // Unlike the video callback, no local file path is forwarded here.
            owner.sendVoiceMessage(fileId, focuseId, fileName, message.getTo(), message.getMediaDuration(), autoSend);
        } catch (Exception e) {
            // Also covers missing JSON keys and exceptions from sendVoiceMessage. The message is
            // stored as unsent.
            message.setSendFlag(0);
            MessageSender.getInstance().saveMessageRecordDefault(message);
        }
    }
}
