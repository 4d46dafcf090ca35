/*
 * Plays one video on a pager page through a TXVodPlayer, with a cover image, a play button, a
 * controller bar and a seek bar. newInstance packs the URL and cover into arguments, and onCreate
 * reads them back. onViewCreated binds the views, loads the cover with Glide, builds the player
 * and its listeners, then starts playback. Player events and user actions meet in three flags:
 * paused, userPaused and playFinished. Lifecycle pauses use the same paused flag, so onResume
 * restarts only videos the user did not stop by hand, and onDestroyView releases the player.
 */
package com.cyrolix.master.client.widgets.zoomviewpager

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.cyrolix.master.client.R
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import java.util.HashMap
import java.util.Locale

/**
 * Every view field is lateinit and is set only in onViewCreated, so the helpers that touch views
 * depend on that call having run.
 */
class VideoItemFragment : Fragment() {

    /**
     * userPaused marks a pause chosen with the bottom button and keeps onResume from restarting
     * the video; paused is also set by onPause and by a seek-bar drag.
     */
    private var userPaused = false//user click pause
    private var paused = false//user click pause or on pause
    private var playFinished = false//current video has finished

    private var videoUrl = ""
    private var videoCover = ""

    private var player: TXVodPlayer? = null
    private lateinit var videoView: TXCloudVideoView
    private lateinit var coverImageView: ImageView
    private lateinit var btnClose: ImageButton
    private lateinit var btnPlay: Button
    private lateinit var btnPlayBottom: Button
    private lateinit var tvDuration: TextView
    private lateinit var tvDurationCurrent: TextView
    private lateinit var layoutVideoController: View
    private lateinit var videoSeekBar: SeekBar

    /**
     * Seek bar range; positions are mapped between player time and 0..maxProgress by proportion.
     */
    private var maxProgress = 1000

    private var viewCache: HashMap<Any, Any>? = null


    /**
     * Clears both pause flags before startPlay, so progress events are drawn at once; the cover
     * stays up until PLAY_EVT_PLAY_BEGIN hides it.
     */
    private fun playVideo(videoUrl: String) {
        paused = false
        userPaused = false
        btnPlay.visibility = View.INVISIBLE
        btnPlayBottom.setBackgroundResource(R.drawable.ic_round_pause_white)
        player?.startPlay(videoUrl)
    }

    /**
     * Sets paused without touching userPaused, so callers other than the user (onPause, a seek
     * drag) leave the later resume decision open.
     */
    private fun pauseVideo() {
        paused = true
        btnPlay.visibility = View.VISIBLE
        btnPlayBottom.setBackgroundResource(R.drawable.ic_round_play_white)
        player?.pause()
    }

    /**
     * Also hides the cover, which matters when resuming after a video ended, since resetPlayback
     * showed the cover again.
     */
    private fun resumeVideo() {
        btnPlay.visibility = View.INVISIBLE
        coverImageView.visibility = View.INVISIBLE
        paused = false
        userPaused = false
        btnPlayBottom.setBackgroundResource(R.drawable.ic_round_pause_white)
        player?.resume()
    }

    private fun resetProgress() {
        videoSeekBar.progress = 0
        tvDurationCurrent.text = "00:00"
    }

    private fun resetPlayback() {
        resetProgress()
        coverImageView.visibility = View.VISIBLE
        btnPlay.visibility = View.VISIBLE
        btnPlayBottom.setBackgroundResource(R.drawable.ic_round_play_white)
        userPaused = false
        paused = true
    }

    private fun updateProgress(progressMs: Int, progressBuffer: Int, duration: Int) {
        // Progress is scaled to the 0..maxProgress range of the seek bar, e.g. 30000 ms of a
        // 120000 ms video gives 1000 * 30000 / 120000 = 250. The bars are left as they are
        // while the duration is 0, and the product is taken as Long so long videos do not
        // wrap.
        if (duration > 0) {
            videoSeekBar.progress = (maxProgress.toLong() * progressMs / duration).toInt()
            videoSeekBar.secondaryProgress = (maxProgress.toLong() * progressBuffer / duration).toInt()
        }
        tvDuration.text = formatTime(duration)
        tvDurationCurrent.text = formatTime(progressMs)
    }

