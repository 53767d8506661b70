/*
 * Builds a themed dialog from its own layout and writes the caller's message into that layout's
 * message view during construction.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class ProgressMessageDialog extends Dialog {

    private TextView messageView;

    public ProgressMessageDialog(Context context, String message) {
        super(context, 2131427508);
        this.setContentView(2130903352);
        messageView = (TextView) findViewById(R.id.message);
        messageView.setText(message);
    }

}
