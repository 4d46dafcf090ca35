/*
 * Checks that a server answer with code 900 logs the user out and starts LoginActivity, for a
 * request made by a screen on start, a response passed through HttpHelper.transformer() and a
 * response returned through NetDslKt.request. Each test begins with a saved login whose cookie is
 * "expired-session" and a running Backend. It then opens a screen, lets one expired answer reach
 * the app and checks the result through assertBackAtLogin.
 */
package com.cyrolix.master.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.brabenor.wpt.lib.http.BaseResponse;
import com.brabenor.wpt.lib.http.HttpHelper;
import com.brabenor.wpt.userinfo.model.LoginBean;
import com.cyrolix.master.client.ui.activity.LoginActivity;
import com.cyrolix.master.client.ui.activity.ReceivingSettingActivity;
import com.cyrolix.master.client.ui.activity.SettingActivity;
import com.evrenor.lib.common.base.DslCallback;
import com.evrenor.lib.common.base.NetDslKt;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.SessionManager;
import io.reactivex.Observable;
import kotlin.Unit;
import kotlinx.coroutines.GlobalScope;
import standin.backend.Backend;

/** An expired login (code 900) clears the session and returns to the login screen, on the coroutine, Rx and DSL paths. */
@RunWith(RobolectricTestRunner.class)
public class ReloginTest {

    private Backend backend;

    @Before
    public void expiredSession() throws Exception {
        BackendLogin.forgetEarlierActivities();
        // Cleared before saving so that a login left in this file by an earlier test cannot mix
        // with the expired one saved below.
        SPUtils.getInstance("jzg_file_login").clear();
        LoginBean login = new LoginBean();
        // This cookie is what coroutineRequestAnswered900 expects on the recorded request, which
        // shows that the expired session really went to the server.
        login.cookie = "expired-session";
        SessionManager.getInstance().saveLoginBean(login);
        backend = new Backend();
        // Started before any screen is built, because ReceivingSettingActivity sends its request
        // during setup().
        backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Both checks must hold: the session reports logged out, and the next intent the activity
     * started targets LoginActivity. getNextStartedActivity removes that intent, so call this once
     * per test.
     */
    private void assertBackAtLogin(Activity activity) {
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coroutineRequestAnswered900() throws Exception {
        // setup() runs create, start and resume, and the request to the auto-accept path is sent
        // from there, so no click is needed.
        Activity activity = Robolectric.buildActivity(ReceivingSettingActivity.class).setup().get();
        BackendLogin.await("logout", () -> !SessionManager.getInstance().isLoggedIn());
        // findFirst().get() throws when no request was made to that path, which also fails the
        // test.
        assertEquals("expired-session", backend.requests().stream()
                .filter(r -> r.path.endsWith("/user/get-auto-accept-l")).findFirst().get().cookie);
        assertBackAtLogin(activity);
    }

    @Test
    public void rxResponseAnswered900() throws Exception {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The raw BaseResponse.class token makes this an unchecked assignment; only code and msg
        // are read here.
        BaseResponse<Object> expired = new Gson().fromJson("{\"code\":900,\"msg\":\"登录已过期\"}", BaseResponse.class);
        // Both callbacks are empty because only the transformer's side effect is checked; the
        // error callback keeps RxJava from treating an error as unhandled.
        Observable.just(expired).compose(HttpHelper.transformer()).subscribe(data -> { }, error -> { });
        BackendLogin.await("logout", () -> !SessionManager.getInstance().isLoggedIn()); // the answer comes by way of an io thread
        assertBackAtLogin(activity);
    }

    @Test
    public void dslResponseAnswered900() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        BaseResponse<Object> expired = new Gson().fromJson("{\"code\":900,\"msg\":\"登录已过期\"}", BaseResponse.class);
        // The response supplier returns the prepared 900 answer at once, so nothing goes to the
        // network; the block returns Unit.INSTANCE because a Kotlin Unit lambda called from Java
        // must return it.
        NetDslKt.<Object>request(GlobalScope.INSTANCE, false, (DslCallback<Object> dsl) -> {
            dsl.setResponseRequest((scope, continuation) -> expired);
            return Unit.INSTANCE;
        });
        // On this path, draining the main looper once is enough and no wait loop is used.
        ShadowLooper.idleMainLooper();
        assertBackAtLogin(activity);
    }
}
