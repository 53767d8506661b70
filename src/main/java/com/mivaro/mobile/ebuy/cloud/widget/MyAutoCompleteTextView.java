/*
 * AutoCompleteTextView that filters for any text length, including empty text. It reruns the
 * filter with the current text on every focus change, so suggestions can appear as soon as the
 * field is focused.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class MyAutoCompleteTextView extends AutoCompleteTextView {
    public MyAutoCompleteTextView(Context context) {
        super(context);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 按当前文本强制执行一次过滤
     */
    public void refreshFilter() {
        // Skipped when there is no filter; otherwise the whole current text is passed to
        // performFiltering with keyCode 0.
        if (this.getFilter() != null)
            performFiltering(getText().toString(), 0);
    }

    @Override
    public boolean enoughToFilter() {
        // Returning true removes the threshold check, so even empty text triggers filtering.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Runs when focus is gained and also when it is lost.
        refreshFilter();
    }
}
