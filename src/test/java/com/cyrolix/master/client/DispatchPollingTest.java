/*
 * Checks DistributeLooper's order-dispatch polling from start to end. After login, the process
 * start and a foreground activity set polling going. The test refuses two offered orders and
 * checks that polling goes on. It then logs out through the settings screen and checks that the
 * poll count stops rising and that no second logout follows. The tear-down stops polling and
 * dismisses dialogs before stopping the Backend.
 */
package com.cyrolix.master.client;

import static com.cyrolix.master.client.BackendLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.startup.InitializationProvider;

import com.cyrolix.master.client.ui.activity.LoginActivity;
import com.cyrolix.master.client.ui.activity.MasterUserCenterActivity;
import com.cyrolix.master.client.ui.activity.SettingActivity;
import com.cyrolix.master.client.utils.DistributeLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.backend.Backend;

/**
 * A start polls for dispatched orders every interval, offers them and ends at logout. A class of its own
 * (a fresh JVM): a round that an earlier test paused is resumed by the next startPolling and polls on beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchPollingTest {

    /**
     * Started and logged in before each test; its request log is what count reads.
     */
    private Backend backend;

    @Before
    public void login() throws Exception {
        backend = BackendLogin.startAndLogin();
    }

    @After
    public void stopBackend() {
        // DistributeLooper is a single shared instance, so its rounds would otherwise outlive the
        // test.
        DistributeLooper.INSTANCE.stopPolling();
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        backend.stop();
    }

    private long count() {
        // Counts every recorded request to the dispatch-poll path since the Backend started. The
        // value can only rise, so comparing two readings shows whether any poll went out in
        // between.
        return backend.requests().stream().filter(r -> r.path.equals("/ident-app/v1.0/identer/loop-distribute-orders-l")).count();
    }

    @Test
    public void aStartPollsAndOffersOrdersUntilLogout() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class); // as Android does at process start
        Robolectric.buildActivity(MasterUserCenterActivity.class).setup(); // the process comes to the foreground
        for (int offer = 0; offer < 2; offer++) { // each refusal polls on and offers the next order
            // An offer is recognised by a showing dialog that holds a 拒绝接单 button.
            await("offer", () -> HomeTest.shownDialogWith("拒绝接单") != null);
            TestViews.findText(HomeTest.shownDialogWith("拒绝接单").getWindow().getDecorView(), "拒绝接单").performClick();
            await("refused", () -> HomeTest.shownDialogWith("拒绝接单") == null);
            // Advances the main looper's clock by 6 s, so delayed tasks due in that time run
            // before the next offer is awaited.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        }
        // Read after both refusals, so only a poll sent later makes count() rise above it.
        long before = count();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        await("polling", () -> count() > before);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logout takes two taps: tvLoginOut opens a dialog and its 确定 button confirms.
        settings.findViewById(R.id.tvLoginOut).performClick();
        TestViews.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Runs the posted tasks, so the start of the login screen has been recorded when it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        long[] polls = new long[2];
        for (int i = 0; i < 2; i++) { // the round already waiting may still go out, its answer is dropped; then none
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            // A real 6 s sleep gives a request already handed to another thread time to reach the
            // Backend; advancing the looper clock alone does not wait for that thread.
            Thread.sleep(6000);
            ShadowLooper.idleMainLooper();
            polls[i] = count();
        }
        // Equal counts mean no poll went out during the second window.
        assertEquals(polls[0], polls[1]);
        // Null means nothing further was started after the first login screen.
        assertNull("no second logout from a late answer", shadowOf(settings).getNextStartedActivity());
    }
}
