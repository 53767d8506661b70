/*
 * Reads a message's local path and both remote paths and hands them to a new EmojiFileDownloadTask
 * submitted to TaskCoreManager. The downloads themselves therefore run as a separate queued task.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

class EmojiDownloadTask implements Runnable {
    final MessageSender sender;
    private final Messages message;

    EmojiDownloadTask(MessageSender sender, Messages message) {
        this.sender = sender;
        this.message = message;
    }

    @Override
    public void run() {
        String path = message.getLocalPath();
        String iconRemotePath = message.getIconRemotePath();
        String remotePath = message.getRemotePath();
        TaskCoreManager.getInstance().submit(new EmojiFileDownloadTask(this, remotePath, iconRemotePath, path));
    }
}
