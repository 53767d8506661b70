/*
 * Handles the keyboard's done action on the account field: it starts a login when the network is
 * connected, and otherwise shows a toast from a string resource.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.common.log.CacheUtil;

class AccountEditorListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    AccountEditorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (CacheUtil.isNetworkConnected(this.activity)) {
                this.activity.doLogin();
            } else {
                this.activity.showToastRes(2131362705);
            }
            // Returns false in every branch, so the action is never reported as consumed and the
            // editor's default handling still runs.
            return false;
        }
        return false;
    }
}
