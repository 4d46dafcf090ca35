/*
 * Exercises the calls an H5 page makes through the wxx JavaScript interface of
 * CommonWebViewActivity. These cover image and product previews, video playback by network type,
 * picture download to the gallery, login sync and logout, starting and replaying an appraisal
 * call, and the bank-app check. Each test logs in a fresh Backend, opens one remote-detail page
 * and takes the interface that page registered. Calls go either to the interface's own methods or
 * through wptBridgeJsCallNative with a JSON envelope. Results are read from started activities,
 * toasts, broadcasts, recorded requests and the JavaScript sent to the page.
 */
package com.cyrolix.master.client.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.viewpager2.widget.ViewPager2;

import com.brabenor.wpt.util.FileDirUtils;
import com.brabenor.wpt.videoplayer.LocalVideoNewActivity;
import com.cyrolix.master.client.BackendLogin;
import com.cyrolix.master.client.R;
import com.cyrolix.master.client.TestViews;
import com.cyrolix.master.client.ui.activity.LiveJZGActivity;
import com.cyrolix.master.client.ui.activity.LoginActivity;
import com.cyrolix.master.client.ui.activity.VideoPlayIdentifyActivity;
import com.cyrolix.master.client.utils.WebViewOpener;
import com.cyrolix.master.client.webview.CommonWebViewActivity;
import com.cyrolix.master.client.webview.cache.WXXJavascriptInterface;
import com.cyrolix.master.client.widgets.zoomviewpager.MediaPagerNewActivity;
import com.cyrolix.master.client.widgets.zoomviewpager.VpZoomActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.session.SessionManager;
import standin.backend.Backend;

