/*
 * Shadows the hidden sandbox-authority class by name, since it is not in the public SDK;
 * ProductPageTest registers it so a LocalActivityManager can start its tab pages.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android 15's ActivityThread asks, for each activity it launches by hand (a LocalActivityManager's
 * tab pages), whether the intent is an SDK sandbox activity. It asks the package manager for the
 * sandbox's package name, which Robolectric's package manager does not answer. An app's own activity
 * is never one, as on a device.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class SdkSandboxShadow {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // False for any context and intent, so each launch goes on as an ordinary activity.
        return false;
    }
}
