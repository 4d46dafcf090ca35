package com.cyrolix.master.client.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.cyrolix.master.client.BackendLogin;
import com.cyrolix.master.client.R;
import com.cyrolix.master.client.TestViews;
import com.cyrolix.master.client.utils.WebViewOpener;
import com.cyrolix.master.client.webview.CommonWebViewActivity;
import com.cyrolix.master.client.webview.cache.WXXJavascriptInterface;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.backend.Backend;

/** The H5 page has the app pick media, upload it (COS / Qiniu through the media centre) and hand back the result. */
@RunWith(RobolectricTestRunner.class)
public class UploadFromH5Test {

    private static final byte[] PHOTO = "picked photo bytes".getBytes(StandardCharsets.UTF_8);

    private Backend backend;
    private ActivityController<CommonWebViewActivity> controller;
    private CommonWebViewActivity page;
    private WXXJavascriptInterface wxx;

    @Before
    public void openPage() throws Exception {
        backend = BackendLogin.startAndLogin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewOpener.INSTANCE.openPage(from, "/ident/upload");
        controller = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        page = controller.get();
        wxx = (WXXJavascriptInterface) web().getJavascriptInterface("wxx");
    }

    @After
    public void close() {
        controller.destroy(); // releases the pickers' dialogs, as leaving the page does
        backend.stop();
    }

    private ShadowWebView web() {
        return shadowOf((WebView) page.getWebView().getView());
    }

    /** Chooses the second entry (本地图片 / 本地视频) of the picker menu and returns the picker the app starts. */
    private Intent chooseFromGallery() throws InterruptedException {
        return chooseInMenu(R.id.tv_second);
    }

