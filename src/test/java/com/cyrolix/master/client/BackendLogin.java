/*
 * Gives the UI tests one shared way to reach a logged-in state. startAndLogin clears stored login
 * data and the session, then starts the Backend, retrying while its port is busy. It opens the
 * login screen through the splash screen or from a given intent, types the phone number and asks
 * for a code. It then reads back the code the Backend issued and submits it. await is the waiting
 * step every other step relies on, because answers come back on other threads and reach the views
 * only once the main looper runs. The caller gets the running Backend, which it must stop, and
 * receives the screen that login opens through the next array.
 */
package com.cyrolix.master.client;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.cyrolix.master.client.ui.activity.LoginActivity;
import com.cyrolix.master.client.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.session.SessionManager;
import standin.backend.Backend;

/** Starts the stand-in backend and logs the appraiser in through the login screen. */
public final class BackendLogin {

    /**
     * The number typed on the login screen and passed to backend.lastCode to read the code issued
     * for it. LoginTest keeps its own field with the same value.
     */
    static final String PHONE = "13800138000";

    private BackendLogin() {
    }

    /** Runs the main looper until the condition holds, for up to about 30 s (network results arrive on other threads). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // 1500 rounds, each a looper pass plus a 20 ms sleep, give the limit: 1500 × 20 ms = 30 s.
        // The sleep gives background threads time while the test thread waits.
        for (int i = 0; i < 1500; i++) {
            // Posted main-thread tasks run before the condition is checked, so results handed over
            // by other threads have reached the views.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // The description is part of the failure, so a timeout names the step that stalled.
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * utilcode keeps the activities of earlier tests in a static list, and the app's handlers act on
     * its top activity: forget them so that the top activity is this test's.
     */
    public static void forgetEarlierActivities() throws Exception {
        // The class and its fields are looked up by name and opened with setAccessible. If any of
        // these names is absent, a ReflectiveOperationException leaves the method.
        Class<?> impl = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = impl.getDeclaredField("INSTANCE");
        Field list = impl.getDeclaredField("mActivityList");
        instance.setAccessible(true);
        list.setAccessible(true);
        ((List<?>) list.get(instance.get(null))).clear();
    }

    /**
     * Starts the app as a phone does once the privacy terms are agreed to and its permissions granted:
     * the splash screen runs AppInitializer (the IM SDK's init among the SDKs) and opens the login screen.
     */
    private static LoginActivity openLogin() throws InterruptedException {
        // Writes the agreement flag into the prefs file and key named here, so the splash screen
        // goes on instead of stopping at the terms.
        SPUtils.getInstance("wpt_file_common").put("sp_splash_agree_rule", true);
        // Granted before the splash screen is built, so no permission request holds it back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent on the started list, so the next line can
        // still take it.
        await("login screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // The login screen is built from the very intent the splash screen started, so it receives
        // whatever extras the splash screen put in.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** A started backend with the appraiser logged in; the caller stops it. */
    public static Backend startAndLogin() throws Exception {
        // A one-slot array receives the home screen's intent, which this overload then drops.
        return startAndLogin(null, new Intent[1]);
    }

    /** As startAndLogin(), on a login screen opened with the given intent (null: from the start); next gets the screen it opens. */
    static Backend startAndLogin(Intent intent, Intent[] next) throws Exception {
        // Must run before any activity of this test is built, so the app's handlers find this
        // test's screens on top.
        forgetEarlierActivities();
        // The stored login data and the in-memory session are both cleared, so every login starts
        // logged out even if an earlier test in the same JVM logged in.
        SPUtils.getInstance("jzg_file_login").clear();
        SessionManager.getInstance().logout();
        Backend backend = new Backend();
        // Retries up to 600 times, 200 ms apart (about two minutes), before the BindException is
        // rethrown.
        for (int tries = 0; ; tries++) {
            try {
                backend.start();
                break;
            } catch (java.net.BindException busy) { // port 443 is held by another test run: wait for it
                if (tries == 600) {
                    throw busy;
                }
                Thread.sleep(200);
            }
        }
        // Both branches end on a built LoginActivity; given an intent, the splash screen and its
        // prefs and permission setup are skipped.
        LoginActivity login = intent == null ? openLogin() : Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View root = login.getWindow().getDecorView();
        ((EditText) login.findViewById(R.id.etPhoneNum)).setText(PHONE);
        // Buttons are found by their label. Tapping 获取验证码 asks the Backend for a code for the
        // typed number, and the Backend records the code it issues.
        TestViews.findText(root, "获取验证码").performClick();
        // The code is read back from the Backend, so the test never depends on a fixed code value.
        await("login code", () -> backend.lastCode(PHONE) != null);
        ((EditText) login.findViewById(R.id.etVerCode)).setText(backend.lastCode(PHONE));
        TestViews.findText(root, "登录").performClick();
        // A logged-in session is the first sign that the submitted code was accepted.
        await("login", SessionManager.getInstance()::isLoggedIn);
        // The assignment inside the condition keeps the first non-null intent for the caller. It
        // cannot be fetched a second time.
        await("home opened", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null); // taken off the started list
        return backend;
    }
}
