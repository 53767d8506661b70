/*
 * Cancel-button listener for ChatSessionController's leave dialog; a click performs no action.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final ChatSessionController owner;

    NoopClickListener(ChatSessionController controller){
        this.owner = controller;
    }
    @Override
    public void onClick(View v) {
        // NO OP.
    }
}
