/*
 * Checks that the settings screen shows the saved user's name and the app version. It also checks
 * that logging out waits for the confirmation dialog and then clears the session, finishes the
 * screen and opens the login screen. Setup clears the stored login data and any session before
 * saving a fresh one, so no earlier test's login leaks in.
 */
package com.cyrolix.master.client.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.brabenor.wpt.userinfo.model.LoginBean;
import com.brabenor.wpt.userinfo.model.UserInfoBean;
import com.cyrolix.master.client.R;
import com.cyrolix.master.client.TestViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.session.SessionManager;

/** The settings screen shows who is logged in and logs out after a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void logIn() {
        // Both the stored file and the in-memory session are reset, so saveLoginBean starts from
        // nothing.
        SPUtils.getInstance("jzg_file_login").clear();
        SessionManager.getInstance().logout();
        UserInfoBean user = new UserInfoBean();
        user.setUserName("张鉴定");
        LoginBean login = new LoginBean();
        login.cookie = "session-1";
        login.uri = "u-1";
        login.setIdentUserinfo(user);
        SessionManager.getInstance().saveLoginBean(login);
    }

    @Test
    public void showsTheUserAndLogsOutAfterConfirming() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("张鉴定", ((TextView) activity.findViewById(R.id.tvNickname)).getText().toString());
        assertEquals("APP版本 1.0.0", ((TextView) activity.findViewById(R.id.tvAppVersionName)).getText().toString());

        activity.findViewById(R.id.tvLoginOut).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The first click only opens the dialog, so the session must still hold until the dialog
        // is confirmed.
        assertTrue(SessionManager.getInstance().isLoggedIn());
        TestViews.findText(confirm.getWindow().getDecorView(), "确定").performClick();
        // The logout and the navigation that follow confirmation are posted, so the looper is
        // idled before checking them.
        ShadowLooper.idleMainLooper();

        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
