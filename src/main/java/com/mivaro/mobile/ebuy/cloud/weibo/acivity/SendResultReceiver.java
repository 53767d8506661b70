/*
 * Receives the broadcast that reports the result of sending a blog and updates
 * BlogListByTopicActivity. On success it shows a success message and reloads the list with
 * loadData(false). On failure it shows a fail message whose click opens the drafts through
 * DraftClickListener.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.cloud.R;

class SendResultReceiver extends BroadcastReceiver {
    final BlogListByTopicActivity activity;

    SendResultReceiver(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent)
            return;

        Bundle bundle = intent.getExtras();
        // Bundle.getBoolean returns false for a missing key, so an intent without this extra
        // counts as a failure.
        boolean isSuccess = bundle.getBoolean("com.mivaro.mobile.ebuy.cloud.ui.suningweibo.send.weibo.result");
        if (isSuccess) {
            activity.showMessage(R.string.send_blog_success, null);

            // This is the same reload that a pull from the top triggers in TopicPullListener.
            activity.loadData(false);
        } else {
            activity.showMessage(R.string.send_blog_fail, new DraftClickListener(SendResultReceiver.this));
        }
    }
}
