/*
 * Toggles the activity's description text between all of its lines and two lines. The text view's
 * tag holds the current state, and the arrow icon is swapped to match.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 点击展开或收起描述
 *
 */
class ExpandClickListener implements View.OnClickListener {
    final GoodsListActivity activity;

    ExpandClickListener(final GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The line count is re-read on each click. An "open" tag means the text is currently
        // collapsed, so the click expands it to every line and flips the tag to "close".
        activity.lineCount = activity.descText.getLineCount();
        if ("open".equals(activity.descText.getTag())) {
            activity.descText.setMaxLines(activity.lineCount);
            activity.descText.setTag("close");
            activity.expandButton.setBackgroundResource(R.drawable.cc01_icon_arrow_up_normal);
        } else {
            activity.descText.setMaxLines(2);
            activity.descText.setTag("open");
            activity.expandButton.setBackgroundResource(R.drawable.cc01_icon_arrow_down_normal);
        }
    }
}