    /** Chooses an entry (tv_first: 拍照 / 录像, tv_second: 本地图片 / 本地视频) of the picker menu and returns the app it starts. */
    private Intent chooseInMenu(int entry) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(entry).performClick();
        // AndPermission answers a moment later; until then the latest start is the page's own (no request code)
        BackendLogin.await("picker", () -> shadowOf(page).peekNextStartedActivityForResult() != null
                && shadowOf(page).peekNextStartedActivityForResult().requestCode >= 0);
        return shadowOf(page).getNextStartedActivityForResult().intent;
    }

    /** What a page's file input (input type=file accept=type) hands to the WebView. */
    private static WebChromeClient.FileChooserParams fileInput(String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{type}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    /** Plays the user's pick of one photo in the device's picker. */
    private void pickPhoto(Intent picker) {
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri photo = Uri.parse("content://gallery.example/photos/7");
        shadowOf(page.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(PHOTO));
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** The argument of the last javascript: call the app made on the page, once it is a call of function. */
    private String pageCall(String function) throws InterruptedException {
        String prefix = "javascript:" + function + "(";
        BackendLogin.await(function, () -> String.valueOf(web().getLastLoadedUrl()).startsWith(prefix));
        String url = web().getLastLoadedUrl();
        return url.substring(prefix.length(), url.length() - 1);
    }

    @Test
    public void picturesPickedForThePageAreStoredAndThePageGetsTheirServerNamesAndAddresses() throws Exception {
        wxx.wptUploadImgMulti("1", "0");
        pickPhoto(chooseFromGallery());

        JSONArray images = new JSONArray(pageCall("mySuccessMultiImg").replaceAll("^'|'$", ""));
        assertEquals(1, images.length());
        String address = images.getJSONObject(0).getString("localId");
        String name = images.getJSONObject(0).getString("serverId");
        assertEquals("https://jzg-1300000000.cos.ap-shanghai.myqcloud.com/" + name, address);
        assertArrayEquals(PHOTO, backend.stored(address));
    }

    @Test
    public void aRefusedStorageConfigurationIsAskedForOnceMore() throws Exception {
        backend.refuseUploadTokenOnce();
        wxx.wptUploadImgMulti("1", "0");
        pickPhoto(chooseFromGallery());

        JSONArray images = new JSONArray(pageCall("mySuccessMultiImg").replaceAll("^'|'$", ""));
        assertArrayEquals(PHOTO, backend.stored(images.getJSONObject(0).getString("localId")));
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals("/api/v1/upload-token")).count());
    }

    /**
     * The page asks for one picture, the user cancels, then it asks for up to three: several may be picked. It asks
     * for a video of another business, the user cancels, then it asks for one of its own: that one is stored.
     */
    @Test
    public void aRequestAfterACancelledOneIsTakenAsItAsks() throws Exception {
        wxx.wptUploadImgMulti("1", "0");
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        wxx.wptUploadImgMulti("3", "0");
        assertTrue(chooseFromGallery().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        wxx.wptBridgeJsCallNative("{\"name\":\"uploadVideo\",\"eventId\":\"e0\",\"params\":{\"businessName\":\"pm\",\"sceneName\":\"clip\"}}");
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        JSONObject answer = uploadVideo("a short clip".getBytes(StandardCharsets.UTF_8));
        assertTrue(answer.getJSONObject("data").getString("videoKey").startsWith("jzg/shipin/"));
    }

    /** The page asks for pictures, the storage refuses the upload: the page is answered with no pictures and the loading dialog closes. */
    @Test
    public void picturesTheStorageRefusesAreAnsweredWithNoPictures() throws Exception {
        backend.refuseStorage();
        wxx.wptUploadImgMulti("1", "0");
        pickPhoto(chooseFromGallery());

        assertEquals("''", pageCall("mySuccessMultiImg"));
        assertFalse("loading dialog", ShadowDialog.getLatestDialog().isShowing());
    }

    /** The page asks for a video (bridge call uploadVideo), the user picks a 5 s clip; returns the page's answer. */
    private JSONObject uploadVideo(byte[] clip) throws Exception {
        return uploadVideo(clip, "{\"businessName\":\"jzg\",\"sceneName\":\"shipin\"}");
    }

    private JSONObject uploadVideo(byte[] clip, String params) throws Exception {
        File video = new File(page.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), clip);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        wxx.wptBridgeJsCallNative("{\"name\":\"uploadVideo\",\"eventId\":\"e1\",\"params\":" + params + "}");
        shadowOf(page).receiveResult(chooseFromGallery(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        JSONObject answer = new JSONObject(pageCall("wptBridgeNativeCallBack"));
        assertEquals("e1", answer.getString("eventId"));
        return answer.getJSONObject("object");
    }

    @Test
    public void aVideoForTheBridgeIsStoredInQiniuAndThePageGetsItsKeyAndAddress() throws Exception {
        byte[] clip = "a short clip".getBytes(StandardCharsets.UTF_8);
        JSONObject answer = uploadVideo(clip);

        assertEquals(0, answer.getInt("code"));
        JSONObject data = answer.getJSONObject("data");
        assertTrue(data.getString("videoKey").startsWith("jzg/shipin/"));
        assertEquals("http://upload.qiniup.com/" + data.getString("videoKey"), data.getString("videoUrl"));
        assertArrayEquals(clip, backend.stored(data.getString("videoUrl")));
    }

    /** A page that names no business for its video gets it stored under the app's own (jzg/shipin). */
    @Test
    public void aVideoForAPageThatNamesNoBusinessIsStoredUnderTheAppsOwn() throws Exception {
        JSONObject answer = uploadVideo("a short clip".getBytes(StandardCharsets.UTF_8), "{}");

        assertEquals(0, answer.getInt("code"));
        assertTrue(answer.getJSONObject("data").getString("videoKey").startsWith("jzg/shipin/"));
    }

    /** The picker hands back a clip through a file provider, which names no file path: the user is told and nothing is uploaded. */
    @Test
    public void aVideoFromAProviderWithNoFilePathIsRefused() throws Exception {
        File video = new File(page.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), "a short clip".getBytes(StandardCharsets.UTF_8));
        Uri shared = FileProvider.getUriForFile(page, "com.cyrolix.master.client.utilcode.fileprovider", video);
        wxx.wptBridgeJsCallNative("{\"name\":\"uploadVideo\",\"eventId\":\"e1\",\"params\":{\"businessName\":\"jzg\",\"sceneName\":\"shipin\"}}");
        shadowOf(page).receiveResult(chooseFromGallery(), Activity.RESULT_OK, new Intent().setData(shared));
        ShadowLooper.idleMainLooper();

        assertNotNull(TestViews.findText(ShadowToast.getLatestToast().getView(), "文件路径为空"));
        assertTrue(backend.requests().stream().noneMatch(r -> r.path.startsWith("/api/v1/")));
    }

    @Test
    public void aVideoTheStorageRefusesIsAnsweredAsFailed() throws Exception {
        backend.refuseStorage();
        JSONObject answer = uploadVideo("a short clip".getBytes(StandardCharsets.UTF_8));

        assertEquals(-1, answer.getInt("code"));
        assertEquals("failed", answer.getString("msg"));
        assertTrue(backend.requests().stream().noneMatch(r -> r.path.equals("/api/v1/upload-video-result")));
    }

    @Test
    public void aFileInputGetsThePickedPhotoAndNullWhenThePickIsCancelled() throws Exception {
        WebChromeClient chrome = web().getWebChromeClient();
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> input = uris -> chosen[0] = uris;
        WebChromeClient.FileChooserParams images = fileInput("image");

        chrome.onShowFileChooser((WebView) page.getWebView().getView(), input, images);
        pickPhoto(chooseFromGallery());
        ShadowLooper.idleMainLooper();
        assertEquals(1, chosen[0].length);
        assertArrayEquals(PHOTO, Files.readAllBytes(new File(chosen[0][0].getPath()).toPath()));

        chosen[0] = new Uri[0];
        chrome.onShowFileChooser((WebView) page.getWebView().getView(), input, images);
        shadowOf(page).receiveResult(chooseFromGallery(), Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertNull(chosen[0]);
        assertTrue("nothing is uploaded for a file input",
                backend.requests().stream().noneMatch(r -> r.path.startsWith("/api/v1/")));
    }

    /** A video file input: the user records with a camera app that writes the clip and returns no data; the input gets the clip. */
    @Test
    public void aVideoFileInputGetsTheClipTheCameraRecorded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Uri[][] chosen = new Uri[1][];
        web().getWebChromeClient().onShowFileChooser((WebView) page.getWebView().getView(), uris -> chosen[0] = uris, fileInput("video"));

        Intent camera = chooseInMenu(R.id.tv_first);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        Uri clip = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new Uri[]{clip}, chosen[0]);
    }

    /** An image file input: the user chooses 本地图片 and refuses storage access; the input is answered with null. */
    @Test
    public void anImageFileInputIsAnsweredWithNullWhenStorageAccessIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri[][] chosen = {new Uri[0]};
        web().getWebChromeClient().onShowFileChooser((WebView) page.getWebView().getView(), uris -> chosen[0] = uris, fileInput("image"));
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_second).performClick();

        BackendLogin.await("permission request", () -> shadowOf(page).peekNextStartedActivity() != null);
        Activity ask = Robolectric.buildActivity(BridgeActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        BackendLogin.await("file input answered", () -> chosen[0] == null);
    }
}
