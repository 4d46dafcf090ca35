/*
 * A FrameLayout that inflates a video layout (cover image, play buttons, seek bar, time labels,
 * loading spinner) and drives playback through the shared WPTVideoManager. setVideoItem stores the
 * video and cover URLs and shows the cover. startPlay pushes this view's isMute, isAutoPlay and
 * seekTo into the manager, binds this view's surface, starts the URL and registers this view as
 * the play listener. Player events come back through onPlayEvent, which moves the seek bar and
 * time labels, hides the cover at the first frame, shows or hides the spinner and starts the video
 * again when playback ends. Since the manager is shared, the most recent view to call startPlay or
 * resume holds the player's surface.
 */
package com.brabenor.wpt.videoplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brabenor.wpt.util.ViewAnimUtils;

import image.loader.ImageLoaders;

/**
 * <p> listview 播放时 VideoView，目前控制一个 VideoView 播放。
 * 如果需要控制多个 VideoView 播放，可以考虑在 {@link WPTVideoView#startPlay} 暂停其他View的播放。</p>
 */
public class WPTVideoView extends FrameLayout implements ITXLivePlayListener {
  /**
   * As in WPTVideoManager, each guarded method returns early with the patched result when
   * PatchProxy.proxy reports isSupported.
   */
  public static ChangeQuickRedirect changeQuickRedirect; //patch的标记

  private static String TAG = "TXListVideoView";

  /**
   * Null until setVideoItem; until then getUrl returns "" and startPlay does nothing.
   */
  private VideoItem videoItem;
  private TXCloudVideoView txCloudVideoView;
  private ImageView coverImageView, ivPlay, playButton;
  private AppCompatSeekBar seekBar;
  private TextView tvPlayTime, tvTotalTime;
  /**
   * Duration from the latest progress event; it stays 0 until the first one arrives, and while it
   * is 0 dragging the seek bar does not seek.
   */
  private int totalDuration;
  private ProgressBar progressBar;
  /**
   * These three values reach the manager only inside startPlay, so changing them later takes
   * effect on the next startPlay.
   */
  public boolean isMute = true;
  public boolean isAutoPlay = false;
  public int seekTo = 0;

  public WPTVideoView(@NonNull Context context) {
    super(context);
    initVideoView(context);
  }

