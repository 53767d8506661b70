/*
 * Switches the description between its full height and two lines. The view's tag holds the current
 * state, and the expand button's background is changed to match.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
    final AdvertisingManagerActivity activity;

    ExpandToggleListener(AdvertisingManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The line count is read at click time, so expanding always fits the text as it is now.
        this.activity.lineCount = this.activity.descriptionView.getLineCount();

        // The tag "open" marks the collapsed state, so this click expands the text to every line
        // and sets the tag to "close". Any other tag, including none, collapses the text to two
        // lines.
        if ("open".equals(this.activity.descriptionView.getTag())) {
            this.activity.descriptionView.setMaxLines(this.activity.lineCount);
            this.activity.descriptionView.setTag("close");
            this.activity.expandButton.setBackgroundResource(2130838066);
        } else {
            this.activity.descriptionView.setMaxLines(2);
            this.activity.descriptionView.setTag("open");
            this.activity.expandButton.setBackgroundResource(2130838706);
        }
    }
}
