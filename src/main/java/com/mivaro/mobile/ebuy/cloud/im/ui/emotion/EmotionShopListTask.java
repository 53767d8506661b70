/*
 * Loads one page of the emotion shop list in the background. The form carries the token,
 * startIndex and maxLength. On a 200 response without "errorMsg" the JSON is parsed by
 * EmotionShopParser, and what is reported depends on callbackType. For 1056 the local shop table
 * is cleared first and only the total is sent; for 1062 the parsed list is sent with the total as
 * an extra argument; other types get no success message. Every failure is logged and reported as
 * message 262 with a fixed failure text.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionShopDao;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.im.xml.EmotionShopParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class EmotionShopListTask implements Runnable {

    final EmotionManager owner;

    private final String startIndex;

    /**
     * Passed to the server as a string, so the caller formats both paging values.
     */
    private final String maxLength;

    private final int callbackType;

    private final String callbackTag;

    EmotionShopListTask(EmotionManager owner, String startIndex, String maxLength, int callbackType, String callbackTag) {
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
            HttpResult response = CabHttpClient.postForm(CabServerUrls.getEmotionShopListUrl(), reqParams);

            String result = response.getResult();

            if (response.getCode() == 200) {

                List<EmotionShopDetail> emotionShops;
                int total = 0;

                JSONObject content = new JSONObject(result);

                if(content.has("total")) {
                    // The total is read before the error check and defaults to 0 when absent; "25"
                    // becomes 25, while a non-numeric value throws and ends in the failure path.
                    total = Integer.valueOf(content.getString("total"));
                }

                if (!result.contains("errorMsg")) {
                    if(callbackType == 1056) {
                        // Order matters here: the table is emptied before parsing, and any
                        // exception from this point on skips the success message.
                        EmotionShopDao.getInstance().deleteAll();
                    }
                    emotionShops = EmotionShopParser.getInstance().parseEmotionShopPackages(content);
                    if(callbackType == 1056) {
                        MessageSender.sendWithArg1(Integer.valueOf(total), 257, callbackType, callbackTag);
                    }
                    if(callbackType == 1062) {
                        // For 1062 the parsed page goes out as the payload and the total as the
                        // integer argument, so the receiver can tell whether more pages remain.
                        MessageSender.send(emotionShops, 257, total, callbackType, callbackTag);
                    }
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
