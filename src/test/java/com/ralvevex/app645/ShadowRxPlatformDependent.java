package com.ralvevex.app645;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava asks the system class loader for android.os.Build, outside Robolectric's sandbox, where
 * its static init fails; this skips RxJava's platform probe (robolectric.properties), so RxJava
 * runs as on the JVM.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
