/*
 * Splash screen that picks the next screen and waits for startup work before opening it. onCreate
 * chooses a Wizard from the launching link. onResume launches at once when InitialService already
 * reports INITED, and otherwise starts that service, whose InitStatusEvent arrives through
 * onInitStatus. Launching runs WizardLauncher on a new thread, which opens the wizard's intent and
 * finishes this activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.Window;

import com.squareup.otto.Subscribe;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.initial.wizard.InitialWizard;
import com.mivaro.mobile.ebuy.cloud.ui.initial.wizard.PayWizard;
import com.mivaro.mobile.ebuy.cloud.ui.initial.wizard.ProfileWizard;
import com.mivaro.mobile.ebuy.cloud.ui.initial.wizard.Wizard;

public class InitialActivty extends Activity {
    private final static String TAG = InitialActivty.class.getSimpleName();
    /**
     * True only once onCreate has registered on the event bus, so onDestroy does not unregister an
     * instance that finished early.
     */
    private boolean registered;

    @Subscribe
    public void onInitStatus(InitStatusEvent event) {
        launchNextScreen();
    }

    private void checkInitService() {
        LogUtil.logDebug(TAG, "@init, status:" + InitialService.getStatus());
        // Each resume re-checks the status, so a status still at INITING or NO_INITIED starts the
        // service again.
        if (InitialService$Status.INITED == InitialService.getStatus()) {
            launchNextScreen();
        } else {
            Intent it = new Intent(InitialActivty.this, InitialService.class);
            startService(it);
        }
    }

    private void launchNextScreen() {
        LogUtil.logDebug(TAG, "@onInited");
        new Thread(new WizardLauncher(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long time1 = System.currentTimeMillis();
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        int flags = getIntent().getFlags();
        // The existing task was only brought to the front, so this instance is not needed.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.initial_start);
            LogUtil.logDebug(TAG, "@onCreate");

            StorePlusApplication.getInstance().getEventBus().register(this);

            registered = true;
            // One location fix for the stored city code, while the splash waits for the service.
            startService(new Intent(this, InitialActivty$LocationService.class));
            long time2 = System.currentTimeMillis();
            LogUtil.logInfo(TAG, "time2= " + (time2 - time1));

            Intent it = getIntent();
            if (it != null) {
                Uri uri = it.getData();

                if (uri != null) {
                    if ((uri.getHost().equals("m.store.example"))
                            && (uri.getScheme().equals("http"))
                            && (uri.getPath().equals("/a.php"))) {
                        String userId = uri.getQueryParameter("SNEbuyUserId");
                        if (!TextUtils.isEmpty(userId)) {
                            wizard = new ProfileWizard(userId);
                        }
                    } else {
                        if ((uri.getHost().equals("t.cn")) && (uri.getScheme().equals("http")) && (uri.getPath().equals("/8kz2hDb"))) {
                            String code = uri.getQueryParameter("adTypeCode");
                            String id = uri.getQueryParameter("adId");

                            // Both ad parameters are required; the whole link string is handed to
                            // PayWizard.
                            if ((!TextUtils.isEmpty(code)) && (!TextUtils.isEmpty(id))) {
                                wizard = new PayWizard(uri.toString());
                            }
                        }
                    }
                }
            }

            // Default when there is no link or no link matched: open FrameActivity.
            if (wizard == null) {
                wizard = new InitialWizard(new Intent(this, FrameActivity.class));
            }

            long time = System.currentTimeMillis();
            LogUtil.logInfo("InitialActivty", "onCreate= " + (time - time1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtil.logDebug(TAG, "@onDestroy");
        if (registered)
            StorePlusApplication.getInstance().getEventBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.logInfo(TAG, "TaskId:" + this.getTaskId() + ";PID:" + Process.myPid());
        checkInitService();
    }

    /**
     * Assigned in onCreate and read by WizardLauncher on its own thread.
     */
    Wizard wizard;
}
