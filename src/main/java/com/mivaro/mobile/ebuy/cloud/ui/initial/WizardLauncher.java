/*
 * Runs off the main thread to open the activity's chosen wizard and then finish the splash
 * activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial;

import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.ui.initial.wizard.InitialWizard;

import java.util.ArrayList;

class WizardLauncher implements Runnable {
    final InitialActivty activity;

    WizardLauncher(InitialActivty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.wizard instanceof InitialWizard) {
            // The default wizard gets every stored chat session attached as the "SessionList"
            // extra.
            ArrayList<Sessions> ss = SessionDao.getInstance().getAllSessions();

            activity.startActivity(activity.wizard.resolveIntent()
                    .putExtra("SessionList", ss));
        } else {
            try {
                // Other wizards start after a fixed one-second pause; an interrupt is only
                // printed.
                Thread.sleep(1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.startActivity(activity.wizard.resolveIntent());
        }

        activity.finish();
    }
}
