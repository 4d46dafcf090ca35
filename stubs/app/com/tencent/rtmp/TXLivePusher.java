// Stand-in for com.tencent.rtmp.TXLivePusher of the LiteAV SDK. The real pusher captures the camera
// and pushes an RTMP stream in Android-only native code to Tencent's cloud, which cannot run here.
// This one keeps the pusher's state and reports to its ITXLivePushListener what the real one reports:
// startCameraPreview -> camera opened; startPusher -> connected, push begin; pause/resume/stop change
// the state; snapshot hands back a Bitmap drawn from the preview view.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private String pushUrl;
    private boolean pushing;
    private boolean paused;
    private boolean mute;
    private int videoQuality;
    private int zoom;

    public TXLivePusher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        post(TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC, "Camera opened");
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    /** Returns 0 when pushing starts, -1 for an empty URL. Events arrive afterwards on the main thread. */
    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        pushUrl = url;
        pushing = true;
        paused = false;
        post(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "Connected to server: " + url);
        post(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "Push started");
        return 0;
    }

    public void stopPusher() {
        handler.removeCallbacksAndMessages(null);
        pushing = false;
        paused = false;
        pushUrl = null;
    }

    public void pausePusher() {
        if (pushing) {
            paused = true;
        }
    }

    public void resumePusher() {
        paused = false;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Keeps the chosen quality preset; the stand-in encodes nothing, so it changes no picture. */
    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
        config.autoAdjustBitrate = adjustBitrate;
    }

    public boolean setZoom(int distance) {
        zoom = distance;
        return true;
    }

    public void snapshot(final ITXSnapshotListener listener) {
        if (listener == null) {
            return;
        }
        final TXCloudVideoView view = previewView;
        new Handler(Looper.getMainLooper()).post(() -> listener.onSnapshot(StandInMedia.snapshot(view)));
    }

    private void post(final int event, final String description) {
        handler.post(() -> {
            ITXLivePushListener current = listener;
            if (current != null) {
                current.onPushEvent(event, StandInMedia.event(description));
            }
        });
    }
}
