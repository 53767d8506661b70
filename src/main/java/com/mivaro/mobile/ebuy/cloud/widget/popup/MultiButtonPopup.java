/*
 * A popup of action buttons. The first two buttons take the caller's texts. When isFriend is
 * false, those two are hidden and three other option buttons are shown instead. Every action
 * button reports to the caller's listener, which must tell them apart by view; cancel only
 * dismisses. The window fills the parent's width, wraps its height, takes focus, has a translucent
 * black background, and closes on a release outside the oppose view.
 */
package com.mivaro.mobile.ebuy.cloud.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.mivaro.mobile.ebuy.cloud.R;

public class MultiButtonPopup extends PopupWindow {

    /**
     * Package access so MultiButtonTouchListener can find the oppose view inside it.
     */
    View contentView;

    private Button firstButton;
    private Button secondButton;
    private Button cancelButton;

    /**
     * These are looked up only when isFriend is false and stay null otherwise.
     */
    private Button optionButtonA;
    private Button optionButtonB;
    private Button optionButtonC;

    /**
     * buttonTexts needs at least two entries or this throws ArrayIndexOutOfBoundsException. Both
     * texts are set even when their buttons end up hidden.
     */
    public MultiButtonPopup(Activity context, View.OnClickListener listener, boolean isFriend, String[] buttonTexts) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.multi_button_popup, null);

        firstButton = (Button) contentView.findViewById(R.id.homepage_submit_button);
        secondButton = (Button) contentView.findViewById(R.id.gallery_button);
        cancelButton = (Button) contentView.findViewById(R.id.btn_dismiss);
        firstButton.setText(buttonTexts[0]);
        secondButton.setText(buttonTexts[1]);
        cancelButton.setOnClickListener(new MultiButtonClickListener(this));
        // For non-friends, all shown buttons, including cancel, get the same standalone
        // background.
        if (!isFriend) {
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.GONE);
            optionButtonA = (Button) contentView.findViewById(R.id.buttonA);
            optionButtonA.setVisibility(View.VISIBLE);
            optionButtonB = (Button) contentView.findViewById(R.id.buttonB);
            optionButtonB.setVisibility(View.VISIBLE);
            optionButtonC = (Button) contentView.findViewById(R.id.buttonC);
            optionButtonC.setVisibility(View.VISIBLE);
            optionButtonA.setBackgroundResource(R.drawable.up_button_alone_selector);
            optionButtonB.setBackgroundResource(R.drawable.up_button_alone_selector);
            optionButtonC.setBackgroundResource(R.drawable.up_button_alone_selector);
            cancelButton.setBackgroundResource(R.drawable.up_button_alone_selector);
            optionButtonA.setOnClickListener(listener);
            optionButtonB.setOnClickListener(listener);
            optionButtonC.setOnClickListener(listener);
        }
        // Set whatever the visibility is; a GONE button receives no clicks.
        secondButton.setOnClickListener(listener);
        firstButton.setOnClickListener(listener);
        // Set the content view of PopupWindow
        this.setContentView(contentView);
        // Set a width for the pop-up window
        this.setWidth(LayoutParams.FILL_PARENT);
        // Set a height for the pop-up window
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Make the pop-up window focusable
        this.setFocusable(true);
        // Instantiate a ColorDrawable, the color is translucent
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // Set the background of PopupWindow
        this.setBackgroundDrawable(dw);

        // A release on the content view outside the oppose view dismisses the popup.
        contentView.setOnTouchListener(new MultiButtonTouchListener(this));
    }

}
