/*
 * Keeps one process-wide pair of Tencent players and sends each call to one of them by whether a
 * URL contains "rtmp": the TXLivePlayer in txVodPlayer takes those URLs, and the TXVodPlayer in
 * txVideoPlayer takes every other URL. startPlay records the URL in curPlayUrl, and pause, resume,
 * isPlaying, seek, setPlayListener and stop all pick their player from it, so startPlay has to run
 * first for them to reach the player that is actually playing. setTxVodPlayer remembers a
 * WPTVideoView and binds one player to that view's surface, choosing by the view's own URL rather
 * than curPlayUrl. The setters return this so that calls can be chained, as WPTVideoView.startPlay
 * does.
 */
package com.brabenor.wpt.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 播放器管理
 */
public class WPTVideoManager {
  /**
   * Each guarded method passes this to PatchProxy.proxy; when the returned result reports
   * isSupported, the method returns at once, with result.result as its value where it has one, and
   * its own body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect; //patch的标记
  /**
   * Built lazily by ins(), which is the only place that assigns it.
   */
  private static WPTVideoManager instance;
  /**
   * Player for every URL that does not contain "rtmp"; it is the only player that seek touches.
   */
  public TXVodPlayer txVideoPlayer;
  /**
   * Player for URLs containing "rtmp", which startPlay starts with PLAY_TYPE_LIVE_RTMP.
   */
  public TXLivePlayer txVodPlayer;
  public TXVodPlayConfig txVideoConfig = new TXVodPlayConfig();
  public TXLivePlayConfig mVodPlayConfig = new TXLivePlayConfig();
  private WPTVideoView lastTxVideoView;
  public String curPlayUrl = "";
  private AudioManager am = (AudioManager) Utils.getApp().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
  /**
   * Music-stream volume read once, when the singleton is built; setMute(false) scales this stored
   * value, so the live player does not follow later system volume changes.
   */
  private final int currentVoice = am.getStreamVolume(AudioManager.STREAM_MUSIC);

  /**
   * 私有初始化单例
   */
  private WPTVideoManager() {
    // Both players are built here, so either kind of URL can be served by the single instance.
    initLivePlayer();
    initVodPlayer();
  }

