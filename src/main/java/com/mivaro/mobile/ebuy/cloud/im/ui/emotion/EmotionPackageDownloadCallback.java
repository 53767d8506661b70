/*
 * Receives progress and the final result of one emotion package download. Progress is posted to
 * the bus under imageKey and stored as a percentage in EmotionManager's count for the package. On
 * a 200 result the zip is unpacked, package.xml is parsed into emotions and saved, the count is
 * cleared, the local status is set to "0", the detail is added to the manager's shop list, and the
 * temp and zip files are deleted. Any other result clears the count and status and, when an order
 * id exists, calls requestEmotionFile with 1064.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.client.cab.RequestProgressListener;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageProgress;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionShopDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Emotion;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.im.xml.EmoticonManager;
import com.mivaro.mobile.ebuy.cloud.im.util.StateRecorder;
import com.mivaro.mobile.sdk.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

class EmotionPackageDownloadCallback implements RequestProgressListener {

    final EmotionPacketDownloader outer;

    private final String imageKey;

    private final EmotionShopDetail detail;

    private final String tempPath;

    private final String zipPath;

    private final String targetDir;

    EmotionPackageDownloadCallback(EmotionPacketDownloader outer, String tempPath, String zipPath, String targetDir, String imageKey, EmotionShopDetail detail) {
        this.outer = outer;
        this.tempPath = tempPath;
        this.zipPath = zipPath;
        this.targetDir = targetDir;
        this.imageKey = imageKey;
        this.detail = detail;
    }

    @Override
    public void onProgress(int now, int max) {
        LogUtil.logVerbose(EmotionManager.TAG,"@downloadEmotionPackage.progress[" + "progress:" +now + " total:" +max);
        ImageProgress.postProgressToBus(imageKey, new ImageProgress(now, max));
        // Example: 30 of 120 gives 30*100/120 = 25; integer division drops any fraction.
        EmotionManager.getInstance().putEmotionCount(detail.getEmojiPacketId(),(now*100)/max);
    }

    @Override
    public void onResult(int result, String response) {
        LogUtil.logVerbose("HttpRequest", "@downloadEmotionPackage.response[code:" + result +" result:" +response +"]");
        if (result == 200) {
            // The temp and zip paths are recorded before unzipping, so the record exists even if
            // the unzip or parse steps then throw.
            new StateRecorder("YOUR_PACKAGE_KEY").record(tempPath, zipPath);
            try {
                ZipUtils.unzipFile(zipPath, targetDir);
                // Posted only after the unzip returns, so listeners on imageKey get a 150/100 pair
                // once the files are unpacked, unlike the 0/0 pair sent after a failed download.
                ImageProgress.postProgressToBus(imageKey, new ImageProgress(150, 100));
                //zip包解压,xml解析
                String targetPath = CacheFolders.emotionDir + "/" + detail.getEmojiPacketId()+"/package.xml";
                EmoticonManager parser = EmoticonManager.getInstance();
                List<Emotion> emotions = parser.parseEmotions(targetPath, detail.getEmojiPacketId());
                EmotionDao.getInstance().saveEmotions(
                        emotions,
                        detail.getEmojiPacketId()
                );
                EmotionManager.getInstance().removeEmotionCount(detail.getEmojiPacketId());
                EmotionShopDao.getInstance().updateLocalStatus(detail.getEmojiPacketId(), "0");
                EmotionManager.getInstance().addShopEmotion(detail);
                new File(tempPath).delete();
                new File(zipPath).delete();
                
            } catch (IOException e) {
            	LogUtil.logThrowable(EmotionManager.TAG, e);
            } catch (Exception e) {
                LogUtil.logThrowable(EmotionManager.TAG, e);
			}
        } else {
            ImageProgress.postProgressToBus(imageKey, new ImageProgress(0, 0));
            EmotionManager.getInstance().removeEmotionCount(detail.getEmojiPacketId());
            EmotionShopDao.getInstance().updateLocalStatus(detail.getEmojiPacketId(),"0");
            // A failed download with a known order id triggers the same 1064 request with "3" that
            // the delete action uses, here with no registration id.
            if(!TextUtils.isEmpty(detail.getEmojiOrderId())) {
                EmotionManager.getInstance().requestEmotionFile(1064, null, "3", null, detail.getEmojiOrderId());
            }
        }
    }
}
