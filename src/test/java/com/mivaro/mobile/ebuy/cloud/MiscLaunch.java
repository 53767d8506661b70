/*
 * Gives tests outside this package a public way to run the package's launcher and get the main
 * frame it reaches.
 */
package com.mivaro.mobile.ebuy.cloud;

import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import java.io.PrintStream;

/** Opens the lead's launcher to the tests of other packages: the main frame after the real start. */
public final class MiscLaunch {

    private MiscLaunch() {
    }

    public static FrameActivity launch(PrintStream out) throws Exception {
        return Launcher.launch(out);
    }
}
