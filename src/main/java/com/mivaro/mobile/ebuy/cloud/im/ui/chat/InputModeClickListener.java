package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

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
        // Soft keyboard, face panel and more panel are closed before switching, so only one input
        // surface stays open.
        activity.hideSoftInput();
        activity.hideFacePanel();
        activity.hideMorePanel();
        activity.faceLayout.setBackgroundResource(R.drawable.ebsnsdk_selector_bg_menu);
        // Mode 1 with menuMode false puts the bar back into text input mode.
        activity.menuView.switchMode(1);
        activity.menuMode = false;
    }
}
