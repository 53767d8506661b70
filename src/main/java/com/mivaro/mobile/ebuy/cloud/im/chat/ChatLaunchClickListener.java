/*
 * Confirm-button listener for ChatSessionController.showLeaveDialog. On click it builds a session
 * bundle for the current account and the session id, marks it as a new chat and attaches any card
 * message. With source tag "110" it starts ChatActivity directly; otherwise it returns the bundle
 * as the activity result. The host activity is finished in both cases.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;

class ChatLaunchClickListener implements View.OnClickListener {
    final ChatSessionController owner;

    ChatLaunchClickListener(ChatSessionController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // buildSessionBundle may replace owner.session, and it adds the bundle's SESSION and
        // MEMBERS entries.
        Bundle bundle = owner.buildSessionBundle(owner.session.getSessionId(),
                owner.getMemberIds(), 0);
        bundle.putBoolean("newchat", true);
        if(owner.cardMessage != null){
            bundle.putSerializable("cardmessages", owner.cardMessage);
        }

        if ( !TextUtils.isEmpty(owner.sourceTag)
                && owner.sourceTag.equals("110")) {
            intent.setClass(owner.context, ChatActivity.class);
            bundle.putString("fromweibocart", owner.sourceTag);
            // The owner's tag and card message are reset after launching, so a later click on the
            // same controller takes the result path without the card.
            owner.sourceTag = "0";
            owner.cardMessage = null;
            intent.putExtras(bundle);
            owner.context.startActivity(intent);

        } else {

            intent.putExtras(bundle);
            ((Activity) owner.context).setResult(Activity.RESULT_OK, intent);
        }
        ((Activity)owner.context).finish();
    }
}
