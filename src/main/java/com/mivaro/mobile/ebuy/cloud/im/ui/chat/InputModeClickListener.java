/*
 * On click, hides the soft keyboard, the face panel and the chat panel, restores the face button
 * background, resets the menu mode icon, and sets menuPanelOpen to false.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

/**
 * 切换输入方式 change input mode
 */
class InputModeClickListener implements View.OnClickListener {

    final ChatActivity activity;

    InputModeClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ListUtils.hideSoftInput(activity);
        activity.hideFacePanel();
        activity.hideChatPanel();
        activity.faceLayout.setBackgroundResource(R.drawable.ebsnsdk_selector_bg_menu);
        activity.menuView.setModeIcon(1);
        activity.menuPanelOpen = false;
    }
}
