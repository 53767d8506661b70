/*
 * Fetches a DynamicLable for one user and dynamic ID through ApiClient and posts it to handlers as
 * message 257, under the caller's event type and tag.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.DynamicLable;

import retrofit.RetrofitError;

class DynamicLabelTask implements Runnable {
    final FriendManager manager;
    private final String callbackTag;
    private final int eventType;
    private final String userId;
    private final String dynamicId;

    DynamicLabelTask(FriendManager manager,String userId, String dynamicId, int eventType,String callbackTag) {
        this.manager = manager;
        this.userId = userId;
        this.dynamicId = dynamicId;
        this.eventType = eventType;
        this.callbackTag = callbackTag;
    }

    @Override
    public void run() {
        try {
            DynamicLable response = null;
            // A RetrofitError is only logged, so message 257 still goes out, with a null response.
            // Only other exceptions reach the outer catch, which sends 262 with no payload, the
            // same event type and the same tag.
            try {
                response = ApiClient.getInstance().requestDynamic(userId, dynamicId);
            } catch (RetrofitError e) {
                LogUtil.logThrowable2(this, e);
            }
            MessageSender.sendWithArg1(response, 257, eventType, callbackTag);
        } catch (Exception e) {
            MessageSender.sendWithArg1(null, 262, eventType, callbackTag);
        }
    }
}
