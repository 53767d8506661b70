/*
 * Click listener that closes ShowGifActivity by calling finish on it when the view is clicked.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class ShowGifCloseListener implements View.OnClickListener {

    final ShowGifActivity activity;

    ShowGifCloseListener(ShowGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
