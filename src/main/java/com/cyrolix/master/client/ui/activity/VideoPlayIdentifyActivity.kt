/*
 * Plays a recorded video, chosen by two intent extras, with a horizontal strip of snapshot cards;
 * tapping a card seeks the player to that card's time. onCreate prepares the player, registers
 * click handlers and the playback LiveData observer, builds the strip, and only then asks
 * VideoPlayViewModel to load. When data arrives, the observer starts playback, shows the panel
 * toggle only if there are cuts, and fills the adapter. panelState records whether the strip is
 * shown, and the expand and collapse animations flip it. The lifecycle callbacks pause, resume and
 * tear down the player.
 */
package com.cyrolix.master.client.ui.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.annotation.Label
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.bean.SnapshotBean
import com.cyrolix.master.client.viewmodel.VideoPlayViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.brabenor.wpt.extensions.DimenUtils.dpToPx
import com.brabenor.wpt.lib.widgets.WPTShapeLinearLayout
import com.brabenor.wpt.util.CommonUtils
import com.brabenor.wpt.videoplayer.WPTVideoManager
import com.brabenor.wpt.videoplayer.WPTVideoView
import image.loader.ImageLoaders

/**
 * @desc 视频identify播放页
 */
@Label(value = "jzg://app/master/video/identify")
class VideoPlayIdentifyActivity : BaseActivity() {
    /**
     * The viewModels delegate creates the view model on first access and keeps it across
     * configuration changes; getViewModel is the only reader.
     */
    private val viewModelLazy by viewModels<VideoPlayViewModel>()
    private lateinit var snapshotAdapter: SnapshotAdapter
    /**
     * It starts at 2, so the first tap on the toggle expands the strip.
     */
    private var panelState = 2 // 1-展开,2-收起

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_play_identify)
        initVideo()
        bindListeners()
        initRecycler()
        // The load runs only when both extras are non-empty; otherwise the screen stays with an
        // idle player and an empty strip.
        val identUri = intent.getStringExtra("identUri")
        val liveUniqUri = intent.getStringExtra("liveUniqUri")
        if (!identUri.isNullOrEmpty() && !liveUniqUri.isNullOrEmpty()) {
            getViewModel().loadLivePlayback(identUri, liveUniqUri)
        }
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(
                this, RecyclerView.HORIZONTAL, false
        )
        // The adapter starts with no data and is filled later by setNewData in the playback
        // observer.
        snapshotAdapter = SnapshotAdapter(null)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = snapshotAdapter
        // The position indexes the adapter's current data, so the seek uses the timeNode of the
        // snapshot that was tapped.
        snapshotAdapter.setOnItemClickListener { _, _, position ->
            findViewById<WPTVideoView>(R.id.videoView).seekTo(
                    snapshotAdapter.data[position].timeNode
            )
        }
    }

    private fun initVideo() {
        findViewById<WPTVideoView>(R.id.videoView).isAutoPlay = true
        findViewById<WPTVideoView>(R.id.videoView).isMute = false
    }

    private fun bindListeners() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
        findViewById<WPTShapeLinearLayout>(R.id.layoutOpenDetail).setOnClickListener {
            // Any value other than 2 counts as expanded, so a tap collapses the strip.
            if (panelState == 2) {
                expandDetail()
            } else {
                collapseDetail()
            }
        }
        findViewById<WPTVideoView>(R.id.videoView).setOnClickListener {
            // 视频暂停与开始
            togglePlayback()
        }

        // The observer is registered before initRecycler assigns the lateinit snapshotAdapter.
        // LiveData only delivers once the activity is started, which is after onCreate returns, so
        // the adapter exists by the time this lambda runs.
        getViewModel().getPlaybackLiveData().observe(this) {
            if (it.data != null) {
                this.findViewById<WPTVideoView>(R.id.videoView)
                    .setVideoItem(it.data?.videoUrl, it.data?.coverUrl)
                this.findViewById<WPTVideoView>(R.id.videoView).startPlay() // 开始播放
                // A null or empty cuts list hides the toggle, so the user cannot open an empty
                // strip.
                if (it.data?.cuts.isNullOrEmpty()) {
                    this.findViewById<WPTShapeLinearLayout>(R.id.layoutOpenDetail).visibility =
                        View.GONE // 隐藏底部按钮
                } else {
                    this.findViewById<WPTShapeLinearLayout>(R.id.layoutOpenDetail).visibility =
                        View.VISIBLE
                }
                // The adapter's data is replaced on every emission instead of being appended to.
                snapshotAdapter.setNewData(it.data?.cuts)
            }
        }
    }

    private fun expandDetail() {
        // 动画展开
        val layoutHeight = CommonUtils.dpToPx(this, 114f).toFloat()
        val animatorUp = ObjectAnimator.ofFloat(
                findViewById<RecyclerView>(R.id.recyclerView), "translationY", layoutHeight, 0f
        )
        val animatorUpRoot = ObjectAnimator.ofFloat(
                findViewById<WPTShapeLinearLayout>(R.id.layoutOpenDetail), "translationY", layoutHeight, 0f
        )
        val animatorAlpha = ObjectAnimator.ofFloat(
                findViewById<RecyclerView>(R.id.recyclerView), "alpha", 0f, 1f
        )
        val animatorRotation = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.ivOpenIcon), "rotation", 0f, 180f
        )
        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The strip is made visible when the animation starts, so it can be seen sliding
                // and fading in. collapseDetail hides it again only when its animation ends.
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // The chained with calls make all four animators run together under one 300 ms duration.
        animatorSet.play(animatorUp).with(animatorUpRoot).with(animatorRotation).with(animatorAlpha)
        animatorSet.duration = 300
        animatorSet.start()
        // panelState changes as soon as the animation starts, so a tap during the animation
        // already toggles to the other direction.
        panelState = 1
    }

    private fun collapseDetail() {
        // 动画收起
        val layoutHeight = CommonUtils.dpToPx(this, 114f).toFloat()
        val animatorUp = ObjectAnimator.ofFloat(
                findViewById<RecyclerView>(R.id.recyclerView), "translationY", 0f, layoutHeight
        )
        val animatorUpRoot = ObjectAnimator.ofFloat(
                findViewById<WPTShapeLinearLayout>(R.id.layoutOpenDetail), "translationY", 0f, layoutHeight
        )
        val animatorAlpha = ObjectAnimator.ofFloat(
                findViewById<RecyclerView>(R.id.recyclerView), "alpha", 1f, 0f
        )
        val animatorRotation = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.ivOpenIcon), "rotation", 180f, 0f
        )
        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The strip is set to GONE only after the fade-out, so it neither takes space nor
                // receives taps while collapsed.
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animatorSet.play(animatorUp).with(animatorUpRoot).with(animatorRotation).with(animatorAlpha)
        animatorSet.duration = 300
        animatorSet.start()
        panelState = 2
    }

    override fun onBackPressed() {
        // The player is paused and stopped before the normal back handling finishes the activity.
        findViewById<WPTVideoView>(R.id.videoView).pause()
        findViewById<WPTVideoView>(R.id.videoView).stop()
        super.onBackPressed()
    }

    private fun togglePlayback() {
        // Whether the video is playing is read from the WPTVideoManager singleton, not from this
        // view.
        if (WPTVideoManager.ins().isPlaying) {
            findViewById<WPTVideoView>(R.id.videoView).pause()
        } else {
            findViewById<WPTVideoView>(R.id.videoView).resume()
        }
    }

    private fun getViewModel(): VideoPlayViewModel {
        return viewModelLazy
    }

    override fun onDestroy() {
        super.onDestroy()
        // This resets the GSY player's global display type and releases every GSY player. It then
        // stops this view and destroys its cloud video view, which the safe call skips if it is
        // null.
        GSYVideoType.setShowType(4)
        GSYVideoManager.releaseAllVideos()
        findViewById<WPTVideoView>(R.id.videoView).stop()
        findViewById<WPTVideoView>(R.id.videoView).getTxCloudVideoView()?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses whenever the activity leaves the foreground.
        findViewById<WPTVideoView>(R.id.videoView).pause()
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes each time the activity returns to the foreground, including on the
        // first start after onCreate.
        findViewById<WPTVideoView>(R.id.videoView).resume()
    }

    /**
     * The adapter is an inner class so that it can reach the activity for mContext, through the
     * base adapter.
     */
    inner class SnapshotAdapter(data: List<SnapshotBean>?) : BaseQuickAdapter<SnapshotBean, BaseViewHolder>(
            R.layout.item_video_snapshot, data
    ) {
        override fun convert(
                helper: BaseViewHolder, item: SnapshotBean?
        ) {
            // A null item binds nothing and leaves the row's previous contents.
            item?.run {
                helper.getView<TextView>(R.id.tvDetail).text = detailText
                helper.getView<ImageView>(R.id.ivSnapshot).let {
                    ImageLoaders.withContext(mContext).loadString(screenshot).into(it)
                }
                val layoutParams = helper.itemView.layoutParams
                // Margins are only applied when the item's layout params are
                // RecyclerView.LayoutParams; otherwise the safe calls skip them.
                val marginLayoutParams =
                    if (layoutParams is RecyclerView.LayoutParams) layoutParams else null
                // The when branches are checked in order. The first card gets a 15 dp start margin
                // and the last a 15 dp end margin, so with exactly one item only the start margin
                // is applied.
                when (helper.adapterPosition) {
                    0 -> {
                        marginLayoutParams?.setMarginStart(15.dpToPx())
                    }
                    (mData?.size ?: 0) - 1 -> {
                        marginLayoutParams?.setMarginEnd(15.dpToPx())
                    }
                }
            }
        }
    }
}
