/*
 * Keeps one shared pair of Tencent players and hands them to whichever WPTListVideoView is active
 * in a list. A URL containing "rtmp" goes to txVodPlayer, which is a TXLivePlayer. Any other URL
 * goes to txVideoPlayer, which is a TXVodPlayer. curPlayUrl, set by startPlay, decides which
 * player pause, resume, stop, isPlaying, seek and setPlayListener act on. A view calls
 * setTxVodPlayer to bind its surface, which first restores the cover of the view bound before it,
 * and the fluent setters return the manager so a view can chain configuration ahead of startPlay.
 */
package com.brabenor.wpt.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 不需要UI，用来单例管理列表的播放
 */
public class WPTListVideoManager {

    private static WPTListVideoManager instance;
    public TXVodPlayer txVideoPlayer;

    /**
     * The view currently bound to a player; it is replaced on each setTxVodPlayer call and gets
     * its cover back when another view takes over or resetCover runs.
     */
    private WPTListVideoView lastTxListVideoView;
    /**
     * Empty until startPlay stores a URL, so until then every routed call goes to txVideoPlayer;
     * stop sets it back to empty.
     */
    public String curPlayUrl = "";
    public TXVodPlayConfig txVideoConfig = new TXVodPlayConfig();

    public TXLivePlayer txVodPlayer;
    public TXLivePlayConfig mVodPlayConfig = new TXLivePlayConfig();

    private AudioManager audioManager;
    /**
     * Music stream volume read once at construction; setMute uses it to restore the live player's
     * volume, so later changes to the system volume are not picked up.
     */
    private final int currentVoice;

    /**
     * Both players start muted, not auto-playing and full-fill rendered, caching up to 10 items in
     * a txcache folder on external storage.
     */
    private WPTListVideoManager() {
        audioManager = (AudioManager) Utils.getApp().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        currentVoice = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        initLivePlayer();
        initVodPlayer();
    }


    private void initLivePlayer() {
        mVodPlayConfig.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache");
        mVodPlayConfig.setMaxCacheItems(10);
        mVodPlayConfig.setAutoAdjustCacheTime(false);
        mVodPlayConfig.setMinAutoAdjustCacheTime(1);
        mVodPlayConfig.setMaxAutoAdjustCacheTime(1);
        txVodPlayer = new TXLivePlayer(Utils.getApp().getApplicationContext());
        txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        txVodPlayer.setMute(true);
        txVodPlayer.setConfig(mVodPlayConfig);
        txVodPlayer.setAutoPlay(false);
    }

    private void initVodPlayer() {
        txVideoConfig.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache");
        txVideoConfig.setMaxCacheItems(10);

        txVideoPlayer = new TXVodPlayer(Utils.getApp().getApplicationContext());
        txVideoPlayer.enableHardwareDecode(true);
        txVideoPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        txVideoPlayer.setMute(true);
        txVideoPlayer.setAutoPlay(false);
        txVideoPlayer.setConfig(txVideoConfig);
    }

    /**
     * Creates the manager lazily on first use, locking on the class so two threads racing here
     * build only one instance.
     */
    public static WPTListVideoManager ins() {
        if (instance == null) {
            synchronized (WPTListVideoManager.class) {
                if (instance == null) {
                    instance = new WPTListVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * The surface is bound only when the new view has a non-empty URL; an empty URL leaves both
     * players attached to whatever view they had before, though the previous view still gets its
     * cover back.
     */
    public WPTListVideoManager setTxVodPlayer(WPTListVideoView view) {
        if (lastTxListVideoView != null)
            lastTxListVideoView.setCover();
        lastTxListVideoView = view;
        if (ObjectUtils.isNotEmpty(lastTxListVideoView.getUrl()))
            if (lastTxListVideoView.getUrl().contains("rtmp"))
                txVodPlayer.setPlayerView(lastTxListVideoView.getTxCloudVideoView());
            else
                txVideoPlayer.setPlayerView(lastTxListVideoView.getTxCloudVideoView());
        return this;
    }

    public WPTListVideoManager setMute(boolean mute) {
        txVodPlayer.setMute(mute);
        txVideoPlayer.setMute(mute);
        // Only the live player gets an explicit volume: 0 when muted, otherwise the saved music
        // volume as a percentage of the stream maximum, e.g. 6 of 15 gives 6*100/15 = 40.
        if (mute) {
            txVodPlayer.setVolume(0);
        } else {
            txVodPlayer.setVolume(currentVoice * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        }
        return this;
    }

    public TXCloudVideoView getVideoView() {
        if (lastTxListVideoView != null)
            return lastTxListVideoView.getTxCloudVideoView();
        return null;
    }

    public void resetCover() {
        if (lastTxListVideoView != null)
            lastTxListVideoView.setCover();
    }

    public WPTListVideoManager seek(int seekTo) {
        // Positions of zero or less are ignored, as are live URLs, so only txVideoPlayer ever
        // seeks; in the view's chain this runs before startPlay, so the check sees the previous
        // URL.
        if (seekTo > 0 && !curPlayUrl.contains("rtmp")) {
            txVideoPlayer.seek(seekTo);
        }
        return this;
    }

    public WPTListVideoManager setAutoPlay(boolean autoPlay) {
        txVodPlayer.setAutoPlay(autoPlay);
        txVideoPlayer.setAutoPlay(autoPlay);
        return this;
    }

    public void pause() {
        // Pausing also restores the bound view's cover.
        resetCover();
        if (curPlayUrl.contains("rtmp")) {
            if (txVodPlayer != null && txVodPlayer.isPlaying())
                txVodPlayer.pause();
        } else {
            if (txVideoPlayer != null && txVideoPlayer.isPlaying())
                txVideoPlayer.pause();
        }
    }

    public void resume() {
        //恢复播放
        if (curPlayUrl.contains("rtmp")) {
            if (txVodPlayer != null)
                txVodPlayer.resume();
        } else {
            if (txVideoPlayer != null)
                txVideoPlayer.resume();
        }
    }

    public void startPlay(String url) {
        // Empty URLs are ignored, leaving curPlayUrl and both players unchanged.
        if (!ObjectUtils.isEmpty(url) && txVodPlayer != null) {
            curPlayUrl = url;
            if (url.contains("rtmp")) {
                txVodPlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
            } else {
                txVideoPlayer.startPlay(url);
            }
        }
    }

    public void stop() {
        // The listener is cleared before stopping so the departing view gets no further events;
        // curPlayUrl is emptied in both branches.
        if (curPlayUrl.contains("rtmp")) {
            if (txVodPlayer != null) {
                txVodPlayer.setPlayListener(null);
                txVodPlayer.stopPlay(false);
            }
            curPlayUrl = "";
        } else {
            if (txVideoPlayer != null) {
                txVideoPlayer.setPlayListener(null);
                txVideoPlayer.stopPlay(false);
            }
            curPlayUrl = "";
        }

    }

    public boolean isPlaying() {
        if (curPlayUrl.contains("rtmp")) {
            return txVodPlayer != null && txVodPlayer.isPlaying();
        } else {
            return txVideoPlayer != null && txVideoPlayer.isPlaying();
        }
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        // Routed by curPlayUrl, so it must follow startPlay to reach the player that was just
        // started.
        if (curPlayUrl.contains("rtmp")) {
            txVodPlayer.setPlayListener(listener);
        } else {
            txVideoPlayer.setPlayListener(listener);
        }
    }
}
