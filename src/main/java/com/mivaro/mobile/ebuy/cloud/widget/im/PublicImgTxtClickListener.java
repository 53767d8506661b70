/*
 * Opens the PublicImgTxtMessage given at construction by passing it to the owning
 * ChatMsgTextView's openArticle when the view is clicked; each listener holds one message.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.model.PublicImgTxtMessage;

class PublicImgTxtClickListener implements View.OnClickListener {
    final ChatMsgTextView chatMsgView;
    private final PublicImgTxtMessage message;
    PublicImgTxtClickListener(ChatMsgTextView chatMsgView, PublicImgTxtMessage msg) {
        this.chatMsgView = chatMsgView;
        message = msg;
    }

    @Override
    public void onClick(View v) {
        chatMsgView.openArticle(message);
    }
}
