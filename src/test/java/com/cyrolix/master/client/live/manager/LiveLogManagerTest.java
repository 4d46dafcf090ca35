/*
 * Checks that live-room errors logged through LiveLogManager and LogTracker reach the Backend as
 * ping-msg requests with a type and an errorMsg parameter. It also checks that a node logged with
 * the flag false is never sent. A fresh Backend is started before each test and stopped after it,
 * so recorded requests never carry over between tests.
 */
package com.cyrolix.master.client.live.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrolix.master.client.live.log.LogTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.Collectors;

import standin.backend.Backend;

/** Live-room errors are reported to the backend through ExceptionReporter. */
@RunWith(RobolectricTestRunner.class)
public class LiveLogManagerTest {

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Only ping-msg requests count, so other traffic the app sends to the backend does not disturb
     * the counts below.
     */
    private List<Backend.Recorded> pings() {
        return backend.requests().stream().filter(r -> r.path.equals("/wjb-app/v1.0/liveroom/ping-msg"))
                .collect(Collectors.toList());
    }

    @Test
    public void errorsReachTheBackendAsTypeAndMessage() throws Exception {
        LiveLogManager.INSTANCE.logError(LiveLogManager.IM, "im lost");
        LogTracker.INSTANCE.logNode("local only", "x", false);
        LogTracker.INSTANCE.logNode("enterRoom", "room 7", true);
        // Reports are sent off the test thread, so this polls up to 500 times at 20 ms each, about
        // 10 seconds, running posted main-looper work until two pings have arrived.
        for (int i = 0; i < 500 && pings().size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One more idle lets an already posted third ping land, so the exact count of 2 below also
        // shows that the local-only node was not sent.
        ShadowLooper.idleMainLooper();
        List<Backend.Recorded> pings = pings();
        assertEquals(2, pings.size());
        Backend.Recorded im = pings.stream().filter(p -> "IMConnectError".equals(p.param("type"))).findFirst().get();
        assertEquals("im lost", im.param("errorMsg"));
        Backend.Recorded node = pings.stream().filter(p -> "LIVE_JZG_APPRAISAL_MICLINK".equals(p.param("type")))
                .findFirst().get();
        assertEquals("Node -> enterRoom,参数:room 7", node.param("errorMsg"));
        assertTrue(pings.stream().noneMatch(p -> p.param("errorMsg").contains("local only")));
    }
}
