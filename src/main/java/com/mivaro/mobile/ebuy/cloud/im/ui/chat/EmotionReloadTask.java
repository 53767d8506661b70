package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import com.mivaro.mobile.ebuy.cloud.common.logic.EmptyLogic;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionManager;

/**
 * 重新加载表情商店数据: the shop emotions are read again, for example after a packet was bought
 * or deleted.
 */
class EmotionReloadTask extends EmptyLogic {

    EmotionReloadTask(ChatActivity activity, int info, String name) {
        super(info, name);
        this.activity = activity;
    }

    final ChatActivity activity;

    @Override
    public Object compute() {
        return EmotionManager.getInstance().reloadShopEmotions();
    }

}
