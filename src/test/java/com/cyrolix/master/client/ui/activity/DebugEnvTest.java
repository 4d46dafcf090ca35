/*
 * Drives the login screen's environment and gray-release dialogs and the restart service they lead
 * to. A test may rewrite UrlConfig's static URL strings, the "wpt_file_common" preferences,
 * DebugFlags.debug and MyApp's huidu status. Setup therefore snapshots the URLs and clears the
 * preferences, and teardown writes the URLs back and resets both flags. The environment test runs
 * under DebugBuild so the screen shows its environment row; the others use the default
 * application, where that row is hidden.
 */
package com.cyrolix.master.client.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.brabenor.wpt.userinfo.model.LoginBean;
import com.cyrolix.master.client.R;
import com.cyrolix.master.client.TestViews;
import com.cyrolix.master.client.base.MyApp;
import com.cyrolix.master.client.service.RestartService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.config.DebugFlags;
import app.config.UrlConfig;
import app.session.SessionManager;

/** The debug environment switch and the gray-release switch on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class DebugEnvTest {

    /**
     * Holds the value of every public static String field of UrlConfig before each test, keyed by
     * its reflected field, so teardown can put each one back.
     */
    private final Map<Field, Object> urls = new HashMap<>();

    @Before
    public void keepUrls() throws Exception {
        // getFields returns only public fields, and get(null) works because only static fields are
        // kept.
        for (Field f : UrlConfig.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                urls.put(f, f.get(null));
            }
        }
        // Clearing this file removes any address, cookie environment or HUIDU_STATUS that an
        // earlier test stored.
        SPUtils.getInstance("wpt_file_common").clear();
    }

    @After
    public void restore() throws Exception {
        for (Map.Entry<Field, Object> e : urls.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        DebugFlags.debug = false;
        MyApp.getInstance().setHuiduStatus(0);
    }

    /** The app as a debug build starts it: Android marks the application debuggable (-Dapp.debuggable=true). */
    public static class DebugBuild extends MyApp {
        @Override
        public void onCreate() {
            // The flag is set before super.onCreate so that MyApp's own start-up already sees a
            // debuggable application.
            getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            super.onCreate();
        }
    }

    @Test
    @Config(application = DebugBuild.class)
    public void switchingToTheTestEnvironmentLogsOutAndRestarts() {
        // A saved cookie puts the session in the logged-in state, so the later assertion shows
        // that the switch logs out.
        LoginBean login = new LoginBean();
        login.cookie = "session-1";
        SessionManager.getInstance().saveLoginBean(login);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llEnv).getVisibility());

        // Each click's work is posted, so the looper is idled after every click before the dialog
        // or its result is read.
        activity.findViewById(R.id.tvSetting).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestViews.findRow(dialog.getWindow().getDecorView(), "测试环境").performClick();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();

        // The chosen environment is persisted as address "t" and cookie environment "env_01" in
        // the shared preferences file.
        assertEquals("t", SPUtils.getInstance("wpt_file_common").getString(UrlConfig.addressKey));
        assertEquals("env_01", SPUtils.getInstance("wpt_file_common").getString(UrlConfig.cookieEnvKey));
        assertFalse(SessionManager.getInstance().isLoggedIn());
        Application app = ApplicationProvider.getApplicationContext();
        // The restart goes through RestartService, started with this package's name as an extra,
        // and the current process is then killed.
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(RestartService.class.getName(), restart.getComponent().getClassName());
        assertEquals(app.getPackageName(), restart.getStringExtra("packageName"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void elevenQuickLogoTapsOfferGrayRelease() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.llEnv).getVisibility());
        View logo = activity.findViewById(R.id.ivAppIcon);
        // Eleven taps spaced 50 ms apart on the simulated clock are not enough; the dialog appears
        // only on the twelfth tap, 50 ms after the eleventh.
        for (int i = 0; i < 11; i++) {
            logo.performClick();
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
        logo.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        TestViews.findText(dialog.getWindow().getDecorView(), "灰度1").performClick();
        // Choosing the first gray level sets the status both in memory and in preferences.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MyApp.getInstance().getHuiduStatus());
        assertEquals(1, SPUtils.getInstance("wpt_file_common").getInt("HUIDU_STATUS")); // where the next start reads it
    }

    /** The system restarts the sticky restart service without its intent: after a second the app's launch screen opens. */
    @Test
    public void aStickyRestartWithoutItsIntentOpensTheAppsLaunchScreen() {
        RestartService service = Robolectric.buildService(RestartService.class).create().get();
        // A null intent is what the system passes when it restarts a sticky service, so the
        // service must work without its extras; idling one second of looper time then runs its
        // delayed launch.
        service.onStartCommand(null, 0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
    }
}
