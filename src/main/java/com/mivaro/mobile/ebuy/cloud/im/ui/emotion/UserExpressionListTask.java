/*
 * Fetches one page of the user's own emotion packages and reconciles it with local storage. The
 * form carries the token, startIndex and maxLength. On a 200 response whose body lacks "errorMsg",
 * the parsed list goes to EmotionDownloadDao.syncDetails, EmotionManager reloads its shop
 * emotions, and that reloaded list, not the raw page, is sent as message 257. Every failure,
 * including a server error flagged by "errorMsg", is logged and reported as message 262 with a
 * fixed failure text.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionDownloadDao;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.im.xml.EmotionShopParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class UserExpressionListTask implements Runnable {

    final EmotionManager owner;

    private final String startIndex;

    private final String maxLength;

    private final int callbackType;

    private final String callbackTag;

    UserExpressionListTask(EmotionManager owner, String startIndex, String maxLength, int callbackType, String callbackTag) {
        this.owner = owner;
        this.startIndex = startIndex;
        this.maxLength = maxLength;
        this.callbackType = callbackType;
        this.callbackTag = callbackTag;
    }

    @Override
    public void run() {

        List<BasicNameValuePair> reqParams = new ArrayList<BasicNameValuePair>();

        reqParams.add(new BasicNameValuePair("token", IMConstants.getShareSource()));
        reqParams.add(new BasicNameValuePair("startIndex", startIndex));
        reqParams.add(new BasicNameValuePair("maxLength", maxLength));

        try {
            HttpResult response = CabHttpClient.postForm(CabServerUrls.getUserExpressionListUrl(), reqParams);

            // The whole HttpResult is logged before the status check, so failed responses also
            // appear in the log.
            LogUtil.logVerbose("HttpRequest", "@queryUserExpressionList.response:" + response);

            String result = response.getResult();

            if (response.getCode() == 200) {

                List<EmotionShopDetail> segmentList;

                JSONObject content = new JSONObject(result);

                if (!result.contains("errorMsg")) {
                    segmentList = EmotionShopParser.getInstance().parseShopPackageList(content);
                    // The sync comes before the reload so that reloadShopEmotions sees the data
                    // just written.
                    EmotionDownloadDao.getInstance().syncDetails(segmentList);
                    List<EmotionShopDetail> shops = EmotionManager.getInstance().reloadShopEmotions();
                    // The receiver gets what EmotionManager holds after the sync, not just the
                    // page returned by this request.
                    MessageSender.sendWithArg1(shops, 257, callbackType, callbackTag);
                } else {
                    throw new HttpException("@Exception:" + response);
                }
            } else {
                throw new HttpException("@Exception:" + response);
            }

        } catch (Exception e) {
            LogUtil.logMessage(EmotionManager.TAG, "@Excpetion:" + e.getMessage());
            MessageSender.sendWithArg1("加载失败", 262, callbackType, callbackTag);
        }

    }

}
