/*
 * Builds a full-width popup from an inflated layout with two icons. Both icons report clicks to
 * the one listener the caller passes, so that listener must tell them apart by the clicked view.
 * The content view is package-visible because ActionPopupTouchListener reads it to dismiss the
 * popup on releases outside the wrapper.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mivaro.mobile.ebuy.cloud.R;

public class BlogActionPopup extends PopupWindow {

    View contentView;
    private ImageView firstIcon;
    private ImageView secondIcon;

    public BlogActionPopup(Activity activity, View.OnClickListener onClickListener) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.view_blog_list_action_popup, null);

        firstIcon = (ImageView) contentView.findViewById(R.id.icon_first);
        secondIcon = (ImageView) contentView.findViewById(R.id.icon_second);
        firstIcon.setOnClickListener(onClickListener);
        secondIcon.setOnClickListener(onClickListener);

        setAnimationStyle(R.style.AnimationPopup);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup, rather than the activity behind it, receives key events such as
        // Back while it is shown.
        setFocusable(true);
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_blog_popup));

        contentView.setOnTouchListener(new ActionPopupTouchListener(this));
    }

}
