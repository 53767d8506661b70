/*
 * Fetches the shop emotion list from EmotionManager and posts it to the activity's messageHandler
 * as what 204, so the face view loads the shops. The same list is also returned as the compute
 * result.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.logic.EmptyLogic;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionManager;

import java.util.List;

/**
 * 加载表情商店数据并通知界面
 */
class EmotionShopLoadTask extends EmptyLogic {

    EmotionShopLoadTask(ChatActivity activity, int info, String name) {
        super(info, name);
        this.activity = activity;
    }

    final ChatActivity activity;

    @Override
    public Object compute() {
        List<EmotionShopDetail> emotionList = EmotionManager.getInstance().getShopEmotions();
        // The list travels in msg.obj, and ChatMessageHandler casts it back without a check.
        Message msg = activity.messageHandler.obtainMessage(
                204, emotionList);
        activity.messageHandler.sendMessage(msg);
        return emotionList;
    }

}
