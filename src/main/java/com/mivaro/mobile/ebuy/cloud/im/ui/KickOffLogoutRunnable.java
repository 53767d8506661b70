/*
 * Wraps SessionManager.ensureLoggedOut in a Runnable, so the forced logout runs on whichever
 * thread or handler executes it.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import com.mivaro.mobile.ebuy.cloud.auth.SessionManager;

class KickOffLogoutRunnable implements Runnable
{
    KickOffLogoutRunnable(KickOffLineActivity kickOffLineActivity)
    {
        super();
        activity = kickOffLineActivity;
    }

    public void run()
    {
        SessionManager.ensureLoggedOut();
    }

    final KickOffLineActivity activity;
}
