/*
 * Extends Robolectric's default Android configuration with a single exclusion: after the parent
 * has set up which packages the sandbox acquires and instruments, org.apache.http is removed from
 * them, so its classes load from the test class path.
 */
package com.mivaro.mobile.ebuy.cloud;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Robolectric's sandbox takes a class from android-all before the test class path. android-all
 * holds a few of Android's legacy {@code org.apache.http} classes, among them an
 * {@code SSLSocketFactory} that the Apache HTTP client 4.5 the build uses cannot call (an https
 * request through a default {@code DefaultHttpClient} fails with IncompatibleClassChangeError).
 * This leaves {@code org.apache.http} to the test class path, so the whole client is one library,
 * as it is on a device. Registered in META-INF/services for every Robolectric test.
 */
public class ApacheHttpConfigurer extends AndroidConfigurer {

    public ApacheHttpConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        // The parent's setup runs first so the default Android packages and interceptors stay in
        // place; the exclusion is only added on top of them.
        super.configure(builder, interceptors);
        // Given as a prefix with a trailing dot, so it covers org.apache.http and its subpackages
        // such as org.apache.http.conn.ssl.
        builder.doNotAcquirePackage("org.apache.http.");
    }
}
