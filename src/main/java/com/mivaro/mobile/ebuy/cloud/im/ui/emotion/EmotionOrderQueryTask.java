/*
 * Posts an order request for emotion packages off the UI thread and reports the returned order id
 * through MessageSender. The form always carries the token and the type, while comId and
 * orderIdList are added only when not null. On success, if both the order id and comId are
 * non-empty, the id is written to EmotionDownloadDao and to the matching cached shop detail before
 * message 257 is sent. Every failure, whether a body containing "errorMsg", a code other than 200
 * or a parse error, ends in message 262 with a fixed failure text.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionDownloadDao;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class EmotionOrderQueryTask implements Runnable {

    final EmotionManager owner;

    private final String type;

    private final String comId;

    /**
     * Sent as a single string exactly as given, under the key orderIdList.
     */
    private final String orderIds;

    private final int callbackType;

    private final String callbackTag;

    EmotionOrderQueryTask(EmotionManager owner, String type, String comId, String orderIds, int callbackType, String callbackTag) {
        this.owner = owner;
        this.type = type;
        this.comId = comId;
        this.orderIds = orderIds;
        this.callbackType = callbackType;
        this.callbackTag = callbackTag;
    }

    @Override
    public void run() {
        List<BasicNameValuePair> reqParams = new ArrayList<BasicNameValuePair>();
        reqParams.add(new BasicNameValuePair("token", IMConstants.getShareSource()));

        reqParams.add(new BasicNameValuePair("type", type));
        // Null values are skipped, so the form never carries a comId or orderIdList key without a
        // value.
        if(comId != null) {
            reqParams.add(new BasicNameValuePair("comId", comId));
        }
        if(orderIds != null) {
            reqParams.add(new BasicNameValuePair("orderIdList", orderIds));
        }

        try {
            final HttpResult response = CabHttpClient.postForm(CabServerUrls.getEmotionOrderUrl(), reqParams);

            String result = response.getResult();

            if (response.getCode() == 200) {
                JSONObject content = new JSONObject(result);
                if (!result.contains("errorMsg")) {

                    // Stays empty when the response has no orderId key, and the empty string is
                    // still sent with message 257.
                    String orderId = "";

                    if (content.has("orderId")) {
                        orderId = content.getString("orderId");
                    }

                    // Both values are needed here, because the stored row and the cached detail
                    // are both found by comId.
                    if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(comId)) {
                        EmotionDownloadDao.getInstance().updateOrderId(comId, orderId);
                        // The in-memory shop list is updated too, so code reading EmotionManager
                        // sees the new id without a reload; only the first detail whose comId
                        // matches is changed.
                        List<EmotionShopDetail> details = EmotionManager.getInstance().getShopEmotions();
                        if (details != null) {
                            for (int i = 0; i<details.size(); i++) {
                                EmotionShopDetail detail = details.get(i);
                                if (comId.equals(detail.getEmojiComId())) {
                                    detail.setEmojiOrderId(orderId);
                                    break;
                                }
                            }
                        }
                    }
                    MessageSender.sendWithArg1(orderId, 257, callbackType, callbackTag);

                } else {
                    // Thrown so that a server-reported error is handled by the same catch and
                    // message as network and parse failures.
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
