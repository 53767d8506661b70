/*
 * Checks how InitialWizard.resolveIntent picks the screen that follows the splash, and how
 * InitialService reports back through the app's event bus. setUp gives each test a fresh wizard
 * aimed at FrameActivity, clears the initialized flag and drops the cached account info. Each case
 * then changes only the input it tests: the database flag, an account with or without a token, or
 * a profile without a nickname. The last two tests register a Splash subscriber on the bus and
 * record the thread its InitStatusEvent arrives on.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.mivaro.mobile.ebuy.cloud.Launcher;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.LoginActivity;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.initial.wizard.InitialWizard;
import com.mivaro.mobile.ebuy.cloud.ui.me.FreshUserProfileEditorActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.GuideActivity;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The rules by which the splash picks the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
    /**
     * The account type these tests add and look up accounts under in AccountManager.
     */
    private static final String TYPE = "com.mivaro.mobile.ebuy.cloud";

    private Application app;
    private InitialWizard wizard;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Launcher.onWifi(app);
        wizard = new InitialWizard(new Intent(app, FrameActivity.class));
        // The flag is set statically and one test turns it on. Left true, every later case would
        // resolve to the guide.
        CloudDatabaseHelper.setInitialized(false);
        // Dropping the cached session makes the wizard read the accounts again rather than reuse
        // what an earlier case loaded.
        UserSessionManager.getInstance().setAccountInfo(null);
    }

    /**
     * Returns only the class name of the resolved target, which is all most rules here differ by.
     */
    private String next() {
        return wizard.resolveIntent().getComponent().getClassName();
    }

    @Test
    public void aNewDatabaseShowsTheGuideFirst() {
        // The guide is chosen even with no account, so this rule is checked ahead of the sign-in
        // rules.
        CloudDatabaseHelper.setInitialized(true);
        assertEquals(GuideActivity.class.getName(), next());
    }

    @Test
    public void withoutAnAccountTheUserLogsIn() {
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void anAccountWithoutTokenLogsInAgainWithItsLoginId() {
        Bundle data = new Bundle();
        data.putString("LOGIN_ID", "shopper@store.example");
        // The account has a LOGIN_ID but no auth token. The wizard sends the user to log in and
        // carries LOGIN_ID across as the USERNAME extra.
        AccountManager.get(app).addAccountExplicitly(new Account("shopper", TYPE), null, data);
        Intent intent = wizard.resolveIntent();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("shopper@store.example", intent.getStringExtra("USERNAME"));
    }

    @Test
    public void aSignedInUserWithoutNicknameEditsTheProfileFirst() {
        Launcher.signedIn(app);
        // With Launcher.signedIn's profile the frame opens directly. The profile editor comes
        // first only once PROFILE is replaced by one that has an id and no nickname.
        assertEquals(FrameActivity.class.getName(), next());
        Account account = AccountManager.get(app).getAccountsByType(TYPE)[0];
        AccountManager.get(app).setUserData(account, "PROFILE", "{\"id\":\"7000000001\"}");
        // Without clearing the cache again, the wizard would keep the profile it read before the
        // change and still pick the frame.
        UserSessionManager.getInstance().setAccountInfo(null);
        assertEquals(FreshUserProfileEditorActivity.class.getName(), next());
    }

    @Test
    public void aFirstInstallRemovesOldAccountsAndDoesNotCountAsSignedIn() throws Exception {
        Account account = new Account("shopper", TYPE);
        AccountManager.get(app).addAccountExplicitly(account, null, null);
        AccountManager.get(app).setAuthToken(account, "all", "left-over");
        // The subscriber is registered before the service starts, so the event the service posts
        // when it finishes is caught.
        Splash splash = new Splash();
        StorePlusApplication.getInstance().getEventBus().register(splash);
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(InitialService.class, new Intent(app, InitialService.class)).create().startCommand(0, 1);
        // the service's own thread ends with its event; the test ends after it
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 seconds of wall time. The main looper is idled each round because the
        // event is delivered there.
        while (splash.thread == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        StorePlusApplication.getInstance().getEventBus().unregister(splash);
        // A first install removes the leftover account together with its token.
        assertEquals(0, AccountManager.get(app).getAccountsByType(TYPE).length);
        assertNull(UserSessionManager.getInstance().getAccountId());
        // The service must not reach INITED when it only cleared old accounts.
        assertNotEquals(InitialService$Status.INITED, InitialService.getStatus());
    }

    /** Receives the service's event as the splash does. */
    public static class Splash {
        /**
         * Set by the subscriber and null until the event arrives; the waiting loop above checks
         * it.
         */
        Thread thread;

        @Subscribe
        public void onInitStatus(InitStatusEvent event) {
            // Records the delivering thread, so a test can tell whether the bus called it on the
            // poster's thread or on the main thread.
            thread = Thread.currentThread();
        }
    }

    @Test
    public void theServiceEventReachesTheSplashOnTheMainThread() throws Exception {
        Splash splash = new Splash();
        StorePlusApplication.getInstance().getEventBus().register(splash);
        // Posting from a separate worker thread checks that postEvent moves delivery to the main
        // thread rather than calling subscribers on the poster's thread.
        Thread worker = new Thread(() -> StorePlusApplication.getInstance().postEvent(new InitStatusEvent(InitialService.getStatus())));
        worker.start();
        worker.join();
        // Delivery is queued on the paused main looper, so the looper must be idled before the
        // thread is compared.
        shadowOf(Looper.getMainLooper()).idle();
        StorePlusApplication.getInstance().getEventBus().unregister(splash);
        assertSame(Looper.getMainLooper().getThread(), splash.thread);
    }
}