/** Media, session sync and appraisal calls that an H5 page asks of the app through window.wxx. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    /**
     * Served by the Backend's CDN path; the saved copy is compared byte for byte with
     * stubs/backend/cdn/cut.png.
     */
    private static final String PICTURE = "https://api.market.example/cdn/cut.png";
    private static final String VIDEO = "https://api.market.example/cdn/v0901.mp4";

    private Backend backend;
    private CommonWebViewActivity page;
    private WXXJavascriptInterface wxx;

    @Before
    public void openPage() throws Exception {
        // The page is opened through WebViewOpener from a plain activity and built from the
        // resulting intent, so it carries whatever extras the opener set.
        backend = BackendLogin.startAndLogin();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewOpener.INSTANCE.openPage(from, "/ident/remoteDetail/2406011000v1001");
        page = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Gets the wxx interface the page registered on its web view; the loop below then discards
        // every intent started so far, plain or for result, until both queues are empty.
        wxx = (WXXJavascriptInterface) web().getJavascriptInterface("wxx");
        // the screens opened so far (login, home, this page) are no answer of the page's calls
        while (shadowOf(page).getNextStartedActivity() != null || shadowOf(page).getNextStartedActivityForResult() != null) {
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private ShadowWebView web() {
        // getView gives the page's underlying WebView, so Robolectric's shadow can report loaded
        // URLs and reload calls.
        return shadowOf((WebView) page.getWebView().getView());
    }

    private Intent next() {
        // Bridge handlers may post their startActivity, so pending main-thread work runs first; a
        // null result means nothing was started.
        ShadowLooper.idleMainLooper();
        return shadowOf(page).getNextStartedActivity();
    }

    private static boolean toasted(String text) {
        // Only the latest toast is checked, so a text shown earlier no longer counts once another
        // toast follows it.
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && TestViews.findText(toast.getView(), text) != null;
    }

    private void bridge(String name, String params) {
        // params is pasted in raw, so it must already be a valid JSON value; eventId and version
        // are fixed because these tests never read them back.
        wxx.wptBridgeJsCallNative("{\"name\":\"" + name + "\",\"eventId\":\"e1\",\"version\":\"1\",\"params\":" + params + "}");
        ShadowLooper.idleMainLooper();
    }

    private Backend.Recorded checkCookie() {
        List<Backend.Recorded> checks = backend.requests();
        // removeIf keeps only check-cookie requests, and exactly one is expected because each test
        // syncs the login at most once.
        checks.removeIf(r -> !r.path.equals("/ident-app/v1.0/user/check-cookie"));
        assertEquals(1, checks.size());
        return checks.get(0);
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type leaves no active network; any other type becomes an active, connected
        // network of that type, such as TYPE_WIFI or TYPE_MOBILE.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void showsPicturesProductMediaAndSavesAPictureToTheGallery() throws Exception {
        // The current picture b is second in the list a,b, so the viewer's indicator reads 2/2.
        wxx.wptPreviewImage("https://cdn.market.example/b.jpg", "https://cdn.market.example/a.jpg,https://cdn.market.example/b.jpg");
        Intent zoom = next();
        assertEquals(VpZoomActivity.class.getName(), zoom.getComponent().getClassName());
        VpZoomActivity viewer = Robolectric.buildActivity(VpZoomActivity.class, zoom).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.indicator)).getText().toString());

        // empty entries are dropped: the current picture is the second one shown
        bridge("wptProductPreview", "{\"images\":{\"current\":\"b\",\"urls\":[\"a\",\"\",\"b\",\"c\"]}}");
        Intent product = next();
        assertEquals(MediaPagerNewActivity.class.getName(), product.getComponent().getClassName());
        MediaPagerNewActivity pager = Robolectric.buildActivity(MediaPagerNewActivity.class, product).setup().get();
        // Index 1 counts from zero over a, b, c.
        assertEquals(1, ((ViewPager2) pager.findViewById(R.id.pager)).getCurrentItem());

        // With only a video object, the product preview opens the local video player instead of
        // the pager and plays src directly.
        bridge("wptProductPreview", "{\"video\":{\"src\":\"" + VIDEO + "\"}}");
        Intent video = next();
        assertEquals(LocalVideoNewActivity.class.getName(), video.getComponent().getClassName());
        LocalVideoNewActivity player = Robolectric.buildActivity(LocalVideoNewActivity.class, video).setup().get();
        assertEquals(VIDEO, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());

        wxx.wptDownloadImage(PICTURE);
        // The download runs off the main thread, and the success toast marks its end.
        BackendLogin.await("picture saved", () -> toasted("图片保存成功"));
        File[] saved = new File(FileDirUtils.imageDir).listFiles();
        // Exactly one file is expected in the image directory: the picture just saved.
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/cdn/cut.png")), Files.readAllBytes(saved[0].toPath()));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast asks the media scanner to index the saved file by its file URI,
        // which is how it becomes visible to gallery apps.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void videoPlaysOnlyWithANetworkAndWarnsOffWifi() {
        // On Wi-Fi the player starts with the URL and no data warning is shown.
        network(ConnectivityManager.TYPE_WIFI);
        wxx.playVideo(VIDEO);
        assertEquals(VIDEO, next().getStringExtra("videoUrl"));
        assertFalse(toasted("当前非WIFI播放，注意流量消耗"));

        // On mobile data the player still starts, and the warning toast is shown.
        network(ConnectivityManager.TYPE_MOBILE);
        wxx.playVideo(VIDEO);
        assertEquals(VIDEO, next().getStringExtra("videoUrl"));
        assertTrue(toasted("当前非WIFI播放，注意流量消耗"));

        // With no active network, playVideo starts nothing.
        network(-1);
        wxx.playVideo(VIDEO);
        assertNull(next());
    }

    @Test
    public void savingAPictureReportsAMissingAddressAndAFailedDownload() throws Exception {
        // An empty address is rejected at once, before any download starts, so one idle is enough
        // to see the toast.
        wxx.wptDownloadImage("");
        ShadowLooper.idleMainLooper();
        assertTrue(toasted("图片地址为空"));

        // A path the Backend does not serve makes the download fail asynchronously, so the test
        // waits for the failure toast.
        wxx.wptDownloadImage("https://api.market.example/cdn/gone.png");
        BackendLogin.await("failure", () -> toasted("图片保存失败"));
    }

    @Test
    public void loginSyncReloadsThePageWhileTheSessionHoldsAndLogoutEndsIt() throws Exception {
        String cookie = SessionManager.getInstance().getLoginCookie();
        // login checks the current cookie with the backend; while the cookie is valid, the page
        // reloads once and stays open.
        wxx.login();
        BackendLogin.await("page reloaded", () -> web().getReloadInvocations() == 1);
        assertEquals(cookie, checkCookie().param("cookieStr"));
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertFalse(page.isFinishing());

        // wptLogout ends the session, closes the page and opens the login screen.
        wxx.wptLogout();
        ShadowLooper.idleMainLooper();
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertTrue(page.isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void loginSyncWithAStaleCookieShowsTheReasonAndLogsOut() throws Exception {
        // Once the backend expires sessions, the same check-cookie call fails: the page shows the
        // expiry toast, never reloads, and sends the user to the login screen.
        backend.expireSessions();
        wxx.login();
        BackendLogin.await("logged out", () -> !SessionManager.getInstance().isLoggedIn());
        assertTrue(toasted("登录已过期，请重新登录"));
        assertEquals(0, web().getReloadInvocations());
        assertTrue(page.isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void identConnectOpensTheCallAndHandsARefusalBackToThePageAndReplayOpensThePlayer() throws Exception {
        // Permissions are granted up front so that the connect call goes straight to the call
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        String connect = "{\"littleAnchorUid\":\"601\",\"identUri\":\"2406011000v1001\","
                + "\"identerData\":{\"headImg\":\"https://cdn.market.example/u/601.jpg\",\"nickName\":\"藏家小林\"}}";
        bridge("jzgIdentConnect", connect);
        // The call screen is started for result, possibly after asynchronous work, so the test
        // waits with a peek that does not consume the intent.
        BackendLogin.await("call screen", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult call = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LiveJZGActivity.class.getName(), call.intent.getComponent().getClassName());
        assertEquals("601", call.intent.getStringExtra("littleAnchorUid"));
        assertEquals("2406011000v1001", call.intent.getStringExtra("identUri"));
        assertEquals("藏家小林", call.intent.getStringExtra("nickName"));
        String before = web().getLastLoadedUrl();
        // A cancelled result leaves the page's last loaded URL unchanged, meaning no JavaScript is
        // sent back.
        shadowOf(page).receiveResult(call.intent, Activity.RESULT_CANCELED, null);
        assertEquals("leaving the call says nothing to the page", before, web().getLastLoadedUrl());

        bridge("jzgIdentConnect", connect);
        BackendLogin.await("call screen", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
        call = shadowOf(page).getNextStartedActivityForResult();
        // An OK result with a reason is forwarded to the page as a wptBridgeNativeCallJs call,
        // whose JSON names cancleConnectModal and carries the reason as params.message.
        shadowOf(page).receiveResult(call.intent, Activity.RESULT_OK, new Intent().putExtra("reason", "用户已挂断"));
        ShadowLooper.idleMainLooper();
        String js = web().getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:wptBridgeNativeCallJs(") && js.endsWith(")"));
        // The JSON is cut out from between the opening call text and the final parenthesis.
        JSONObject sent = new JSONObject(js.substring("javascript:wptBridgeNativeCallJs(".length(), js.length() - 1));
        assertEquals("cancleConnectModal", sent.getString("name"));
        assertEquals("用户已挂断", sent.getJSONObject("params").getString("message"));

        // playIdentVideo opens the replay screen directly, passing both ids as extras.
        bridge("playIdentVideo", "{\"identUri\":\"2405201000v0901\",\"liveUniqUri\":\"lu0901\"}");
        Intent replay = next();
        assertEquals(VideoPlayIdentifyActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("2405201000v0901", replay.getStringExtra("identUri"));
        assertEquals("lu0901", replay.getStringExtra("liveUniqUri"));
    }

    @Test
    public void appraisalCallsWithoutTheirIdsAreRefused() {
        // Each toast names both ids, with the missing one left empty after its colon, and neither
        // call starts a screen, plain or for result.
        bridge("jzgIdentConnect", "{\"identUri\":\"2406011000v1001\"}");
        assertTrue(toasted("开播参数littleAnchorUid: 和identUri:2406011000v1001 不可为空"));
        bridge("playIdentVideo", "{\"identUri\":\"2405201000v0901\"}");
        assertTrue(toasted("回播参数identUri:2405201000v0901 和liveUniqUri: 不可为空"));
        assertNull(next());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    /** The page asks which bank apps are installed on a phone with the CITIC bank app: it is told CITIC. */
    @Test
    public void thePageIsToldTheInstalledBankAppByItsOwnName() {
        // A bank package is registered with a launch activity that handles ACTION_VIEW for the
        // citic scheme, and the page is expected to receive the single name asserted below.
        ComponentName citic = new ComponentName("com.ecitic.bank.mobile", "com.ecitic.bank.mobile.LaunchActivity");
        ShadowPackageManager packages = shadowOf(page.getPackageManager());
        packages.addActivityIfNotPresent(citic);
        IntentFilter scheme = new IntentFilter(Intent.ACTION_VIEW);
        scheme.addDataScheme("citic");
        packages.addIntentFilterForActivity(citic, scheme);

        wxx.wptCheckBankInstall();
        ShadowLooper.idleMainLooper();
        // The answer comes back as a JSON array string inside a call to mySuccessCheckBankInstall.
        assertEquals("javascript:mySuccessCheckBankInstall('[\"CITIC\"]')", web().getLastLoadedUrl());
    }
}
