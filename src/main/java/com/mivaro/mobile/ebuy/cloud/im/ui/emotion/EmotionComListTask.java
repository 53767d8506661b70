/*
 * Fetches the detail of one emotion package on a background thread and reports the outcome through
 * MessageSender. A form POST carries the shared token and the comId. A 200 response without
 * "errorMsg" in its body is parsed by EmotionShopParser and sent as message 257. Any other
 * outcome, including a parse failure, is logged and sent as message 262 with a fixed failure text.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.xml.EmotionShopParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class EmotionComListTask implements Runnable {

    final EmotionManager owner;

    private final String comId;

    /**
     * Passed through unchanged with callbackTag on every message so the receiver can route the
     * result to the right caller.
     */
    private final int callbackType;

    private final String callbackTag;

    EmotionComListTask(EmotionManager owner, String comId, int callbackType, String callbackTag) {
        this.owner = owner;
        this.comId = comId;
        this.callbackType = callbackType;
        this.callbackTag = callbackTag;
    }

    @Override
    public void run() {

        List<BasicNameValuePair> reqParams = new ArrayList<BasicNameValuePair>();

        reqParams.add(new BasicNameValuePair("token", IMConstants.getShareSource()));
        reqParams.add(new BasicNameValuePair("comId", comId));

        try {
            HttpResult response = CabHttpClient.postForm(CabServerUrls.getEmotionPackageDetailUrl(), reqParams);

            String result = response.getResult();

            if (response.getCode() == 200) {

                // The body is parsed before the errorMsg check, so a body that is not JSON fails
                // here and takes the failure path.
                JSONObject content = new JSONObject(result);

                // The check is a plain substring search on the raw body, so the text errorMsg
                // anywhere in it, even inside a value, counts as an error.
                if (!result.contains("errorMsg")) {
                    MessageSender.sendWithArg1(EmotionShopParser.getInstance().parseEmotionPackageDetail(content), 257, callbackType, callbackTag);
                } else {
                    // Server-reported errors are thrown so they reach the same catch as network
                    // and parse errors, and the caller gets one kind of failure message for all of
                    // them.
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
