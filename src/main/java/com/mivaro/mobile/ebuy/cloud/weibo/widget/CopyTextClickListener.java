/*
 * Copies the detail header's info text to the clipboard, closing the header popup first and
 * confirming with a short toast.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyTextClickListener implements View.OnClickListener {

    final BlogDetailHead head;

    CopyTextClickListener(BlogDetailHead head) {
        this.head = head;
    }

    @Override
    public void onClick(View v) {
        head.popup.dismiss();
        // Uses the older android.text.ClipboardManager, whose setText stores the text as a
        // plain-text clip.
        ClipboardManager copy = (ClipboardManager) head.context.getSystemService(Context.CLIPBOARD_SERVICE);
        copy.setText(head.infoText.getText());
        Toast.makeText(head.context, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
