package cn.net.liantigou.pdu.server;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.net.valnoza.study.LaunchActivity;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * For tests: an account whose session the device already holds, as Server.login leaves it, and
 * the app started with it (the privacy dialog accepted before), up to the page it settles on.
 */
public class LoggedIn {
    /** Makes the account; its user data (p.user) may be changed before start. */
    public static JSONObject account(String mobile) {
        JSONObject user = Server.newAccount(mobile, "学员" + mobile.substring(mobile.length() - 4));
        String token = UUID.randomUUID().toString();
        Server.sessions.put(token, mobile);
        JSONObject local = new JSONObject();
        local.put("token", token);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("pdu_dp", Context.MODE_PRIVATE).edit().putString("l", local.toJSONString()).commit();
        app.getSharedPreferences("hongshi", Context.MODE_PRIVATE).edit().putBoolean("hasHint", true).commit();
        return user;
    }

    /** Starts the app and every page it opens; returns the last one. */
    public static ActivityController<? extends Activity> start() {
        ActivityController<? extends Activity> top = Robolectric.buildActivity(LaunchActivity.class).setup();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                return top;
            }
            try {
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
