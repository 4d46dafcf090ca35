/*
 * Shows one list item's video with a cover image, a play button, and a seek bar with elapsed and
 * total time, and drives playback through the shared WPTListVideoManager. setVideoItem stores the
 * URLs and shows the cover. startPlay pauses whatever was playing, pushes this view's mute,
 * auto-play and start position into the manager, binds this view's surface, starts the URL and
 * registers this view as the player listener. Player events then return through onPlayEvent, which
 * updates the labels and seek bar, hides the cover on the first frame, resumes once prepared or
 * loaded, and restarts playback when it ends.
 */
package com.brabenor.wpt.videoplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brabenor.wpt.util.ViewAnimUtils;

import image.loader.ImageLoaders;

public class WPTListVideoView extends FrameLayout implements ITXLivePlayListener {

    /**
     * Null until setVideoItem runs; pause and setCover read it directly, while startPlay and
     * getUrl check for null first.
     */
    private VideoItem videoItem;
    private TXCloudVideoView txCloudVideoView;
    private ProgressBar progressBar;
    private ImageView coverImageView, playButton, ivPlay;
    private AppCompatSeekBar seekBar;
    private LinearLayout layoutSeekBar;
    private TextView tvPlayTime;
    private TextView tvTotalTime;
    /**
     * Latest duration reported by progress events; it stays 0 until the first one, and while it is
     * 0 user drags do not seek.
     */
    private int totalDuration;

    private static String TAG = "TXListVideoView";

    /**
     * Applied to the manager only in startPlay, so changing this or isAutoPlay takes effect on the
     * next start.
     */
    public boolean isMute = true;
    public boolean isAutoPlay = false;
    /**
     * Start position passed to the manager's seek; the default 0 means no seek.
     */
    public int seekTo = 0;

