/*
 * Builds a themed dialog that shows one fixed message, set once when the dialog is constructed.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class NoticeDialog extends Dialog {

    private TextView messageView;

    public NoticeDialog(Context context, String message) {
        super(context, 2131427508);
        this.setContentView(2130903354);
        // The lookup must come after setContentView, because before that the dialog has no views
        // to search.
        messageView = (TextView) findViewById(R.id.message);
        messageView.setText(message);
    }

}
