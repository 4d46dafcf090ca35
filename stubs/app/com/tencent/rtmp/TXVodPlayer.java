// Stand-in for com.tencent.rtmp.TXVodPlayer of the LiteAV SDK. The real player decodes video files in
// Android-only native code, which cannot run here. This one reads the file's duration (MP4 header or
// HLS playlist, over HTTP or from a local path), then runs a playback clock and reports to its
// listeners what the real player reports: prepared, first I-frame, play begin, progress every 500 ms,
// play end, or an error code (-2301 network, -2303 not found, -2306 no media info). pause/resume/seek
// move the clock.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays a clock, not decoded video: the position is positionMs plus the uptime since clockBase,
 * capped at durationMs, so seeking to 12.5 s while playing and reading 800 ms later gives 13300
 * ms. Each stopPlay, including the one startPlay begins with, bumps session, so a loader thread
 * that finishes after a stop or a newer start has its result dropped on the main thread; a resume
 * before prepared is remembered and starts playback once the duration arrives.
 */
public class TXVodPlayer {
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private ITXLivePlayListener playListener;
    private ITXVodPlayListener vodListener;
    private TXCloudVideoView view;
    private int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    private boolean mute;
    private boolean autoPlay = true;
    private boolean hardwareDecode;

    private String url;
    private int session;
    private boolean started;
    private boolean prepared;
    private boolean playing;
    private boolean resumeRequested;
    private boolean firstFrameSent;
    private long durationMs;
    private long positionMs;
    private long clockBase;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long position = currentPositionMs();
            if (position >= durationMs) {
                positionMs = durationMs;
                playing = false;
                started = false;
                emitProgress();
                emit(TXLiveConstants.PLAY_EVT_PLAY_END, "Playback finished");
                return;
            }
            emitProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public TXVodPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
        if (view != null) {
            view.setRenderMode(renderMode);
        }
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.playListener = listener;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.vodListener = listener;
    }

    /** Returns 0 when loading starts, -1 for an empty URL. Events arrive afterwards on the main thread. */
    public int startPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        stopPlay(false);
        url = playUrl;
        started = true;
        final int current = session;
        Thread loader = new Thread(() -> {
            long duration = -1;
            int errorCode = 0;
            String errorMsg = null;
            try {
                duration = StandInMedia.probeDurationMs(playUrl);
            } catch (StandInMedia.ProbeException e) {
                errorCode = e.code;
                errorMsg = e.getMessage();
            }
            final long loaded = duration;
            final int code = errorCode;
            final String msg = errorMsg;
            handler.post(() -> {
                if (current != session || !started) {
                    return;
                }
                if (code != 0) {
                    started = false;
                    emit(code, msg);
                } else {
                    onPrepared(loaded);
                }
            });
        }, "TXVodPlayer-loader");
        loader.setDaemon(true);
        loader.start();
        return 0;
    }

    private void onPrepared(long duration) {
        durationMs = duration;
        prepared = true;
        emit(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, "VOD prepared");
        if (autoPlay || resumeRequested) {
            beginPlayback();
        }
    }

    private void beginPlayback() {
        if (playing) {
            return;
        }
        playing = true;
        clockBase = SystemClock.uptimeMillis();
        if (!firstFrameSent) {
            firstFrameSent = true;
            emit(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "Received first video frame");
        }
        emit(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "Playback started");
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        handler.removeCallbacksAndMessages(null);
        url = null;
        started = false;
        prepared = false;
        playing = false;
        resumeRequested = false;
        firstFrameSent = false;
        durationMs = 0;
        positionMs = 0;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        resumeRequested = false;
        if (playing) {
            positionMs = currentPositionMs();
            playing = false;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (!started) {
            return;
        }
        if (prepared) {
            beginPlayback();
        } else {
            resumeRequested = true;
        }
    }

    /** Seeks to the given second and reports the new position. */
    public void seek(int seconds) {
        seek((float) seconds);
    }

    public void seek(float seconds) {
        long target = Math.max(0, (long) (seconds * 1000));
        if (prepared) {
            target = Math.min(target, durationMs);
        }
        positionMs = target;
        clockBase = SystemClock.uptimeMillis();
        if (prepared) {
            emitProgress();
        }
    }

    public float getDuration() {
        return durationMs / 1000f;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
        if (view != null) {
            view.setRenderMode(mode);
        }
    }

    /**
     * Only stores the flag and reports true; there is no decoder here for it to switch.
     */
    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    private long currentPositionMs() {
        if (!playing) {
            return positionMs;
        }
        return Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - clockBase);
    }

    private void emitProgress() {
        long position = currentPositionMs();
        if (playing) {
            positionMs = position;
            clockBase = SystemClock.uptimeMillis();
        }
        Bundle bundle = StandInMedia.event("Playback progress");
        bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, (int) (position / 1000));
        bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION, (int) (durationMs / 1000));
        bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) position);
        bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) durationMs);
        bundle.putInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS, (int) durationMs);
        deliver(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, bundle);
    }

    private void emit(int event, String description) {
        deliver(event, StandInMedia.event(description));
    }

    /** Events reach the listeners set at delivery time, posted to the main thread as the real SDK does. */
    private void deliver(final int event, final Bundle bundle) {
        handler.post(() -> {
            ITXVodPlayListener vod = vodListener;
            if (vod != null) {
                vod.onPlayEvent(this, event, bundle);
            }
            ITXLivePlayListener live = playListener;
            if (live != null) {
                live.onPlayEvent(event, bundle);
            }
        });
    }
}