  /**
   * Formats a count as mm:ss, treating it as seconds: a negative count gives "00:00", 7 gives
   * "00:07", and 125 splits into 125 % 60 = 5 seconds and (125 − 5) / 60 = 2 minutes, giving
   * "02:05".
   */
  private String getTextTime(int originTime) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(originTime)}, this, changeQuickRedirect, false, 4732, new Class[]{int.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    if (originTime < 0) {
      return "00:00";
    } else if (originTime < 10) {
      return "00:0" + originTime;
    } else {
      int secondCost = originTime % 60;
      int minuteCost = (originTime - secondCost) / 60;
      return zeroCompensation(minuteCost) + ":" + zeroCompensation(secondCost);
    }
  }

  public WPTVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initVideoView(context);
  }

  public WPTVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initVideoView(context);
  }

  /**
   * This constructor also calls initVideoView, so its child views are inflated and bound like the
   * other constructors.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public WPTVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initVideoView(context);
  }

  /**
   * 初始化播放器
   *
   * @param context context
   */
  private void initVideoView(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4721, new Class[]{Context.class}, void.class).isSupported) {
      return;
    }
    // Inflating with this view as the root attaches the layout's children, so the findViewById
    // calls below must come after it.
    LayoutInflater.from(context).inflate(R.layout.layout_video_view, this);
    txCloudVideoView = findViewById(R.id.txCloudVideoView);
    coverImageView = findViewById(R.id.cover);
    ivPlay = findViewById(R.id.ivPlay);
    seekBar = findViewById(R.id.seekBar);
    tvPlayTime = findViewById(R.id.tvPlayTime);
    tvTotalTime = findViewById(R.id.tvTotalTime);
    playButton = findViewById(R.id.play);
    progressBar = findViewById(R.id.progressbar);

    playButton.setOnClickListener(view -> {
      if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4735, new Class[]{View.class}, void.class).isSupported) {
        return;
      }
      startPlay();
    });

    ivPlay.setOnClickListener(view -> {
      if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4734, new Class[]{View.class}, void.class).isSupported) {
        return;
      }
      // Asks the shared manager whether it is playing, which reflects whatever URL the manager
      // last started rather than this view alone.
      if (WPTVideoManager.ins().isPlaying()) {
        pause();
      } else {
        resume();
      }
    });
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      public static ChangeQuickRedirect changeQuickRedirect; //patch的标记

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4736, new Class[]{SeekBar.class, int.class, boolean.class}, void.class).isSupported) {
          return;
        }
        // Treats the bar's progress as a percentage of the duration: with a duration of 200,
        // progress 30 seeks to 200 * 30 / 100 = 60. Only user drags seek, so the setProgress calls
        // in onPlayEvent do not trigger a seek in return.
        if (fromUser && totalDuration > 0) {
          seekTo(totalDuration * progress / 100);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
  }

  /**
   * Pads values below 10 to two digits: 5 becomes "05", while 42 stays "42".
   */
  private String zeroCompensation(int time) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 4733, new Class[]{int.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    StringBuilder stringBuilder;
    if (time < 10) {
      stringBuilder = new StringBuilder();
      stringBuilder.append("0");
      stringBuilder.append(time);
    } else {
      stringBuilder = new StringBuilder();
      stringBuilder.append(time);
      stringBuilder.append("");
    }
    return stringBuilder.toString();
  }

  public VideoItem getItem() {
    return videoItem;
  }

  public TXCloudVideoView getTxCloudVideoView() {
    return txCloudVideoView;
  }

  public String getUrl() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4731, new Class[0], String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // Returns "" with no item, which WPTVideoManager.setTxVodPlayer treats as empty, so it then
    // binds no surface.
    return videoItem == null ? "" : videoItem.getVideoUrl();
  }

  @Override
  public void onNetStatus(Bundle bundle) {
    if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 4729, new Class[]{Bundle.class}, void.class).isSupported) {
      return;
    }
    // Only logs the reported video size; nothing in the view changes.
    int width = bundle.getInt("VIDEO_WIDTH");
    int height = bundle.getInt("VIDEO_HEIGHT");

    String log = "width:[" + width + "],"
        + "height:[" + height + "]";

    TXCLog.d(TAG, log);
  }

  @Override
  public void onPlayEvent(int event, Bundle bundle) {
    if (PatchProxy.proxy(new Object[]{new Integer(event), bundle}, this, changeQuickRedirect, false, 4728, new Class[]{int.class, Bundle.class}, void.class).isSupported) {
      return;
    }
    // Progress events are left out of the log because they arrive over and over during playback.
    if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
      String msg = "TXVodPlayer onPlayEvent event: " + event + ", " + bundle.getString(TXLiveConstants.EVT_DESCRIPTION);
      TXCLog.d(TAG, msg);
    }

    if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
    } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
      // Duration and position are read again on every progress event; a position of 50 in a
      // duration of 200 sets the bar to 50 * 100 / 200 = 25, and the check below avoids dividing
      // by zero before the duration is known.
      totalDuration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION);
      tvTotalTime.setText(getTextTime(totalDuration));
      int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
      if (totalDuration > 0) {
        seekBar.setProgress(progress * 100 / totalDuration);
      }
      tvPlayTime.setText(getTextTime(progress));
    } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
      // At the end of playback the same item is started again through startPlay, which also
      // applies seekTo again.
      startPlay();
    } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
      // The cover fades out over 300 ms and is then set to GONE once the first frame arrives.
      ViewAnimUtils.fadeView(coverImageView, 1, 0, 300, true);
      coverImageView.setVisibility(GONE);
    } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
      // Once the VOD source is prepared, resume rebinds this view's surface and resumes the player
      // chosen by the manager.
      resume();
    } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
      // While loading, the spinner is shown and ivPlay gets the same icon that pause uses.
      progressBar.setVisibility(VISIBLE);
      ivPlay.setImageResource(R.drawable.icon_video_stop);
    } else if (event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
      progressBar.setVisibility(GONE);
      resume();
    } else if (event < 0) {
      String msg = null;
      switch (event) {
        case -2302:
          msg = "获取加速拉流地址失败";
          break;
        case -2303:
          msg = "文件不存在";
          break;
        case -2304:
          msg = "h265解码失败";
          break;
        case -2305:
          msg = "HLS解密key获取失败";
          break;
        case -2306:
          msg = "获取点播文件信息失败";
          break;
        default:
          break;
      }

      if (msg != null) {
        TXLog.i(TAG, msg);
      }
    }
  }

  public void pause() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4726, new Class[0], void.class).isSupported) {
      return;
    }
    ivPlay.setImageResource(R.drawable.icon_video_stop);
    // The manager pauses only if its current player reports that it is playing.
    WPTVideoManager.ins().pause();
    playButton.setVisibility(GONE);
  }

  public void resume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4727, new Class[0], void.class).isSupported) {
      return;
    }
    ivPlay.setImageResource(R.drawable.icon_video_play);
    // The surface is bound to this view before resuming, so the picture appears here even if
    // another view bound the player last.
    WPTVideoManager.ins().setTxVodPlayer(this);
    WPTVideoManager.ins().resume();
    playButton.setVisibility(GONE);
  }

  /**
   * 跳转指定播放位置
   *
   * @param seekTo 播放位置
   */
  public void seekTo(int seekTo) {
    if (PatchProxy.proxy(new Object[]{new Integer(seekTo)}, this, changeQuickRedirect, false, 4725, new Class[]{int.class}, void.class).isSupported) {
      return;
    }
    // Goes straight to the manager, which ignores positions of zero or less and RTMP URLs.
    WPTVideoManager.ins().seek(seekTo);
  }

  /**
   * 是否自动播放
   *
   * @param autoPlay
   */
  public WPTVideoView setAutoPlay(boolean autoPlay) {
    // Only stored here; the manager gets it on the next startPlay.
    isAutoPlay = autoPlay;
    return this;
  }

  /**
   * 显示封面图
   */
  public void setCover() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4723, new Class[0], void.class).isSupported) {
      return;
    }
    try {
      // The cover is made visible before the load, so it shows again while no first frame has
      // arrived; any exception here is only printed.
      coverImageView.setVisibility(VISIBLE);
      ImageLoaders.withContext(getContext())
          .load(videoItem.getCoverUrl())
          .into(coverImageView);
      setBackground(coverImageView.getDrawable());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 静音
   *
   * @param isMute
   */
  public WPTVideoView setMute(boolean isMute) {
    this.isMute = isMute;
    return this;
  }

  /**
   * 设置视频Url和coverUrl
   *
   * @param videoUrl videoUrl
   * @param coverUrl coverUrl
   */
  public WPTVideoView setVideoItem(String videoUrl, String coverUrl) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{videoUrl, coverUrl}, this, changeQuickRedirect, false, 4722, new Class[]{String.class, String.class}, WPTVideoView.class);
    if (result.isSupported) {
      return (WPTVideoView) result.result;
    }
    // Each call replaces the item and shows the new cover at once.
    videoItem = new VideoItem(videoUrl, coverUrl);
    setCover();
    return this;
  }

  /**
   * 播放视频
   */
  public void startPlay() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4724, new Class[0], void.class).isSupported) {
      return;
    }
    // Does nothing without an item or with an empty video URL.
    if (videoItem != null && !TextUtils.isEmpty(videoItem.getVideoUrl())) {
      // The order matters: mute and autoplay are applied to both players, the surface is bound by
      // this view's URL, the seek is sent, and only then does startPlay set curPlayUrl.
      WPTVideoManager.ins()
          .setMute(isMute)
          .setAutoPlay(isAutoPlay)
          .setTxVodPlayer(this)
          .seek(seekTo)
          .startPlay(videoItem.getVideoUrl());
      ivPlay.setImageResource(R.drawable.icon_video_play);
      playButton.setVisibility(GONE);
      // Registered after startPlay because the manager chooses which player gets the listener from
      // curPlayUrl, which startPlay has just set.
      WPTVideoManager.ins().setPlayListener(this);


    }
  }

  public void stop() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4730, new Class[0], void.class).isSupported) {
      return;
    }
    // Stops whichever player the manager's current URL selects, clearing its listener and
    // curPlayUrl, even if another view started it.
    WPTVideoManager.ins().stop();
  }
}
