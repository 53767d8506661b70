/*
 * Click handler for ShowGifActivity. When spread is true it only finishes the activity. Otherwise
 * it first starts MySpreadActivity and then finishes.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.me.MySpreadActivity;

class ShowGifNextListener implements View.OnClickListener {

    final ShowGifActivity activity;

    ShowGifNextListener(ShowGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.spread) {
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, MySpreadActivity.class));
            activity.finish();
        }
    }
}
