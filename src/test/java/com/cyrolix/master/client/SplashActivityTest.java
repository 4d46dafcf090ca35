/*
 * Drives SplashActivity under Robolectric through the privacy dialog on a first start, the refusal
 * path, a later start that skips the dialog, and a push link opened with and without a saved
 * login. Agreement is stored as sp_splash_agree_rule in the wpt_file_common preferences: tests
 * either set it beforehand or read it through agreed(). The next screen is started from a
 * background task, so every check of the started intent goes through nextScreen, which waits
 * before taking the intent. The last test carries the link through a real login via BackendLogin
 * and checks that the home screen forwards it to the web view.
 */
package com.cyrolix.master.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import android.net.Uri;

import com.blankj.utilcode.util.SPUtils;
import com.brabenor.wpt.userinfo.model.LoginBean;
import com.cyrolix.master.client.ui.activity.MasterUserCenterActivity;
import com.cyrolix.master.client.ui.activity.LoginActivity;
import com.cyrolix.master.client.ui.activity.SplashActivity;
import com.cyrolix.master.client.utils.DistributeLooper;
import com.cyrolix.master.client.webview.CommonWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.module.base.core.router.keys.RouterParams;
import app.session.SessionManager;
import standin.backend.Backend;

/** The first start, the privacy terms and the way to the login screen; a pushed page. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;

    @Before
    public void grantPermissions() {
        // SPUtils keeps its preference files in a static map across tests.
        SPUtils.getInstance("wpt_file_common").clear();
        // Logs out so that a login saved by another test cannot send the splash to the home screen
        // instead of LoginActivity.
        SessionManager.getInstance().logout();
        app = ApplicationProvider.getApplicationContext();
        // Granted up front so that the splash's permission check passes without a prompt and moves
        // on to the next screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** AndPermission answers through a background task, so the next screen opens a moment later. */
    private Intent nextScreen(ActivityController<SplashActivity> splash) throws InterruptedException {
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // below still gets it; getNextStartedActivity removes it.
        BackendLogin.await("next screen", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    private boolean agreed() {
        // A missing key reads as false, so a freshly cleared file counts as a first start.
        return SPUtils.getInstance("wpt_file_common").getBoolean("sp_splash_agree_rule", false);
    }

    @Test
    public void firstStartShowsTheTermsAndAgreeingOpensLogin() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The latest dialog is the one shown during setup(); null would mean the terms were never
        // offered.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", dialog);
        TextView rule = dialog.findViewById(R.id.tv_go_rule);
        // Both agreement titles must appear in the dialog's text, brackets included.
        assertTrue(rule.getText().toString().contains("《隐私保护协议》"));
        assertTrue(rule.getText().toString().contains("《评估服务协议》"));

        dialog.findViewById(R.id.tv_agree).performClick();
        // Runs the work the click posted to the main looper, so the stored flag and the dialog
        // state can be checked.
        ShadowLooper.idleMainLooper();

        assertTrue(agreed());
        assertFalse(dialog.isShowing());
        Intent next = nextScreen(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has started the login screen.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void refusingTwiceOffersToLeaveTheApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The first refusal does not end anything: it opens another prompt, which getLatestDialog
        // returns next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree_no).performClick();
        ShadowLooper.idleMainLooper();

        Dialog privacy = ShadowDialog.getLatestDialog();
        // findText returns null when no visible view shows exactly this text, so a missing button
        // fails here with a NullPointerException.
        TestViews.findText(privacy.getWindow().getDecorView(), "仍不同意").performClick();
        ShadowLooper.idleMainLooper();

        Dialog exit = ShadowDialog.getLatestDialog();
        TestViews.findText(exit.getWindow().getDecorView(), "退出应用").performClick();
        ShadowLooper.idleMainLooper();

        // Refusing never stores agreement, and the app finishes without starting any other screen.
        assertFalse(agreed());
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void laterStartSkipsTheTerms() throws Exception {
        // Stores agreement in advance, as an earlier start would have.
        SPUtils.getInstance("wpt_file_common").put("sp_splash_agree_rule", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();

        // With agreement already stored, no dialog shows at all.
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = nextScreen(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pushLinkOfALoggedInUserGoesToTheHomeScreenWithItsPage() throws Exception {
        SPUtils.getInstance("wpt_file_common").put("sp_splash_agree_rule", true);
        LoginBean login = new LoginBean();
        login.cookie = "session-1";
        SessionManager.getInstance().saveLoginBean(login);
        // The page is encoded so that its slashes and colon stay one value of the xg_url query
        // parameter.
        Intent push = new Intent(Intent.ACTION_VIEW,
                Uri.parse("xgschemejzg://open?xg_url=" + Uri.encode("https://w.market.example/ident/remoteDetail/o1")));

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, push).setup();
        ShadowLooper.idleMainLooper();

        Intent next = nextScreen(splash);
        // With a saved login the splash goes straight to MasterUserCenterActivity and passes the
        // page on as an extra, with a flag marking it as a push page.
        assertEquals(MasterUserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://w.market.example/ident/remoteDetail/o1", next.getStringExtra(RouterParams.xgUrlKey));
        assertTrue(next.getBooleanExtra(RouterParams.isXgUrlKey, false));
    }

    @Test
    public void pushLinkOfALoggedOutUserOpensItsPageAfterTheLogin() throws Exception {
        SPUtils.getInstance("wpt_file_common").put("sp_splash_agree_rule", true);
        String page = "https://w.market.example/ident/remoteDetail/o1";
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("xgschemejzg://open?xg_url=" + Uri.encode(page)));
        // Without a login the push still lands on LoginActivity; this same intent is handed to the
        // login below, so what the splash put in it reaches the login screen.
        Intent login = nextScreen(Robolectric.buildActivity(SplashActivity.class, push).setup());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // A one-element array lets startAndLogin hand back the intent it ends on.
        Intent[] home = new Intent[1];
        Backend backend = BackendLogin.startAndLogin(login, home);
        try {
            assertEquals(MasterUserCenterActivity.class.getName(), home[0].getComponent().getClassName());
            // The home screen must be built from that intent for it to start CommonWebViewActivity
            // with the page as originalUrl; this proves the page survived the login.
            MasterUserCenterActivity screen = Robolectric.buildActivity(MasterUserCenterActivity.class, home[0]).setup().get();
            Intent web = shadowOf(screen).getNextStartedActivity();
            assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(page, web.getStringExtra("originalUrl"));
        } finally {
            // In finally, so that the singleton's polling and the backend stop even when an
            // assertion fails.
            DistributeLooper.INSTANCE.stopPolling();
            backend.stop();
        }
    }
}
