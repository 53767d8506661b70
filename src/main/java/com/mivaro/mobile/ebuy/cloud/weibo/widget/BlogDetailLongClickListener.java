/*
 * Toggles the detail header's popup on long press, dismissing it when it is showing and otherwise
 * dropping it down below the pressed view; the press is not reported as consumed.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.view.View;

class BlogDetailLongClickListener implements View.OnLongClickListener {

    final BlogDetailHead head;

    BlogDetailLongClickListener(BlogDetailHead head) {
        this.head = head;
    }

    @Override
    public boolean onLongClick(View view) {
        if (head.popup.isShowing()) {
            head.popup.dismiss();
        } else {
            head.popup.showAsDropDown(view);
        }
        return false;
    }
}
