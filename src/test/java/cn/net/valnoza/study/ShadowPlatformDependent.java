package cn.net.valnoza.study;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava asks the system class loader for android.os.Build to learn the Android version; under
 * Robolectric that is the plain android-all jar, whose Build can't start, so the host answers
 * with the sandbox's version instead (registered in robolectric.properties).
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowPlatformDependent {
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
