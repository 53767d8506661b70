/*
 * Shows the activity's panel layout before the task runs, sleeps one second on a background
 * thread, then hides the panel on the UI thread if it is still shown. doInBackground and
 * onPostExecute only delegate to waitBeforeHide and hideLoadingView.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.os.AsyncTask;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class HideLoadingViewTask extends AsyncTask<Void, Void, Void> {

    final ChatActivity activity;

    HideLoadingViewTask(ChatActivity activity) {
        this.activity = activity;
    }

    protected Void waitBeforeHide(Void... params) {
        try {
            // An interrupt only logs and ends the wait early; the panel is still hidden
            // afterwards.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            LogUtil.logError(ChatActivity.TAG, " Exception : " + e);
        }

        return null;
    }

    protected void hideLoadingView(Void v) {
        if (activity.panelLayout != null && activity.panelLayout.isShown()) {
            activity.panelLayout.setVisibility(View.GONE);
        }

        super.onPostExecute(v);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return waitBeforeHide(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        hideLoadingView(aVoid);
    }

    @Override
    protected void onPreExecute() {
        // Only a panel that is not yet shown is made visible and raised above its siblings.
        if (activity.panelLayout != null && !activity.panelLayout.isShown()) {
            activity.panelLayout.setVisibility(View.VISIBLE);
            activity.panelLayout.bringToFront();
        }
        super.onPreExecute();
    }
}
