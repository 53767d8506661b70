/*
 * A title bar view that reads two custom XML attributes, inflates its child layout into itself,
 * then shows or hides a clickable child and sets the title from those attributes. Every
 * constructor ends in the three-argument one. onFinishInflate runs initViews again outside the
 * layout editor, so the lookups and attribute values are applied a second time after XML
 * inflation.
 */
package com.mivaro.mobile.ebuy.cloud.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class NavigateBar extends RelativeLayout {
    private TextView titleView = null;
    private View clickView = null;

    private boolean showButton = false;
    private String title = null;

    public NavigateBar(final Context context) {
        this(context, null);
    }

    public NavigateBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigateBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initViews, which applies showButton and title; until then they hold
        // false and null.
        readAttributes(attrs);
        inflate(getContext(), 2130903417, this);
        setBackgroundResource(2130838433);
        setGravity(Gravity.CENTER_VERTICAL);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.TextTitle);
        clickView = findViewById(R.id.ImageClick);

        if (isInEditMode()) {
            return;
        }

        // INVISIBLE keeps the child's layout space, unlike GONE.
        clickView.setVisibility(showButton ? View.VISIBLE : View.INVISIBLE);
        // With no title attribute, the inflated layout's own text stays.
        if (title != null) {
            titleView.setText(title);
        }

    }

    private void readAttributes(final AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NavigateAttr);
        final int n = a.getIndexCount();
        // Only attributes set in XML are visited: index 0 sets showButton, index 1 sets title, and
        // other indices are ignored.
        for (int i = 0; i < n; ++i) {
            switch (a.getIndex(i)) {
                case 0:
                    showButton = a.getBoolean(0, false);
                    break;
                case 1:
                    title = a.getString(1);
                    break;
                default:
                    break;
            }
        }
        a.recycle();
    }

    /**
     * clickView is found in initViews, which the constructor calls once the layout is inflated.
     */
    public void setButtonClickListener(final OnClickListener listener) {
        clickView.setOnClickListener(listener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            initViews();
        }
    }
}
