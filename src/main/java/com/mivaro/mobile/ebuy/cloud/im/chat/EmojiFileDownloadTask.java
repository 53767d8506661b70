/*
 * Downloads both forms of a message emotion: a large GIF, then a small PNG. EmotionManager derives
 * each URL and destination path from the remote path, the icon remote path and the local path. The
 * two downloads run one after the other on the executing thread with no progress listener. The PNG
 * request starts only after the GIF call returns.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.RequestProgressListener;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionManager;

class EmojiFileDownloadTask implements Runnable {
    final EmojiDownloadTask downloadTask;
    private final String remotePath;
    private final String iconRemotePath;
    private final String localPath;

    EmojiFileDownloadTask(EmojiDownloadTask task, String remotePath, String iconRemotePath, String localPath) {
        this.downloadTask = task;
        this.remotePath = remotePath;
        this.iconRemotePath = iconRemotePath;
        this.localPath = localPath;
    }

    @Override
    public void run() {
        String gifDownloadUrl = EmotionManager.getRemoteLargeGifUrl(remotePath, iconRemotePath);
        String gifLocalPath = EmotionManager.buildLargeGifPath(localPath, iconRemotePath);
        CabHttpClient.downloadMessageEmotion(gifDownloadUrl, gifLocalPath, (RequestProgressListener) null);

        String pngDownloadUrl = EmotionManager.getRemoteSmallPngUrl(remotePath, iconRemotePath);
        String pngLocalPath = EmotionManager.buildSmallPngPath(localPath, iconRemotePath);
        CabHttpClient.downloadMessageEmotion(pngDownloadUrl, pngLocalPath, (RequestProgressListener) null);
    }
}
