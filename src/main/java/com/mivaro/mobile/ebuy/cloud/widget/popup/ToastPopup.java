/*
 * A popup that shows one piece of text from an inflated layout, sized to wrap its content on a
 * no-colour ColorDrawable background. setText replaces the text. Its onTouch dismisses the popup
 * on any touch, but only once something registers it as a listener.
 */
package com.mivaro.mobile.ebuy.cloud.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class ToastPopup extends PopupWindow implements View.OnTouchListener {

    private LayoutInflater inflater;
    private View contentView;
    private TextView textView;

    public ToastPopup(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.view_toast_popup, null);
        textView = (TextView) contentView.findViewById(R.id.textview);
        this.setContentView(contentView);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 不获取焦点
        this.setFocusable(false);
        // 透明背景
        ColorDrawable dw = new ColorDrawable();
        // A ColorDrawable created without a colour draws nothing.
        this.setBackgroundDrawable(dw);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so the touch is not consumed and other handlers still see it.
        dismiss();
        return false;
    }
}
