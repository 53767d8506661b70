/*
 * Watches the device's account list for an authenticated activity. When no account of the app's
 * own type remains, it ends the session and restarts the task on a relogin wizard. It reads only
 * the account array and the saved current user name. All navigation goes through the held
 * activity, and the frame screen is the place to return to after relogin.
 */
package com.mivaro.mobile.ebuy.cloud;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.LoginActivity;
import com.mivaro.mobile.ebuy.cloud.auth.SessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.initial.wizard.ReloginWizard;
import com.mivaro.mobile.ebuy.cloud.ui.me.FreshUserProfileEditorActivity;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

class AccountsUpdateListener implements OnAccountsUpdateListener {
    /**
     * Supplies the context that starts the login screen, and is finished in the profile-editor
     * branch.
     */
    final AuthedActivity activity;

    AccountsUpdateListener(final AuthedActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAccountsUpdated(final Account[] accounts) {
        // Becomes true at the first account of the app's type; an empty array leaves it false and
        // so forces logout.
        boolean result = false;
        final String accountType = "com.mivaro.mobile.ebuy.cloud";
        for (final Account account : accounts) {
            if (accountType.equals(account.type)) {
                result = true;
                break;
            }
        }
        if (!result) {
            // The app's account was removed: log out and send the user to the login wizard.
            SessionManager.ensureLoggedOut();
            String login;
            // Falls back to an empty string when no name was saved, which selects the wizard
            // constructor without a login name.
            login = (String) SharedPreferencesUtil.getValue(FileType.SYSTEM_SETTINGS, "CURRENT_USER_NAME",
                    "");
            LogUtil.logVerbose(AuthedActivity.TAG, "AuthedActivity @AccountsChangeWatcher.onAccountsUpdated");
            // Handed to the wizard as the screen to open once relogin completes.
            final Intent exitIntent = new Intent(activity, FrameActivity.class);

                 if (!(activity instanceof FreshUserProfileEditorActivity)) {
                	Intent loginIntent;
					if (TextUtils.isEmpty(login)) {
						loginIntent = new ReloginWizard(exitIntent).resolveIntent();
					} else {
						loginIntent = new ReloginWizard(login, exitIntent).resolveIntent();
					}
                	
                    // CLEAR_TASK only takes effect together with NEW_TASK, so both are added to
                    // drop every existing activity from the task.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(loginIntent);
                } else {
                    final Intent loginIntent = LoginActivity.createWizardIntent(new ReloginWizard(exitIntent));
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(loginIntent);
                    // Only this branch finishes the activity explicitly; its intent comes from the
                    // login screen's factory and never carries the saved user name.
                    activity.finish();
                }
            }
        }
}