    /**
     * Turns milliseconds into mm:ss, or hh:mm:ss once an hour is reached: 95000 gives 95 s and
     * "01:35", 3725000 gives 1 h, 2 min, 5 s and "01:02:05". Locale.US keeps the digits Western.
     */
    private fun formatTime(time: Int): String {
        val totalSeconds = time / 1000
        val seconds: Int = totalSeconds % 60
        val minutes: Int = totalSeconds / 60 % 60
        val hours: Int = totalSeconds / 3600
        return if (hours > 0) {
            java.lang.String.format(
                Locale.US, "%02d:%02d:%02d", hours, minutes, seconds
            )
        } else {
            java.lang.String.format(
                Locale.US, "%02d:%02d", minutes, seconds
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoView = view.findViewById(R.id.videoView)
        coverImageView = view.findViewById(R.id.coverImageView)
        btnClose = view.findViewById(R.id.btnClose)
        btnPlay = view.findViewById(R.id.btnPlay)
        btnPlayBottom = view.findViewById(R.id.btnPlayBottom)
        tvDuration = view.findViewById(R.id.tvDuration)
        tvDurationCurrent = view.findViewById(R.id.tvDurationCurrent)
        layoutVideoController = view.findViewById(R.id.layoutVideoController)
        videoSeekBar = view.findViewById(R.id.videoSeekBar)
        // The bar gets the same maxProgress that updateProgress and the seek listener scale
        // against.
        videoSeekBar.max = maxProgress

        Glide.with(this).load(videoCover).into(coverImageView)
        // A tap on the video shows or hides the controller bar.
        videoView.setOnClickListener {
            if (layoutVideoController.visibility != View.VISIBLE) {
                layoutVideoController.visibility = View.VISIBLE
            } else {
                layoutVideoController.visibility = View.INVISIBLE
            }
        }

        // The player is created with the view and stopped when the view is destroyed.
        player = TXVodPlayer(requireContext())
        player?.setPlayerView(videoView)
        player?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
        player?.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(
                player: TXVodPlayer?,
                event: Int,
                param: Bundle,
            ) {
                when (event) {
                    // startPlay begins playback right away, so if the fragment was paused before
                    // the first frame arrived, the player is paused again here.
                    TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME -> {
                        Log.e("TXLiveConstants", "PLAY_EVT_RCV_FIRST_I_FRAME")
                        if (paused) {
                            this@VideoItemFragment.player?.pause()
                        }
                    }
                    TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                        // Progress is ignored while paused, which includes the time the user drags
                        // the seek bar, so events do not move the thumb under the finger; after
                        // the end, no further update is drawn.
                        if (!playFinished && !paused) {
                            // buffered, current and total positions in ms
                            val progress =
                                param.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS)
                            val evtProgress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS)
                            val duration =
                                param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS)
                            updateProgress(evtProgress, progress, duration)
                            Log.e("TXLiveConstants", "PLAY_EVT_PLAY_PROGRESS")
                        }
                    }
                    TXLiveConstants.PLAY_EVT_PLAY_END -> {
                        playFinished = true
                        Log.e("TXLiveConstants", "PLAY_EVT_PLAY_END")
                        // The cover and play button come back, userPaused is cleared and paused is
                        // set, so the play buttons call resumeVideo on the finished video.
                        resetPlayback()
                    }
                    TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                        Log.e("TXLiveConstants", "PLAY_EVT_PLAY_BEGIN")
                        playFinished = false
                        coverImageView.visibility = View.INVISIBLE
                    }
                    else -> {

                    }
                }

            }

            override fun onNetStatus(player: TXVodPlayer?, boundle: Bundle?) {
            }
        })
        videoSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeks in the player's own duration units: a duration of 120 with the thumb at
                // 250 seeks to 120 * 250 / 1000 = 30. Playback then resumes unless the user had
                // paused it with the bottom button.
                player?.let { it.seek(it.duration * seekBar.progress / maxProgress) }
                if (!userPaused) {
                    resumeVideo()
                }
            }

            // Pausing at drag start sets paused, which keeps progress events from moving the bar
            // during the drag.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                pauseVideo()
            }

            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                byUser: Boolean,
            ) {
                if (!byUser) {
                    return
                }
                player?.let { player ->
                    val duration = (player.duration * 1000).toInt()
                    val newPosition = (duration.toLong() * progress / maxProgress).toInt()
                    tvDurationCurrent.text = formatTime(newPosition)
                }
            }
        })

        btnPlay.setOnClickListener {
            resumeVideo()
        }
        btnClose.setOnClickListener {
            activity?.finish()
        }
        // A pause from this button sets userPaused, so neither onResume nor the end of a seek drag
        // restarts the video.
        btnPlayBottom.setOnClickListener {
            if (paused) {
                resumeVideo()
            } else {
                userPaused = true
                pauseVideo()
            }
        }
        // Playback starts as soon as the views exist; the listeners above are already attached, so
        // the first events reach them.
        playVideo(videoUrl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is stopped and dropped here, so later player?. calls do nothing.
        player?.stopPlay(true)
        player = null
        clearViewCache()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getInt(KEY_INDEX, -1)
            // The URL and cover come from the bundle written by newInstance.
            videoUrl = it.getString(KEY_VIDEO_URL, "")
            videoCover = it.getString(KEY_VIDEO_COVER, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_item, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity())[MediaPagerViewModel::class.java]
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.stopPlay(true)
        videoView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Every lifecycle pause goes through pauseVideo and leaves userPaused as it was.
        pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        // A video the user paused by hand stays paused when the fragment comes back.
        if (!userPaused && paused) {
            resumeVideo()
        }
    }

    fun clearViewCache() {
        // Clearing is skipped while viewCache is null.
        viewCache?.clear()
    }

    companion object {

        private const val KEY_INDEX = "index"
        private const val KEY_VIDEO_URL = "videoUrl"
        private const val KEY_VIDEO_COVER = "videoCover"

        /**
         * Values go into the arguments bundle rather than fields because the bundle is kept when
         * the system recreates the fragment.
         */
        fun newInstance(index: Int, url: String?, coverUrl: String?) =
            VideoItemFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_INDEX, index)
                    putString(KEY_VIDEO_URL, url)
                    putString(KEY_VIDEO_COVER, coverUrl)
                }
            }
    }
}
