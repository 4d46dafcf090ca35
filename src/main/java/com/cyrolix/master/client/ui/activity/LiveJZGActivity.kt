/*
 * Runs one live video appraisal session with a remote user. It fills the header from intent
 * extras, asks the ViewModel to start the live session, and on success hands the video views to
 * the ViewModel and starts preview. After that, the screen is driven by ViewModel LiveData for
 * progress, room status, IM events and exit results. onCreate registers the observers in
 * initViewsEvents before initData starts the session, so no result is missed. Every exit goes
 * through finish, which releases the live room, and the flags isSubmitted and isEndHandled on the
 * ViewModel decide where the session ends and whether the end dialog has already been shown.
 */
package com.cyrolix.master.client.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.ui.dialog.CommitIdentifyInfoDialog
import com.cyrolix.master.client.ui.dialog.CommonAlertDialog
import com.cyrolix.master.client.utils.TimingHelper
import com.cyrolix.master.client.viewmodel.LiveJZGViewModel
import com.brabenor.wpt.util.padTwoDigits
import com.brabenor.wpt.util.secondsToDuration
import com.brabenor.wpt.lib.httpx.retrofit.WPTServerException
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.util.clickThrottle
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.android.synthetic.main.activity_live_jzg.*
import app.router.Router
import app.annotation.Label
import app.upload.UploadManager
import image.loader.ImageLoaders
import kotlin.math.max

@Label("jzg://app/jzg/liveAuthenticat")
class LiveJZGActivity : BaseActivity() {
    /**
     * Scoped to this activity; its isSubmitted, isEndHandled, identUri and cacheKey fields are the
     * state shared by the observers below.
     */
    private val viewModel by viewModels<LiveJZGViewModel>()//获取当前ViewModel
    /**
     * Lazy, so one dialog instance is reused: initData gives it the identUri and initViewsEvents
     * sets its success callback.
     */
    private val submitIdentifyInfoDialog: CommitIdentifyInfoDialog by lazy {
        CommitIdentifyInfoDialog()
    }

    /**
     * Loads the "headImg" extra twice, sharp into the avatar and blurred (BlurTransformation(15,
     * 8)) into the background; a null or empty value skips both loads.
     */
    private fun initUserInfo() {
        val headImg: String? = intent.getStringExtra("headImg")
        val nickName: String? = intent.getStringExtra("nickName")

        val requestOptions = RequestOptions
            .bitmapTransform(BlurTransformation(15, 8))
        if (!TextUtils.isEmpty(headImg)) {
            ImageLoaders.withContext(this@LiveJZGActivity).loadString(headImg!!)
                .into(ivAvatar)
            Glide.with(this)
                .asBitmap()
                .apply(requestOptions)
                .load(headImg)
                .into(ivBg)
        }

        tvUserName.text = nickName

        // Hanging up ends the screen through the hangupResult observer, not here.
        ivStop?.clickThrottle {
            viewModel.hangup()
        }
    }

    /**
     * The server is told this side went offline first, and the given action runs only through
     * offline.
     */
    private fun runPendingAction(action: () -> Unit) {
        viewModel.offline(action)
    }


    @SuppressLint("SetTextI18n")
    private fun showLiveCode(code: String) {
        tvLiveCode.text = "鉴定编号：$code"
    }


    @SuppressLint("SetTextI18n")
    private fun startLiveTiming() {
        // Stops any running timer first, so a repeated 1702 event leaves only one timer writing to
        // the label.
        timingHelper?.stop()
        timingHelper = TimingHelper(
            { millis ->

                val totalSecond = max((millis / 1000), 0L)
                val duration = secondsToDuration(totalSecond)

                val hours = duration.hours
                val minutes = duration.minutes
                val seconds = duration.seconds

                tvLiveTiming.text = "${padTwoDigits(hours)}:${padTwoDigits(minutes)}:${padTwoDigits(seconds)}"

            },
            1000
        )
        // The red indicator flashes every 500 ms while the label is refreshed every 1000 ms.
        redIcon.interval = 500
        redIcon.startFlash()
        timingHelper?.start2()
    }


