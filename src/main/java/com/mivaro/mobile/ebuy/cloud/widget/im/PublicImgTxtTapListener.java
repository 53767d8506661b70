/*
 * On click, hands its single stored PublicImgTxtMessage to the owning ChatMsgTextView's
 * openArticle, exactly as PublicImgTxtClickListener does.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.model.PublicImgTxtMessage;

class PublicImgTxtTapListener implements View.OnClickListener {
    final ChatMsgTextView chatMsgView;
    private final PublicImgTxtMessage message;
    PublicImgTxtTapListener(ChatMsgTextView chatMsgView, PublicImgTxtMessage msg) {
        this.chatMsgView = chatMsgView;
        message = msg;
    }

    @Override
    public void onClick(View v) {
        chatMsgView.openArticle(message);
    }
}
