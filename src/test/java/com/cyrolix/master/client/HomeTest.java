/*
 * Tests the home screen (MasterUserCenterActivity) against a Backend started and logged into
 * before each test by BackendLogin.startAndLogin. Results arrive asynchronously, so tests wait
 * with await, find views by their text through TestViews, and check requests the backend recorded
 * by path. After each test, DistributeLooper polling is stopped, open dialogs are dismissed and
 * the backend is stopped. DistributeLooper is a singleton, and the process lifecycle is shared
 * across tests, so this teardown keeps one test's polling from reaching the next. Methods run in
 * name order: the dispatch test, then the home test, then the listening test.
 */
package com.cyrolix.master.client;

import static com.cyrolix.master.client.BackendLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrolix.master.client.ui.activity.MasterUserCenterActivity;
import com.cyrolix.master.client.ui.activity.OrderDetailActivity;
import com.cyrolix.master.client.ui.activity.TeletextOrderDetailActivity;
import com.cyrolix.master.client.utils.DistributeLooper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.brabenor.wpt.messenger.Messenger;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import standin.backend.Backend;

/** The home screen, 听单 on/off and dispatched orders, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the dispatch test first: see the report on leaked looper state
public class HomeTest {

    /**
     * A fresh backend for each test, so recorded requests start empty apart from the login ones.
     */
    private Backend backend;

    @Before
    public void login() throws Exception {
        backend = BackendLogin.startAndLogin();
    }

    @After
    public void stopBackend() {
        // DistributeLooper.INSTANCE outlives the activity and the test, so its polling has to be
        // stopped here.
        DistributeLooper.INSTANCE.stopPolling();
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss); // a dispatch offer left open would hold back the next test's

        backend.stop();
    }

    /**
     * Scans every dialog Robolectric has recorded and returns the first one still showing whose
     * views contain the text, or null. Tests use it to assert both that a dialog is present and
     * that it is absent.
     */
    static Dialog shownDialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && TestViews.findText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Counts recorded requests whose path is exactly the API prefix plus the given path, over
     * everything since this test's backend started.
     */
    private long count(String path) {
        return backend.requests().stream().filter(r -> r.path.equals("/ident-app/v1.0" + path)).count();
    }

    private Backend.Recorded last(String path) {
        return backend.last("/ident-app/v1.0" + path);
    }

    @Test
    public void homeShowsTheAppraiserAndOpensUrgentOrdersAndTheHotline() throws Exception {
        MasterUserCenterActivity home = Robolectric.buildActivity(MasterUserCenterActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // The appraiser's name stands for the profile having loaded; the figures below are checked
        // only after it appears.
        await("appraiser", () -> TestViews.findText(root, "周鉴") != null);
        // Each string is also the assertion message, so a failure names the text that was not
        // found.
        for (String shown : new String[]{"十年瓷器杂项鉴定经验", "12860.50", "320.00", "4180.00", "1024"}) {
            assertNotNull(shown, TestViews.findText(root, shown));
        }
        await("urgent list", () -> TestViews.findText(root, "鉴定单号：2406031000t2001") != null);
        // One order number must not appear in the urgent list even though the list has loaded.
        assertNull(TestViews.findText(root, "鉴定单号：2405201000v0901"));

        home.findViewById(R.id.ivCustomerTel).performClick();
        // getNextStartedActivity consumes the intent, so each click below is checked against the
        // one intent it started.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // The two rows lead to different screens: one to OrderDetailActivity and the other to
        // TeletextOrderDetailActivity, each carrying its order number as identUri.
        TestViews.findRow(root, "鉴定单号：2406011000v1001").performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("2406011000v1001", video.getStringExtra("identUri"));
        TestViews.findRow(root, "鉴定单号：2406031000t2001").performClick();
        Intent teletext = shadowOf(home).getNextStartedActivity();
        assertEquals(TeletextOrderDetailActivity.class.getName(), teletext.getComponent().getClassName());
        assertEquals("2406031000t2001", teletext.getStringExtra("identUri"));
    }

    @Test
    public void listeningIsTurnedOffOnlyAfterConfirmingAndBackOnAtOnce() throws Exception {
        MasterUserCenterActivity home = Robolectric.buildActivity(MasterUserCenterActivity.class).setup().get();
        TextView state = home.findViewById(R.id.tvReceivingState);
        await("listening state", () -> "听单中…点击结束".contentEquals(state.getText()));
        String ask = "关闭连线后宝览轩将不再邀请您鉴定，是否确定关闭？";

        // Tapping while listening asks for confirmation; cancelling must send no status request
        // and leave the text unchanged.
        state.performClick();
        TestViews.findText(shownDialogWith(ask).getWindow().getDecorView(), "取消").performClick();
        // Idling a second gives any posted work time to run before the request count is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, count("/user/set-user-status-l"));
        assertEquals("听单中…点击结束", state.getText().toString());

        Thread.sleep(850); // the button ignores taps within 800 ms (wall clock) of the last one
        state.performClick();
        // Confirming sends status "0", and the label switches to the not-listening text.
        TestViews.findText(shownDialogWith(ask).getWindow().getDecorView(), "确定").performClick();
        await("off", () -> "点击接单".contentEquals(state.getText()));
        assertEquals("0", last("/user/set-user-status-l").param("status"));

        Thread.sleep(850);
        // Turning listening back on shows no confirmation dialog and sends status "1" straight
        // away.
        state.performClick();
        assertNull(shownDialogWith(ask));
        await("on", () -> "听单中…点击结束".contentEquals(state.getText()));
        assertEquals("1", last("/user/set-user-status-l").param("status"));
    }

    @Test
    public void dispatchedOrderWaitsForTheForegroundAndAcceptingOpensIt() throws Exception {
        // The process lifecycle is cast to LifecycleRegistry so the test can move the app into the
        // background (ON_STOP) before the home screen is built.
        LifecycleRegistry app = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        app.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        ActivityController<MasterUserCenterActivity> controller = Robolectric.buildActivity(MasterUserCenterActivity.class).setup();
        await("first poll", () -> count("/identer/loop-distribute-orders-l") == 1);
        // The static polling flag is read by reflection; it turning false shows that the first
        // answer, which arrived while backgrounded, ended polling without showing an offer.
        await("its answer, in the background, ends polling", () -> !(Boolean) ReflectionHelpers.getStaticField(DistributeLooper.class, "polling"));
        String offer = "您有一个新的瓷器鉴定订单";
        assertNull(shownDialogWith(offer));

        // A one-element array lets the lambda increment a counter, because local variables
        // captured by a lambda must be effectively final.
        int[] refreshed = {0};
        Messenger.Companion.getInstance().observe(controller.get(), Lifecycle.Event.ON_ANY, 10001, bundle -> {
            refreshed[0]++;
            return Unit.INSTANCE;
        });
        // Coming back to the foreground restarts polling; idling six seconds lets a delayed poll
        // run.
        app.handleLifecycleEvent(Lifecycle.Event.ON_START);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        await("offer", () -> shownDialogWith(offer) != null);
        // Exactly two polls: the first one, and the one after ON_START. Nothing polled while the
        // app was backgrounded.
        assertEquals(2, count("/identer/loop-distribute-orders-l"));
        Dialog dialog = shownDialogWith(offer);
        // Accepting sends acceptType "1" with the offered order's identUri, then opens that
        // order's video detail.
        TestViews.findText(dialog.getWindow().getDecorView(), "确认接单").performClick();
        await("detail opened", () -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Backend.Recorded sent = last("/identer/distribute-order-l");
        assertEquals("1", sent.param("acceptType"));
        assertEquals("2406051000v1101", sent.param("identUri"));
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2406051000v1101", detail.getStringExtra("identUri"));
        // Message 10001 was sent once on accepting, and the offer dialog was closed.
        assertEquals(1, refreshed[0]);
        assertFalse(dialog.isShowing());
    }
}
