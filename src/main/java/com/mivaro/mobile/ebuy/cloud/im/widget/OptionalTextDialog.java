/*
 * Builds a themed dialog whose message line is optional. An empty or null message hides the text
 * view, so no blank gap is left in the layout.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class OptionalTextDialog extends Dialog {

    private TextView messageView;

    public OptionalTextDialog(Context context) {
        super(context, 2131427508);
        this.setContentView(2130903344);
    }

    public OptionalTextDialog(Context context, String message) {
        super(context, 2131427508);
        this.setContentView(2130903344);
        setMessage(message);
    }

    /**
     * Looks the view up on each call, so it works after either constructor. Both constructors load
     * the layout first, and the lookup depends on that.
     */
    public void setMessage(CharSequence message) {
        messageView = (TextView) findViewById(R.id.message);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message.toString());
        }

    }
}