    public WPTListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public WPTListVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public WPTListVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WPTListVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView(context);
    }

    private void initVideoView(Context context) {
        // Sets up child views and click handlers.
        inflate(context, R.layout.layout_list_video_view, this);

        txCloudVideoView = findViewById(R.id.txCloudVideoView);
        coverImageView = findViewById(R.id.cover);
        playButton = findViewById(R.id.play);
        progressBar = findViewById(R.id.progressbar);

        ivPlay = findViewById(R.id.ivPlay);
        layoutSeekBar = findViewById(R.id.layoutSeekBar);
        seekBar = findViewById(R.id.seekBar);
        tvPlayTime = findViewById(R.id.tvPlayTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);

        playButton.setOnClickListener(view -> {
            startPlay();
        });
        // Toggles on the manager's shared playing state, which reflects the current URL's player
        // rather than this view in particular.
        ivPlay.setOnClickListener(view -> {
            if (WPTListVideoManager.ins().isPlaying())
                pause();
            else
                resume();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek: setProgress calls from onPlayEvent also fire this callback
                // and would otherwise seek on every progress tick. For a duration of 120 at 50%,
                // the target is 120*50/100 = 60.
                if (fromUser) {
                    if (totalDuration > 0) {
                        seekTo(totalDuration * progress / 100);
                    }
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
     * 是否显示进度条
     */
    public void isShowProgress(boolean yesOrNo) {
        if (yesOrNo) {
            layoutSeekBar.setVisibility(VISIBLE);
        } else {
            layoutSeekBar.setVisibility(GONE);
        }

    }

    /**
     * Formats a count as mm:ss. Values below 10 are padded directly, so 5 gives 00:05. Larger
     * values are split into minutes and seconds, so 75 gives 01:15. Negative values show 00:00.
     */
    private String getTextTime(int ts) {
        if (ts < 0) {
            return "00:00";
        } else if (ts < 10) {
            return "00:0" + ts;
        } else {
            int minu = ts % 60;
            int sec = (ts - minu) / 60;
            return zeroCompensation(sec) + ":" + zeroCompensation(minu);
        }
    }

    private String zeroCompensation(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return time + "";
        }
    }

    /**
     * setVideoItem must have run first because videoItem is read without a null check. The
     * manager's pause restores the bound view's cover, and the cover here is shown again only if a
     * cover URL exists.
     */
    public void pause() {
        ivPlay.setImageResource(R.drawable.icon_video_stop);
        WPTListVideoManager.ins().pause();
        if (!TextUtils.isEmpty(videoItem.getCoverUrl())) {
            coverImageView.setVisibility(View.VISIBLE);
        }
        playButton.setVisibility(View.GONE);
    }

    public void resume() {
        ivPlay.setImageResource(R.drawable.icon_video_play);
        // Binds this view's surface before resuming so the resumed picture lands here even if
        // another view was bound last.
        WPTListVideoManager.ins().setTxVodPlayer(this);
        WPTListVideoManager.ins().resume();
        playButton.setVisibility(View.GONE);
    }

    public void setCover() {
        // An empty cover URL hides the image. Any exception, including one from a null videoItem,
        // is printed and swallowed. The background is taken from whatever drawable the image view
        // holds at this point.
        try {
            if (TextUtils.isEmpty(videoItem.getCoverUrl())) {
                coverImageView.setVisibility(View.GONE);
                return;
            }
            coverImageView.setVisibility(View.VISIBLE);
            ImageLoaders.withContext(getContext())
                    .load(videoItem.getCoverUrl())
                    .into(coverImageView);

            setBackground(coverImageView.getDrawable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WPTListVideoView setVideoItem(String videoUrl, String coverUrl) {
        this.videoItem = new VideoItem(videoUrl, coverUrl);
        setCover();
        return this;
    }

    public void startPlay() {
        if (videoItem == null || TextUtils.isEmpty(videoItem.getVideoUrl())) return;

        // The pause runs while curPlayUrl still holds the previous URL and gives the previously
        // bound view its cover back; the chain then configures and binds this view before
        // startPlay switches curPlayUrl.
        WPTListVideoManager.ins().pause();
        WPTListVideoManager.ins().setMute(isMute)
                .setAutoPlay(isAutoPlay)
                .setTxVodPlayer(this)
                .seek(seekTo)
                .startPlay(videoItem.getVideoUrl());
        playButton.setVisibility(View.GONE);

        ivPlay.setImageResource(R.drawable.icon_video_play);
        // Registered after startPlay because the manager chooses the player for the listener from
        // the URL that startPlay just stored.
        WPTListVideoManager.ins().setPlayListener(this);
    }

    public void seekTo(int i) {
        WPTListVideoManager.ins().seek(i);
    }

    public TXCloudVideoView getTxCloudVideoView() {
        return txCloudVideoView;
    }

    public VideoItem getItem() {
        return videoItem;
    }

    public WPTListVideoView setMute(boolean mute) {
        this.isMute = mute;
        return this;
    }

    public WPTListVideoView setAutoPlay(boolean play) {
        this.isAutoPlay = play;
        return this;
    }

    public void stop() {
        WPTListVideoManager.ins().stop();
    }

    /**
     * Returns an empty string rather than null when no item is set, which the manager treats as
     * nothing to bind.
     */
    public String getUrl() {
        return videoItem == null ? "" : videoItem.getVideoUrl();
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Progress events are left out of the log because they arrive repeatedly during playback.
        if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            String str = "TXVodPlayer onPlayEvent event: " + event + ", " + bundle.getString(TXLiveConstants.EVT_DESCRIPTION);
            TXCLog.d(TAG, str);
        }
        // the playback-begin event needs no handling
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            return;
        }
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            totalDuration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION);
            tvTotalTime.setText(getTextTime(totalDuration));
            if (totalDuration > 0) {
                // The seek bar runs from 0 to 100, so progress 30 of a 120 duration gives 25; with
                // a zero duration the bar is left as it is.
                seekBar.setProgress(progress * 100 / totalDuration);
            }
            tvPlayTime.setText(getTextTime(progress));
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // Reaching the end restarts the same item through startPlay, so playback loops and
            // seeks to seekTo again.
            startPlay();
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            // The cover fades out over 300 ms once the first picture frame arrives, and is then
            // hidden.
            ViewAnimUtils.fadeView(coverImageView, 1, 0, 300, true);
            coverImageView.setVisibility(View.GONE);
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            resume();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            ivPlay.setImageResource(R.drawable.icon_video_stop);
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
            progressBar.setVisibility(View.GONE);
            resume();
        } else if (event < 0) {
            String msg = null;
            switch (event) {
                case TXLiveConstants.PLAY_ERR_GET_PLAYINFO_FAIL:
                    msg = "获取点播文件信息失败";
                    break;
                case -2305:
                    msg = "HLS解密key获取失败";
                    break;
                case TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND:
                    msg = "文件不存在";
                    break;
                case -2302:
                    msg = "获取加速拉流地址失败";
                    break;
                case TXLiveConstants.PLAY_ERR_HEVC_DECODE_FAIL:
                    msg = "h265解码失败";
                    break;
            }
            if (msg != null) {
                TXLog.i(TAG, msg);
            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }
}
