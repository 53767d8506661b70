package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot layout listener: it picks the wording once the real line count of the joined-count text
 * is known.
 */
class GroupInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GroupInfoActivity activity;

    GroupInfoLayoutListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // It removes itself first, because setText below triggers another layout that would call
        // it again.
        this.activity.joinedCountText.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // If the short text fits on one line, the urgency note is added to it and the separate
        // title is hidden; otherwise the note moves into the title.
        if (this.activity.joinedCountText.getLineCount() == 1) {

            this.activity.joinedCountText.setText(Html.fromHtml("<font color=#ff8000>已团购</font>"
                    + "<font color=#ff0033>" + this.activity.groupBean.getmTotalQty() + "</font>"
                    + "<font color=#ff8000>件，数量有限，下单要快哟！</font>"));
            this.activity.titleText.setVisibility(View.GONE);
        }
        else {

            this.activity.joinedCountText.setText(Html.fromHtml("<font color=#ff8000>已团购</font>"
                    + "<font color=#ff0033>" + this.activity.groupBean.getmTotalQty() + "</font>"
                    + "<font color=#ff8000>件</font>"));
            this.activity.titleText.setText(Html.fromHtml("<font color=#ff8000>数量有限，下单要快哟！</font>"));
            this.activity.titleText.setVisibility(View.VISIBLE);
        }
    }
}
