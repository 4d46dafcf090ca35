package com.cyrolix.master.client.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyrolix.master.client.BackendLogin;
import com.cyrolix.master.client.R;
import com.cyrolix.master.client.utils.WebViewOpener;
import com.cyrolix.master.client.webview.CommonWebViewActivity;
import com.cyrolix.master.client.webview.cache.WXXJavascriptInterface;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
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
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_second).performClick();
        BackendLogin.await("picker", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
        return shadowOf(page).getNextStartedActivityForResult().intent;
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

    /** The page asks for a video (bridge call uploadVideo), the user picks a 5 s clip; returns the page's answer. */
    private JSONObject uploadVideo(byte[] clip) throws Exception {
        File video = new File(page.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), clip);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        wxx.wptBridgeJsCallNative("{\"name\":\"uploadVideo\",\"eventId\":\"e1\",\"params\":{\"businessName\":\"jzg\",\"sceneName\":\"shipin\"}}");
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
        WebChromeClient.FileChooserParams images = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };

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
}
