/*
 * Places an order for one package and, if the server accepts it, hands the detail straight to
 * EmotionManager.downloadPacket. The form carries the token, the type and, when present, the
 * detail's comId, posted to the same order URL the order query uses. On acceptance any returned
 * order id is stored on the detail before the download starts, and the method returns early. On a
 * server error the comId is sent as message 266 when errorCode is "2004", or as 262 otherwise;
 * network and parse failures also send 262. Every path except the early return then clears the
 * package's count and resets its local status.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionShopDao;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class EmotionShopOfflineTask implements Runnable {

    final EmotionManager owner;

    private final String type;

    /**
     * Shared with the caller and changed in place when an order id comes back, so the download
     * receives the updated detail.
     */
    private final EmotionShopDetail detail;

    private final int callbackType;

    private final String callbackTag;

    EmotionShopOfflineTask(EmotionManager owner, String type, EmotionShopDetail detail, int callbackType, String callbackTag) {
        this.owner = owner;
        this.type = type;
        this.detail = detail;
        this.callbackType = callbackType;
        this.callbackTag = callbackTag;
    }

    @Override
    public void run() {

        List<BasicNameValuePair> reqParams = new ArrayList<BasicNameValuePair>();
        reqParams.add(new BasicNameValuePair("token", IMConstants.getShareSource()));

        reqParams.add(new BasicNameValuePair("type", type));
        if(detail.getEmojiComId() != null) {
            reqParams.add(new BasicNameValuePair("comId", detail.getEmojiComId()));
        }

        try {
            final HttpResult response = CabHttpClient.postForm(CabServerUrls.getEmotionOrderUrl(), reqParams);

            String result = response.getResult();

            if (response.getCode() == 200) {
                JSONObject content = new JSONObject(result);
                if (!result.contains("errorMsg")) {

                    String orderId = "";

                    if (content.has("orderId")) {
                        orderId = content.getString("orderId");
                    }

                    // A missing or empty order id leaves the detail's existing id in place, and
                    // the download still starts.
                    if (!TextUtils.isEmpty(orderId)) {
                        detail.setEmojiOrderId(orderId);
                    }

                    EmotionManager.getInstance().downloadPacket(detail);
                    // Returning here skips the cleanup at the end, leaving the count and status
                    // for the download path to manage.
                    return;

                } else {
                    // Fallback used when the body has no errorCode key; it never equals "2004", so
                    // such errors are sent as 262.
                    String errorCode = "下架错误码";
                    if (content.has("errorCode")) {
                        errorCode = content.getString("errorCode");
                    }

                    if ("2004".equals(errorCode)) {
                        MessageSender.sendWithArg1(detail.getEmojiComId(), 266, callbackType, callbackTag);
                    } else {
                        MessageSender.sendWithArg1(detail.getEmojiComId(), 262, callbackType, callbackTag);
                    }
                }
            } else {
                throw new HttpException("@Exception:" + response);
            }
        } catch (Exception e) {
            LogUtil.logMessage(EmotionManager.TAG, "@Excpetion:" + e.getMessage());
            MessageSender.sendWithArg1(detail.getEmojiComId(), 262, callbackType, callbackTag);
        }

        // Reached after both error branches and the catch, so a failed order always clears the
        // package's count and resets its status to "0".
        EmotionManager.getInstance().removeEmotionCount(detail.getEmojiPacketId());
        EmotionShopDao.getInstance().updateLocalStatus(detail.getEmojiPacketId(), "0");

    }

}
