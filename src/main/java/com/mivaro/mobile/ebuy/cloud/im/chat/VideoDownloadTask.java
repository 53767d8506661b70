/*
 * Downloads one video message's file into the session's video cache folder as msg_ followed by the
 * message id and .mp4. The URL is built from the OFS host and port in IMConstants plus the
 * message's remote path. The request also carries the message-id JSON built by MessageSender and
 * the share source. A VideoDownloadCallback tied to the same local path and URL handles progress
 * and the result.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

import java.io.File;

class VideoDownloadTask implements Runnable {
    final MessageSender sender;
    private final Messages message;
    private final Handler handler;

    VideoDownloadTask(MessageSender sender, Messages message, Handler mHandler) {
        this.sender = sender;
        this.message = message;
        this.handler = mHandler;
    }

    @Override
    public void run() {
        // The session's media folders are created first, so the video folder exists before the
        // file path is written.
        CacheFolders.createMediaDirs(message.getSession_id());
        String fileName = "msg_" + message.getId() + ".mp4";
        String localPath = CacheFolders.videoSessionDir + File.separator + fileName;
        String downloadUrl = "http://" + IMConstants.getOfsHost() + ":" + IMConstants.getOfsPort() + "/ofs/newdownload/"
                + message.getRemotePath();
        CabHttpClient.downloadMessageFile(downloadUrl, sender.buildMessageIdJson(message.getId()), localPath,
                IMConstants.getShareSource(), new VideoDownloadCallback(this, message, localPath, handler, downloadUrl));
    }
}
