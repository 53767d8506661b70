package com.mivaro.mobile.ebuy.cloud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesMainFrame() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StorePlusApplication);
        FrameActivity frame = Launcher.launch(new PrintStream(OutputStream.nullOutputStream()));
        assertFalse(frame.isFinishing());
    }
}
