/*
 * A logic step whose compute() returns EmotionManager's shop emotion list; unlike
 * EmotionShopLoadTask, it posts nothing to the chat handler.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import com.mivaro.mobile.ebuy.cloud.common.logic.EmptyLogic;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionManager;

/**
 * 加载表情商店数据
 */
class EmotionLoadTask extends EmptyLogic {

    EmotionLoadTask(ChatActivity activity, int info, String name) {
        super(info, name);
        this.activity = activity;
    }

    final ChatActivity activity;

    @Override
    public Object compute() {

        return EmotionManager.getInstance().getShopEmotions();
    }

}
