/*
 * A centered single-line title with a small badge just to its right, built in code as a
 * RelativeLayout. The badge starts hidden and shows its stored text only while selected;
 * unselected, it shows empty text on the light background. setBadgeText stores text even while
 * unselected, so a later setBadgeSelected(true) reveals it. Whether the badge is shown at all is
 * set separately through setBadgeVisible.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class TextBadgeView extends RelativeLayout {

    private TextView titleView;
    private TextView badgeView;
    /**
     * selected and text drive both the badge's starting state and setBadgeSelected.
     */
    private boolean selected = false;
    private CharSequence text;
    /**
     * Field initializers run after super(context), so resources are available here; each view
     * loads both drawables once.
     */
    private Drawable selectedBackground = getResources().getDrawable(R.drawable.cloud_im_text_badge_dark_bg);
    private Drawable normalBackground = getResources().getDrawable(R.drawable.cloud_im_text_badge_light_bg);

    public TextBadgeView(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        titleView = createTitleView(context);
        badgeView = createBadgeView(context);
        int titleId = R.id.tv_title;
        // The title needs an id so the badge's RIGHT_OF rule can refer to it.
        titleView.setId(titleId);
        LayoutParams titleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(titleView, titleParams);
        int badgeId = R.id.tv_badge;
        badgeView.setId(badgeId);
        LayoutParams badgeParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 5 dp converted to pixels for the badge's left margin; at a density of 2.0 that is 10 px.
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        badgeParams.setMargins(padding, 0, 0, 0);
        badgeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        badgeParams.addRule(RelativeLayout.RIGHT_OF, titleId);
        addView(badgeView, badgeParams);
    }

    private TextView createTitleView(Context context) {
        TextView textView = new TextView(context);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        // The title follows this view's pressed and selected state, so a state-list color from
        // setTitleTextColor changes with the whole view.
        textView.setDuplicateParentStateEnabled(true);
        return textView;
    }

    private TextView createBadgeView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(11);
        textView.setTextColor(getResources().getColor(R.color.cloud_im_white));
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        textView.setSingleLine();
        // At construction selected is false and text null, so the badge starts with empty text and
        // the light background.
        textView.setText(selected ? text : "");
        textView.setBackgroundDrawable(selected ? selectedBackground : normalBackground);
        return textView;
    }

    @SuppressWarnings("unused")
    public void setTitleTextSize(int unit, float size) {
        titleView.setTextSize(unit, size);
    }

    @SuppressWarnings("unused")
    public void setTitleTextColor(ColorStateList color) {
        titleView.setTextColor(color);
    }

    @SuppressWarnings("unused")
    public void setTitleTypeface(Typeface typeface, int style) {
        titleView.setTypeface(typeface, style);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @SuppressWarnings("unused")
    public void setBadgeVisible(boolean visible) {
        badgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBadgeText(CharSequence text) {
        this.text = text;
        // While unselected the text is only stored; the visible badge stays empty.
        if (selected)
            badgeView.setText(text);
    }

    public void setBadgeSelected(boolean selected) {
        this.selected = selected;
        // Selecting shows the stored text on the dark background; deselecting clears the text and
        // restores the light one.
        badgeView.setText(selected ? text : "");
        badgeView.setBackgroundDrawable(selected ? selectedBackground : normalBackground);
    }
}