    /**
     * Confirming goes offline first, and kickOutLinkMic runs only as the action passed to offline.
     */
    private fun showBackConfirm() {
        CommonAlertDialog.Builder(this)
            .setMessageText("正在鉴定中，是否确认断开连接？")
            .setCancelable(false)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                runPendingAction { viewModel.kickOutLinkMic() }
            }
            .show()
    }

    /**
     * Non-cancelable, so the user must acknowledge; going offline with an empty action lets the
     * offlineResult observer close the screen.
     */
    private fun showCancelConnect(content: String?) {
        CommonAlertDialog.Builder(this@LiveJZGActivity).setMessageText(content ?: "连接失败,本次鉴定结束")
            .setCancelable(false).setNatureButton("确定") { _, _ ->
                runPendingAction { }
            }.show()
    }

    private fun showCreateRoomFail(content: String?) {
        CommonAlertDialog.Builder(this@LiveJZGActivity).setMessageText(content ?: "房间创建失败，请退出重试")
            .setCancelable(false).setNatureButton("确定") { _, _ ->
                runPendingAction { }
            }.show()
    }

    /**
     * Must run before initData, because startLive reports through startLiveResult, which is
     * observed here.
     */
    fun initViewsEvents() {
        layoutOff?.clickThrottle {
            showBackConfirm()
        }

        layoutDetail?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Log.e("layoutDetailClick", layoutDetail.isEnabled.toString())
                // The button stays disabled until progress reports -1 or 100, or the network
                // dialog appears. This stops repeated taps from starting overlapping detail
                // requests.
                layoutDetail.isEnabled = false
                // Snapshot progress comes back through the progress LiveData, which re-enables
                // this button.
                viewModel.snapshot(this@LiveJZGActivity)
            }

        })

        layoutResult?.clickThrottle {
            submitIdentifyInfoDialog.show(supportFragmentManager, "submit")
        }

        // After a successful submission only the disconnect button stays visible, and isSubmitted
        // makes the offlineResult observer open the finish page.
        submitIdentifyInfoDialog.successCallback = {
            viewModel.isSubmitted = true
            layoutOff?.visibility = View.VISIBLE
            layoutResult?.visibility = View.GONE
            layoutDetail?.visibility = View.GONE
        }

        // -1 means failure, 100 means done
        viewModel.progress.observe(this) {
            if (it == -1) {
                layoutDetail.isEnabled = true
                circleProgress.setProgress(0f)
            } else if (it == 100) {
                circleProgress.setProgress(100f)
                // The ring is held at full for 100 ms before it resets and the button is enabled
                // again; onDestroy removes this callback if it is still pending.
                handler.postDelayed({
                    layoutDetail.isEnabled = true
                    circleProgress.setProgress(0f)
                }, 100)
            } else {
                circleProgress.setProgress(it.toFloat())
            }
        }

        // In every case the screen finishes; the finish-appraisal route with identUri opens first
        // only after a submission.
        viewModel.offlineResult.observe(this) {
            if (viewModel.isSubmitted) {
                Router.with(activity).withString("identUri", viewModel.identUri).open("jzg://app/master/finishappraisal")
            }
            finish()
        }

        viewModel.hangupResult.observe(this) {
            finish()
        }

        // On success the header is refreshed from connectPollingBean, and the views are handed to
        // initMicLinkManager before preview and room services start.
        viewModel.startLiveResult.observe(this) { it ->
            if (it.isSuccess && it.data != null) {
                ImageLoaders.withContext(this@LiveJZGActivity)
                    .loadString(viewModel.connectPollingBean?.littleAnchorInfo?.headimgurl.orEmpty()).into(ivAvatar)
                tvUserName.text = viewModel.connectPollingBean?.littleAnchorInfo?.nickname
                val txCloudVideoView = txCloudVideoView
                val roundedCornerFragmentLayout = frame_layout_push
                val zoomFrameLayout = frame_layout_pull
                val videoPlayer = video_player
                val loadingBackground1 = loading_background1
                val loadingImageview1 = loading_imageview1
                viewModel.initMicLinkManager(
                    this@LiveJZGActivity, txCloudVideoView, roundedCornerFragmentLayout, zoomFrameLayout,
                    videoPlayer, loadingBackground1, loadingImageview1
                )
                viewModel.startPreviewAndSigAndIMAndRoomService()
            } else {
                // 6050: the user is busy
                if ((it.throwable as? WPTServerException)?.code == 6050) {
                    CommonAlertDialog.Builder(this@LiveJZGActivity)
                        .setMessageText((it.throwable as? WPTServerException)?.msg ?: "当前用户正忙，请稍后发起")
                        .setCancelable(false)
                        .setNatureButton("确定") { _, _ -> finish() }
                        .show()
                } else {
                    ToastUtils.showMessage((it.throwable as? WPTServerException)?.msg ?: "开播失败，请重试")
                    finish()
                }
            }
        }

        // 2000 and 2001 show their dialogs every time they arrive; 2002 is guarded by
        // isEndHandled.
        viewModel.roomStatus.observe(this) {
            when (it.status) {
                2000 -> {
                    showCreateRoomFail(it.content)
                }

                2001 -> {
                    showCancelConnect(it.content)
                }

                2002 -> {
                    // isEndHandled is shared with IM event 1708, so only the first of the two end
                    // signals shows a dialog.
                    if (!viewModel.isEndHandled) {
                        viewModel.isEndHandled = true
                        showCancelConnect("用户已结束鉴定")
                    }
                }
            }
        }

        viewModel.imEvent.observe(this) {
            when (it?.type) {
                // Returns RESULT_OK to the caller with the event's reason as the "reason" extra.
                1703 -> {
                    val intent = Intent()
                    intent.putExtra("reason", it?.reason)
                    setResult(RESULT_OK, intent)
                    finish()
                }

                // 1702 hides the calling view and starts the on-air timer.
                1702 -> {
                    layoutCallView.visibility = View.GONE
                    startLiveTiming()
                }

                1708 -> {
                    if (!viewModel.isEndHandled) {
                        viewModel.isEndHandled = true
                        showCancelConnect("用户已结束鉴定")
                    }
                }
            }
        }
    }

    override fun showNetworkDialog() {
        super.showNetworkDialog()
        // Without this the detail button, disabled on tap, would stay disabled when a network
        // dialog interrupts the snapshot.
        layoutDetail.isEnabled = true
        circleProgress.setProgress(0f)
    }

    override fun finish() {
        // Each exit path, including the observers and dialogs, goes through here, so the live room
        // is released before the activity closes.
        viewModel.releaseLiveRoom()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_jzg)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initUserInfo()
        initViewsEvents()
        initData()
    }

    override fun onDestroy() {
        // Stops the timer and removes pending handler callbacks, so nothing touches views after
        // destruction.
        UploadManager.getInstance().release()
        timingHelper?.stop()
        timingHelper = null
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Back is ignored, so the session ends only through the disconnect, stop or dialog paths.
     */
    override fun onBackPressed() {}

    override fun onPause() {
        super.onPause()
        // The live room is paused and resumed together with the activity.
        viewModel.pauseLiveRoom()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumeLiveRoom()
    }

    /**
     * startLive needs both "littleAnchorUid" and "identUri"; with identUri alone the code label
     * and dialog are still set but no session starts, and with an empty identUri nothing happens.
     */
    fun initData() {
        viewModel.cacheKey = intent.getStringExtra("littleAnchorUid")
        viewModel.identUri = intent.getStringExtra("identUri")
        viewModel.run {
            if (!TextUtils.isEmpty(identUri)) {
                if (!TextUtils.isEmpty(cacheKey)) {
                    startLive(cacheKey!!, identUri!!)
                }
                showLiveCode(identUri!!)
                submitIdentifyInfoDialog.withIdentUri(identUri!!)
            }
        }
    }

    /**
     * Null until the first 1702 event; onDestroy stops it and sets it back to null.
     */
    private var timingHelper: TimingHelper? = null

    /**
     * Created on first use from main-thread callbacks, so its posts run on the main looper.
     */
    private val handler: Handler by lazy { Handler() }
}
