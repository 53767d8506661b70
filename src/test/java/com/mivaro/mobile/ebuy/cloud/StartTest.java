package com.mivaro.mobile.ebuy.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The start reaches the main frame with what the session's services leave: the server's
     * switches (the version offer), the user's folders, and the user logged in to the IM server
     * once, by the one XMPP service that the app has bound.
     */
    @Test
    public void launcherReachesMainFrameLoggedInOnce() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StorePlusApplication);
        // The log file accumulates lines across launches, so only the difference from this count
        // is asserted.
        long before = logins();
        FrameActivity frame = Launcher.launch(new PrintStream(OutputStream.nullOutputStream()));
        assertFalse(frame.isFinishing());
        assertEquals("2", EnvConfig.getInstance().getStringPreference("versionCode", "0"));
        // Waits for all three: the manager's flag, its login action, and a new line in the log, so
        // the count below is not read too early.
        ChatHost.waitFor("the bound service logs in", () -> XmppManager.getInstance().isLogined()
                && XmppManager.getInstance().getLoginAction() == 103 && logins() > before);
        assertEquals(1, logins() - before);
        // the user's folders (recorded videos, ...) are named by the user
        assertTrue(CacheFolders.videoDir, CacheFolders.videoDir.endsWith("/" + ChatHost.USER + "/.video"));
    }

    /** The user's logins in the IM server stand-in's log (stubs/prosody/prosody.cfg.lua). */
    private static long logins() {
        try {
            // Counts lines carrying the user's authenticated-as marker; a missing log file becomes
            // an assertion error rather than a count of zero.
            return Files.readAllLines(Paths.get("/tmp/ebuy-prosody/prosody.log")).stream()
                    .filter(line -> line.contains("Authenticated as " + ChatHost.USER + "@")).count();
        } catch (java.io.IOException e) {
            throw new AssertionError("the IM server stand-in runs (stubs/prosody/start)", e);
        }
    }
}
