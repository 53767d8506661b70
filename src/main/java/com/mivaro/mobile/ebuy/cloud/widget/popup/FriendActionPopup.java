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

/**
 * Full-width focusable popup whose visible buttons depend on isFriend. Clicks from both action
 * buttons go to the caller's listener.
 */
public class FriendActionPopup extends PopupWindow {

    /**
     * Package-private so OutsideTouchListener can look up views inside the inflated layout.
     */
    View contentView;
    private Button removeFriendButton;
    private Button actionButton;
    private Button dismissButton;

    /**
     * The listener must tell actionButton and removeFriendButton apart by view, since both report
     * to it. It is never attached to dismissButton.
     */
    public FriendActionPopup(Activity context, View.OnClickListener listener, boolean isFriend) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.friend_action_popup, null);

        removeFriendButton = (Button) contentView.findViewById(R.id.remove_friend);
        actionButton = (Button) contentView.findViewById(R.id.action_button);
        dismissButton = (Button) contentView.findViewById(R.id.btn_dismiss);
        dismissButton.setOnClickListener(new DismissClickListener(this));
        if (isFriend) { // Friends get the extra button and the remove-friendship label
            removeFriendButton.setVisibility(View.VISIBLE);
            actionButton.setText("\u89e3\u9664\u597d\u53cb\u5173\u7cfb");
        } else {
            removeFriendButton.setVisibility(View.GONE);
            actionButton.setText("\u53d6\u6d88\u8ba2\u9605");
        }
        // Bound in both branches. When isFriend is false, removeFriendButton is GONE and receives
        // no clicks.
        actionButton.setOnClickListener(listener);
        removeFriendButton.setOnClickListener(listener);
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

        // A release above the view with id oppose closes the popup. See OutsideTouchListener.
        contentView.setOnTouchListener(new OutsideTouchListener(this));
    }

}
