/*
 * Runs the activity's loadNoticeFlags on a background thread, then calls refreshCheckStates on the
 * main thread once that finishes, so the checkbox refresh sees the loaded flags.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.os.AsyncTask;

class ClearHistoryTask extends AsyncTask<Void, Void, Void> {

    final GroupMenuActivity activity;

    ClearHistoryTask(GroupMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.loadNoticeFlags();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        activity.refreshCheckStates();
    }
}
