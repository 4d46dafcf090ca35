/*
 * Checks the hot-patch work that runs when the test application starts. The backend is started
 * once for the class, before that application exists, and all requests go to it. The single test
 * waits until the expected report requests have been recorded. It then checks their parameters:
 * the patch list request first, patch 1 reported as failing to load, and patch 2 downloaded but
 * never reported active.
 */
package com.evrenor.lib.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.backend.Backend;

/** At the app's start PatchManager fetches, downloads, decrypts, checks and loads the published patches. */
@RunWith(RobolectricTestRunner.class)
public class PatchManagerTest {

    private static final String REPORT = "/ident-app/v1.0/hotupdate/report";
    private static Backend backend;

    /** Started before the test's application is created, whose onCreate runs reloadPatches. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend();
        backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * The recorded report requests of one type (such as "active" or "download") for one patch id,
     * in recorded order.
     */
    private static List<Backend.Recorded> reports(String type, String patchId) {
        return backend.requests().stream().filter(r -> REPORT.equals(r.path) && type.equals(r.param("type"))
                && patchId.equals(r.param("patchId"))).collect(Collectors.toList());
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s), running main-thread work each round, and
     * fails with the given description if the condition never holds.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    @Test
    public void publishedPatchIsDownloadedCheckedAndItsLoadFailureReported() throws Exception {
        await("active report", () -> !reports("active", "1").isEmpty() && !reports("download", "2").isEmpty());
        // Relies on the patch list fetch being the very first request the backend recorded.
        Backend.Recorded list = backend.requests().get(0);
        assertEquals("/ident-app/v1.0/hotupdate/get-patch-list", list.path);
        assertEquals("1.0.0", list.param("appVersion")); // the manifest's versionName

        Backend.Recorded active = reports("active", "1").get(0);
        assertEquals("false", active.param("success"));
        // The Robust stand-in can't load dex code under the JVM: the patch's PatchesInfoImpl isn't found.
        assertTrue(active.param("msg").startsWith("patchesInfo is null, patch info:id = 1"));

        // Patch 2 downloads, but its MD5 does not match: it is refused before loading, so never reported active.
        assertEquals("true", reports("download", "2").get(0).param("success"));
        // An absence can't be awaited, so about 0.4 s of extra main-thread rounds gives any late
        // "active" report for patch 2 a chance to appear before the check.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(reports("active", "2").isEmpty());
    }
}
