package cn.net.liantigou.pdu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.net.liantigou.pdu.dp.Dp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's Pdu framework, which no registry serves: the static facade that the
 * app initialises once and then uses for its data pool (dp) and its commands (cmd).
 */
public class Pdu {
    public static Dp dp;
    public static Cmd cmd;
    public static String appKey;
    public static String appVersion;

    /** The app's activities, oldest first, as the commands need them to open and close units. */
    static final List<Activity> activities = new ArrayList<>();
    private static Application.ActivityLifecycleCallbacks tracker;

    public static void init(Context appContext, String appKey, String appVersion, String unitsPackage) {
        Pdu.appKey = appKey;
        Pdu.appVersion = appVersion;
        dp = new Dp(appContext);
        cmd = new Cmd(unitsPackage);
        Application app = (Application) appContext.getApplicationContext();
        if (tracker != null) {
            app.unregisterActivityLifecycleCallbacks(tracker);
        }
        tracker = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
                cmd.created(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        };
        app.registerActivityLifecycleCallbacks(tracker);
    }
}
