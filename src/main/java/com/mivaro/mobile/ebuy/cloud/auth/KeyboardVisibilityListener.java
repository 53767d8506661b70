/*
 * Scrolls the login content into view inside the scroll view when the keyboard layout reports
 * state -3.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import com.mivaro.mobile.ebuy.cloud.widget.KeyboardLayout;
import com.mivaro.mobile.ebuy.cloud.widget.PageSelectListener;

class KeyboardVisibilityListener implements PageSelectListener {
    final LoginActivity activity;

    KeyboardVisibilityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        // Only -3 triggers the scroll; -2 and every other value are ignored.
        if (index != -2 && index == -3) {
            KeyboardLayout.scrollToView(this.activity.scrollView, this.activity.contentLayout);
        }
    }
}
