/*
 * Runnable submitted by EmotionManager.downloadPacket. It derives a remote .eip URL and local
 * paths from the packet detail and passes the download to CabHttpClient. The callback receives the
 * download path, a .zip path and a target folder.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.io.File;

class EmotionPacketDownloader implements Runnable {

    private final EmotionShopDetail detail;
    final EmotionManager manager;

    EmotionPacketDownloader(EmotionManager manager, EmotionShopDetail detail) {
        this.manager = manager;
        this.detail = detail;
    }

    @Override
    public void run() {
        // Example: packet id p1 and package file f give host+"f.eip", emotionDir/p1.eip,
        // emotionDir/p1.zip and emotionDir/p1.
        String url = EnvConfig.getImageHost() + detail.getEmojiPackageFile() + ".eip";
        String cachePath = CacheFolders.emotionDir + File.separator + detail.getEmojiPacketId() + ".eip";//下载.eip
        String tmpCache = CacheFolders.emotionDir + File.separator + detail.getEmojiPacketId() + ".zip";
        String folder = CacheFolders.emotionDir + File.separator + detail.getEmojiPacketId();

        CabHttpClient.downloadEmotionFile(url, cachePath, detail.getEmojiPacketId(), new EmotionPackageDownloadCallback(this, cachePath, tmpCache, folder, url, detail));
    }
}
