/*
 * One object acts as both the icon's click listener, which opens a one-item dialog, and that
 * dialog's item listener. The message resent is always the one given to the constructor, and the
 * only item index is 0, so which is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

/**
 * Tap on the failed-send icon of a message: offers to send it again, which the chat screen's
 * handler does on what 203.
 */
class MessageOptionsListener implements View.OnClickListener, DialogInterface.OnClickListener {

    final ChatAdapter adapter;
    private final Messages message;
    private final ImageView statusIcon;

    MessageOptionsListener(ChatAdapter adapter, Messages message, ImageView statusIcon) {
        this.adapter = adapter;
        this.message = message;
        this.statusIcon = statusIcon;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.context).setItems(new String[] { "重新发送" }, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The failed icon is hidden right away, before the handler runs, so the row stops showing
        // failure as soon as the resend is chosen.
        statusIcon.setVisibility(View.INVISIBLE);
        // Taken from the shared Message pool; the handler receives what 203 with the message
        // itself as obj.
        Message msg = Message.obtain();
        msg.what = 203;
        msg.obj = message;
        adapter.handler.sendMessage(msg);
    }
}
