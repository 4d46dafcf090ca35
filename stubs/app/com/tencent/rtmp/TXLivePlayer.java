// Stand-in for com.tencent.rtmp.TXLivePlayer of the LiteAV SDK. The real player decodes live streams
// in Android-only native code from Tencent's cloud, which cannot run here. This one keeps the player's
// state and reports to its ITXLivePlayListener what the real one reports when a stream plays:
// startPlay -> connected, stream begin, first I-frame, play begin; pause/resume/stop change the state;
// snapshot hands back a Bitmap drawn from the player's view.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private String url;
    private int playType;
    private boolean started;
    private boolean paused;
    private boolean mute;
    private int volume = 100;
    private int renderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
    private boolean autoPlay = true;

    public TXLivePlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
        if (view != null) {
            view.setRenderMode(renderMode);
        }
    }

    /** Returns 0 when playback starts, -1 for an empty URL. Events arrive afterwards on the main thread. */
    public int startPlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        if (started) {
            stopPlay(false);
        }
        this.url = playUrl;
        this.playType = playType;
        started = true;
        paused = false;
        post(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "Connected to server: " + playUrl);
        post(TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN, "Stream begin");
        post(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "Received first video frame");
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "Playback started");
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        started = false;
        paused = false;
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return started && !paused;
    }

    public void pause() {
        if (started) {
            paused = true;
        }
    }

    public void resume() {
        if (started && paused) {
            paused = false;
            post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "Playback resumed");
        }
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
        if (view != null) {
            view.setRenderMode(mode);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void snapshot(final ITXSnapshotListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onSnapshot(StandInMedia.snapshot(view)));
    }

    private void post(final int event, final String description) {
        handler.post(() -> {
            ITXLivePlayListener current = listener;
            if (current != null) {
                current.onPlayEvent(event, StandInMedia.event(description));
            }
        });
    }
}