  private void initLivePlayer() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4706, new Class[0], void.class).isSupported) {
      return;
    }
    // Both configs point at the same "txcache" folder under external storage.
    mVodPlayConfig.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache");

    mVodPlayConfig.setMaxCacheItems(10);
    // Automatic cache-time adjustment is turned off, and its minimum and maximum are both pinned
    // to 1.0.
    mVodPlayConfig.setAutoAdjustCacheTime(false);
    mVodPlayConfig.setMinAutoAdjustCacheTime(1.0f);
    mVodPlayConfig.setMaxAutoAdjustCacheTime(1.0f);
    txVodPlayer = new TXLivePlayer(Utils.getApp().getApplicationContext());
    txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
    // Starts muted and does not start playing on load until setMute or setAutoPlay change this.
    txVodPlayer.setMute(true);
    txVodPlayer.setConfig(mVodPlayConfig);
    txVodPlayer.setAutoPlay(false);
  }

  private void initVodPlayer() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4707, new Class[0], void.class).isSupported) {
      return;
    }
    txVideoConfig.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache");
    txVideoConfig.setMaxCacheItems(10);

    txVideoPlayer = new TXVodPlayer(Utils.getApp().getApplicationContext());
    // Hardware decoding is enabled only on this VOD player.
    txVideoPlayer.enableHardwareDecode(true);
    txVideoPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
    txVideoPlayer.setMute(true);
    txVideoPlayer.setAutoPlay(false);
    txVideoPlayer.setConfig(txVideoConfig);
  }

  public static WPTVideoManager ins() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4708, new Class[0], WPTVideoManager.class);
    if (result.isSupported) {
      return (WPTVideoManager) result.result;
    }
    // The first check skips the lock once the instance exists; the check inside the lock makes two
    // threads that race here build only one instance.
    if (instance == null) {
      synchronized (WPTVideoManager.class) {
        if (instance == null)
          instance = new WPTVideoManager();
      }
    }
    return instance;
  }

  public TXCloudVideoView getVideoView() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4719, new Class[0], TXCloudVideoView.class);
    if (result.isSupported) {
      return (TXCloudVideoView) result.result;
    }
    // Null until setTxVodPlayer has stored a view.
    return lastTxVideoView != null ? lastTxVideoView.getTxCloudVideoView() : null;
  }

  public boolean isPlaying() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4718, new Class[0], boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    if (curPlayUrl.contains("rtmp")) {
      return txVodPlayer != null && txVodPlayer.isPlaying();
    } else {
      return txVideoPlayer != null && txVideoPlayer.isPlaying();

    }
  }

  public void pause() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4713, new Class[0], void.class).isSupported) {
      return;
    }
    if (curPlayUrl.contains("rtmp")) {
      // Pauses only a player that reports it is playing, so a stopped or idle player is left
      // alone.
      if (txVodPlayer != null && txVodPlayer.isPlaying())
        txVodPlayer.pause();
    } else {
      if (txVideoPlayer != null && txVideoPlayer.isPlaying())
        txVideoPlayer.pause();
    }
  }

  public void resetCover() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4714, new Class[0], void.class).isSupported) {
      return;
    }
    if (lastTxVideoView != null) {
      lastTxVideoView.setCover();
    }
  }

  public void resume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4715, new Class[0], void.class).isSupported) {
      return;
    }
    if (curPlayUrl.contains("rtmp")) {
      // Unlike pause, resume is sent without checking isPlaying.
      if (txVodPlayer != null)
        txVodPlayer.resume();
    } else {
      if (txVideoPlayer != null)
        txVideoPlayer.resume();
    }
  }

  public WPTVideoManager seek(int seekTo) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(seekTo)}, this, changeQuickRedirect, false, 4711, new Class[]{int.class}, WPTVideoManager.class);
    if (result.isSupported) {
      return (WPTVideoManager) result.result;
    }
    // Positions of zero or less are ignored, and RTMP streams are never seeked;
    // WPTVideoView.startPlay calls this before startPlay(url) in its chain.
    if (seekTo > 0 && !curPlayUrl.contains("rtmp")) {
      txVideoPlayer.seek(seekTo);
    }
    return this;
  }

  /**
   * 是否自动播放
   *
   * @param autoPlay
   */
  public WPTVideoManager setAutoPlay(boolean autoPlay) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4712, new Class[]{boolean.class}, WPTVideoManager.class);
    if (result.isSupported) {
      return (WPTVideoManager) result.result;
    }
    // Both players get the flag, whichever URL is current.
    txVodPlayer.setAutoPlay(autoPlay);
    txVideoPlayer.setAutoPlay(autoPlay);
    return this;
  }

  /**
   * 静音
   *
   * @param isMute
   */
  public WPTVideoManager setMute(boolean isMute) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4710, new Class[]{boolean.class}, WPTVideoManager.class);
    if (result.isSupported) {
      return (WPTVideoManager) result.result;
    }
    txVodPlayer.setMute(isMute);
    txVideoPlayer.setMute(isMute);
    // Only the live player gets an explicit volume: 0 when muted, and otherwise the stored music
    // volume as a percentage of the stream maximum; for example 7 of 15 gives 700 / 15 = 46 after
    // integer division.
    if (isMute) {
      txVodPlayer.setVolume(0);
    } else {
      txVodPlayer.setVolume(currentVoice * 100 / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }
    return this;
  }

  public void setPlayListener(ITXLivePlayListener playListener) {
    if (PatchProxy.proxy(new Object[]{playListener}, this, changeQuickRedirect, false, 4720, new Class[]{ITXLivePlayListener.class}, void.class).isSupported) {
      return;
    }
    // The listener goes to the player chosen by curPlayUrl, which is why WPTVideoView registers it
    // only after startPlay.
    if (curPlayUrl.contains("rtmp")) {
      txVodPlayer.setPlayListener(playListener);
    } else {
      txVideoPlayer.setPlayListener(playListener);
    }
  }

  public WPTVideoManager setTxVodPlayer(WPTVideoView txVideoView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{txVideoView}, this, changeQuickRedirect, false, 4709, new Class[]{WPTVideoView.class}, WPTVideoManager.class);
    if (result.isSupported) {
      return (WPTVideoManager) result.result;
    }
    // The view is remembered even when its URL is empty, so getVideoView and resetCover still use
    // it; only the surface binding is skipped.
    this.lastTxVideoView = txVideoView;
    if (ObjectUtils.isNotEmpty(txVideoView.getUrl())) {
      if (lastTxVideoView.getUrl().contains("rtmp")) {
        txVodPlayer.setPlayerView(this.lastTxVideoView.getTxCloudVideoView());
      } else {
        txVideoPlayer.setPlayerView(this.lastTxVideoView.getTxCloudVideoView());

      }
    }
    return this;
  }

  /**
   * 播放视频
   *
   * @param playUrl
   */
  public void startPlay(String playUrl) {
    if (PatchProxy.proxy(new Object[]{playUrl}, this, changeQuickRedirect, false, 4716, new Class[]{String.class}, void.class).isSupported) {
      return;
    }
    // An empty URL returns early and leaves curPlayUrl and both players unchanged.
    if (ObjectUtils.isEmpty(playUrl) || txVodPlayer == null) return;
    curPlayUrl = playUrl;
    if (playUrl.contains("rtmp")) {
      txVodPlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
    } else {
      txVideoPlayer.startPlay(playUrl);
    }
  }

  public void stop() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4717, new Class[0], void.class).isSupported) {
      return;
    }
    if (curPlayUrl.contains("rtmp")) {
      if (txVodPlayer != null) {
        // The listener is detached before stopping, so the view stops getting events from this
        // player.
        txVodPlayer.setPlayListener(null);
        txVodPlayer.stopPlay(false);
      }
      // curPlayUrl is cleared in both branches, so later calls go to txVideoPlayer until the next
      // startPlay.
      curPlayUrl = "";
    } else {
      if (txVideoPlayer != null) {
        txVideoPlayer.setPlayListener(null);
        txVideoPlayer.stopPlay(false);
      }
      curPlayUrl = "";
    }
  }
}
