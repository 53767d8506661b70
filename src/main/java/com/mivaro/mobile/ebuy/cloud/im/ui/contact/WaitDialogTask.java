/*
 * Shows the activity's success dialog, waits one second on a background thread, then dismisses the
 * dialog on the main thread. The framework callbacks delegate to the sleepInBackground and
 * dismissWaitDialog helpers.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.os.AsyncTask;

class WaitDialogTask extends AsyncTask<Void, Void, Void> {
    final MobileContactsAcitivity activity;

    WaitDialogTask(MobileContactsAcitivity activity) {
        this.activity = activity;
    }

    protected Void sleepInBackground(Void... params) {
        try {
            // An interrupt only cuts the wait short. The dialog is still dismissed in
            // onPostExecute.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void dismissWaitDialog(Void result) {
        // Skips dismissal once the activity is finishing.
        if (!this.activity.isFinishing()) {
            if (this.activity.successDialog != null && this.activity.successDialog.isShowing()) {
                this.activity.successDialog.dismiss();
            }
        }

        super.onPostExecute(result);
    }

    protected Void doInBackground(Void... params) {
        return this.sleepInBackground(params);
    }

    protected void onPostExecute(Void result) {
        this.dismissWaitDialog(result);
    }

    protected void onPreExecute() {
        // Shows the dialog only if it exists and is hidden, so calling execute while it is visible
        // does not show it twice.
        if (this.activity.successDialog != null && !this.activity.successDialog.isShowing()) {
            this.activity.successDialog.show();
        }

        super.onPreExecute();
    }
}
