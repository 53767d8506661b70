/*
 * Routes clicks on the chat screen controls to ChatActivity by view id. Each listed id triggers
 * one activity action, and any other id is ignored, so one instance can serve all these controls.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.view.View;

/*
视角职责：聊天点击事件监听
1. 按控件分发点击操作
*/
class ChatClickListener implements View.OnClickListener {
    
    final ChatActivity activity;

    ChatClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Switching to voice input also hides the face panel, the same pair of calls
            // ChatLongClickListener makes.
            case 2131494058:
                activity.showVoiceInput();
                activity.hideFacePanel();
                break;
            case 2131494428:
                activity.showKeyboardInput();
                break;
            case 2131494430:
                activity.toggleFacePanel();
                break;
            case 2131494433:
                activity.toggleChatPanel();
                break;
            case 2131494434:
                activity.toggleMenuPanel();
                break;
            case 2131494435:
                activity.sendTextMessage();
                break;
            case 2131494810:
                activity.onBackPressed();
                break;
            case 2131494822:
                activity.openUserCard();
                break;
            // Ids that are not listed do nothing, so a new control needs its own case here before
            // its clicks have any effect.
            default:
                break;
        }
    }
}
