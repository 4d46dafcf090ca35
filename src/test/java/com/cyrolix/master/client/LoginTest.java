/*
 * Tests logging in with a phone number and SMS code on LoginActivity against a Backend started
 * fresh before each test. Stored login preferences and the session are cleared first, so every
 * test starts logged out. The first test drives the whole flow: request a code, fail with a wrong
 * one, then log in with the code the backend issued. The second test runs HeaderInterceptor in an
 * OkHttp client whose last interceptor captures the request and answers it itself, so no network
 * call is made.
 */
package com.cyrolix.master.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.brabenor.wpt.userinfo.model.LoginBean;
import com.cyrolix.master.client.ui.activity.LoginActivity;
import com.cyrolix.master.client.ui.activity.MasterUserCenterActivity;
import com.cyrolix.master.client.utils.login.HeaderInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.identity.SessionIdentity;
import app.session.SessionManager;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import standin.backend.Backend;

/** Log in with phone number and SMS code against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13800138000";
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Clears the stored login file and logs out, so no earlier session can make the activity
        // skip to the home screen.
        SPUtils.getInstance("jzg_file_login").clear();
        SessionManager.getInstance().logout();
        backend = new Backend();
        backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Delegates to BackendLogin.await, which polls the condition until it holds; `what` names the
     * wait.
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        BackendLogin.await(what, condition);
    }

    @Test
    public void wrongCodeIsRefusedAndTheIssuedCodeLogsIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        EditText phone = activity.findViewById(R.id.etPhoneNum);
        EditText code = activity.findViewById(R.id.etVerCode);
        TextView sendCode = TestViews.findText(root, "获取验证码");
        TextView login = TestViews.findText(root, "登录");

        // With a phone number but only a three-character code, login stays disabled.
        phone.setText(PHONE);
        code.setText("123");
        assertFalse(login.isEnabled());

        sendCode.performClick();
        // The backend records the code it issued for the number, and the test reads it back
        // instead of receiving an SMS.
        await("login code", () -> backend.lastCode(PHONE) != null);
        assertFalse(sendCode.isEnabled());
        // After one second of idle time the send-code button shows its countdown text "（59S）" and
        // stays disabled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("（59S）", sendCode.getText().toString());
        Backend.Recorded sent = backend.requests().stream()
                .filter(r -> r.path.endsWith("/user/send-login-code")).findFirst().get();
        assertEquals(PHONE, sent.param("telephone"));

        String issued = backend.lastCode(PHONE);
        // Picks a wrong code that always differs from the issued one: "1111" if the issued code is
        // "0000", otherwise "0000" (issued "4821" gives "0000").
        code.setText(issued.equals("0000") ? "1111" : "0000");
        assertTrue(login.isEnabled());
        login.performClick();
        // A wrong code shows a toast containing the refusal text. The activity stays open, starts
        // nothing, leaves the session logged out, and re-enables login for another try.
        await("refusal toast", () -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(TestViews.findText(toast.getView(), "验证码错误"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertTrue(login.isEnabled());

        // The issued code finishes the activity and starts MasterUserCenterActivity. The LoginBean
        // the backend returned is then stored in SessionManager.
        code.setText(issued);
        login.performClick();
        await("login", activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MasterUserCenterActivity.class.getName(), next.getComponent().getClassName());
        LoginBean bean = SessionManager.getInstance().getLoginBean();
        assertEquals("2405061530abcd01", bean.uri);
        assertEquals("周鉴", bean.getIdentUserinfo().getUserName());
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    /** Every request names the app's channel in its User-Agent and in the wptSceneChannel cookie. */
    @Test
    public void requestsNameTheAppsChannel() throws Exception {
        // Holds the request as it reached the end of the interceptor chain, after
        // HeaderInterceptor has added its headers.
        Request[] sent = new Request[1];
        // Interceptors run in order they were added, so the capturing one sees HeaderInterceptor's
        // changes. It builds a 200 response itself instead of calling proceed, so the URL is never
        // contacted.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).addInterceptor(chain -> {
            sent[0] = chain.request();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("").body(ResponseBody.create(null, "")).build();
        }).build();
        // close() releases the empty response body.
        client.newCall(new Request.Builder().url("https://api.market.example/").build()).execute().close();

        String channel = SessionIdentity.getInstance().getChannel();
        // The delimiters around the channel make the match fail for a channel that is only part of
        // a longer token; the header value is the failure message.
        assertTrue(sent[0].header("User-Agent"), sent[0].header("User-Agent").contains(" Channel/" + channel + " "));
        assertTrue(sent[0].header("Cookie"), sent[0].header("Cookie").contains(";wptSceneChannel=" + channel + ";Ar="));
    }
}
