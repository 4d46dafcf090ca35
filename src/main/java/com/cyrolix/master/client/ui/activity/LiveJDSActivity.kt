/*
 * Runs one live appraisal session: it reads the session bean from the intent, gives the video
 * views to LiveJDSViewModel, and reacts to the view model's LiveData for appraisal info,
 * assessment state and room status. onStart resumes the room, onStop pauses it unless the screen
 * is finishing, and onDestroy tears it down and then starts ConnectLooper. EventBus events set two
 * shared flags that decide whether audio is muted. Connection loss and room-status changes end in
 * a non-cancelable alert that finishes the screen and opens the finish-appraisal route with the
 * task URI.
 */
package com.cyrolix.master.client.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.bean.ConnectPollingBean
import com.cyrolix.master.client.ui.dialog.CenterToastStyleDialog
import com.cyrolix.master.client.ui.dialog.CommonAlertDialog
import com.cyrolix.master.client.ui.dialog.EvaluateDetailsDialog
import com.cyrolix.master.client.ui.dialog.ScreenShotAndRecordDialog
import com.cyrolix.master.client.utils.ConnectLooper
import com.cyrolix.master.client.utils.ScreenCaptureHelper
import com.cyrolix.master.client.utils.ScreenshotSaver
import com.cyrolix.master.client.viewmodel.LiveJDSViewModel
import com.brabenor.wpt.eventbus.config.EventBusModel
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.util.DebugLogger
import com.brabenor.wpt.util.applySpans
import com.brabenor.wpt.util.clickThrottle
import kotlinx.android.synthetic.main.activity_live_jds.*
import app.router.Router
import app.annotation.Label
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Label("jzg://app/jzg/livejzg")
class LiveJDSActivity : BaseActivity() {

  private val viewModel by viewModels<LiveJDSViewModel>()

  /**
   * Holds the pending badNetTask so that dismissNetworkDialog and onDestroy can cancel it through
   * this same instance.
   */
  private val handler by lazy {
    Handler()
  }

  /**
   * Stays null until the window first gains focus, so before then the screenshot click and
   * onActivityResult forwarding do nothing.
   */
  private var shareHelper: ScreenCaptureHelper? = null

  private var identDialog: CenterToastStyleDialog? = null
  private var evaluateDialog: EvaluateDetailsDialog? = null

  /**
   * Audio is muted while this flag or mp3Playing is true; see updateMuteState.
   */
  private var recording: Boolean = false
  private var mp3Playing: Boolean = false

  /**
   * Lazy, so one Runnable instance is posted and later removed; a new lambda each time could not
   * be cancelled with removeCallbacks.
   */
  private val badNetTask by lazy {
    Runnable {
      CommonAlertDialog.Builder(this@LiveJDSActivity)
          .setMessageText("连接失败,本次鉴定结束")
          .setCancelable(false)
          .setNatureButton("确定") { _, _ ->
            finish()
            Router.with(this@LiveJDSActivity)
                .withString("taskUri", viewModel.taskUri)
                .open("jzg://app/master/finishappraisal")
          }.show()
    }
  }

  override fun showNetworkDialog() {
    ToastUtils.toaster.show("网络已中断，重新连接中。。。")
    // If the network is not restored within 30 * 1000 = 30000 ms, badNetTask shows the closing
    // alert.
    handler.postDelayed(badNetTask, 30 * 1000)
  }

  override fun dismissNetworkDialog() {
    super.dismissNetworkDialog()
    // Cancels the pending failure alert once the connection is back.
    handler.removeCallbacks(badNetTask)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    super.onActivityResult(requestCode, resultCode, intent)
    // Forwards results to the capture helper so it can complete requests it started.
    shareHelper?.onActivityResult(requestCode, resultCode, intent)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_live_jds)
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    // initFromIntent runs first, so the view model has its session data and activity before views
    // are bound and the room is entered.
    initFromIntent()
    bindPushViews()
    initViewsEvents()
    EventBus.getDefault().register(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Removing the task here keeps the failure alert from being posted after the activity is gone.
    handler.removeCallbacks(badNetTask)
    viewModel.destroyLiveRoom()
    EventBus.getDefault().unregister(this)
    ConnectLooper.start()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventComing(model: EventBusModel) {
    val event = model.event
    // 88/89: recording started/stopped, 96/97: mp3 playback started/stopped, 98: connection failed
    when (event) {
      98 -> {
        showQuitAlert("连接失败,本次鉴定结束")
      }
      89 -> {
        recording = false
        updateMuteState()
      }
      88 -> {
        recording = true
        updateMuteState()
      }
      96 -> {
        mp3Playing = true
        updateMuteState()
      }
      97 -> {
        mp3Playing = false
        updateMuteState()
      }
    }
  }

  override fun onStart() {
    super.onStart()
    viewModel.resumeLiveRoom()
  }

  override fun onStop() {
    super.onStop()
    // When finishing, onDestroy calls destroyLiveRoom, so the pause is skipped.
    if (!isFinishing) {
      viewModel.pauseLiveRoom()
    }
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    if (shareHelper == null) {
      shareHelper = ScreenCaptureHelper(this)
    }
  }

  /**
   * An empty body ignores the back button, so it cannot close the session.
   */
  override fun onBackPressed() {
  }

  fun initFromIntent() {
    // The safe cast yields null if the extra is missing or of another type, and liveInfo is then
    // null as well.
    viewModel.startLive = intent.getSerializableExtra("startLive") as? ConnectPollingBean
    viewModel.liveInfo = viewModel.startLive?.liveRoomInfo
    viewModel.setActivity(this)
  }

  private fun updateMuteState() {
    DebugLogger.log("@@MUTE", "if should mute,mp3:${mp3Playing},record:${recording}")
    // Either flag mutes: mp3 true and recording false gives setMute(true). Only when both are
    // false is audio unmuted.
    if (mp3Playing || recording) {
      setMute(true)
    } else {
      setMute(false)
    }
  }

  fun bindPushViews() {
    ll_detail_evalute.visibility = View.GONE
    ll_result_evalute.visibility = View.GONE
    viewModel.setupViews(
        txCloudPushView,
        frame_layout_push,
        frame_layout_pull,
        video_player,
        loading_background1,
        loading_imageview1,
        ivLiveOffLine)
  }

  fun initViewsEvents() {
    // Throttled to one click per 1000 ms. Captures the screen, saves the bitmap, and opens the
    // dialog with that file and the current URIs.
    ll_detail_evalute?.clickThrottle(1000) {
      shareHelper?.startCapture { screenshot ->
        val file = ScreenshotSaver.saveScreenshot(screenshot)
        ScreenShotAndRecordDialog()
            .apply {
              setSnapFile(file)
              setIdentUri(viewModel.identUri)
              setTaskUri(viewModel.taskUri)
            }
            .show(supportFragmentManager, "screen_shot")
      }
    }
    ll_result_evalute?.clickThrottle {
      // The evaluate dialog is built once and then reused on later clicks, with its URIs refreshed
      // on every click.
      if (evaluateDialog == null) {
        evaluateDialog = EvaluateDetailsDialog()
      }
      evaluateDialog?.apply {
        setTaskUri(viewModel.taskUri)
        setIdentUri(viewModel.identUri)
      }
      evaluateDialog?.show(supportFragmentManager, "evaluate")
    }
    // The room is entered only from the callback that runs after the permission request.
    viewModel.requestPermission(this) {
      viewModel.sigEnterRoomLoginIMJoinAnchor()
    }

    viewModel.liveStatus.observe(this, Observer {
      // Only "anchorOffline" and "kickOut" end the session. Other status values are ignored.
      when (it) {
        "anchorOffline", "kickOut" -> {
          showQuitAlert("鉴真阁已断开连接")
        }
      }
    })
    viewModel.identInfo.observe(this, Observer {
      // Any earlier appraisal toast is dismissed first, so a new appraisal number never stacks a
      // second dialog.
      identDialog?.dismiss()
      tv_live_code.text = "鉴定编号: ${it?.identId}"
      ll_detail_evalute.visibility = View.VISIBLE
      // Shows "开始鉴定" with the appraisal number at 0.875 relative size, for 3000 ms.
      identDialog = CenterToastStyleDialog(this).setMessageAndDuration(
          SpannableStringBuilder().append("开始鉴定").append("\n").append(
              applySpans("鉴定编号: ${it?.identId}", RelativeSizeSpan(0.875f))
          ), 3000
      )
      identDialog?.show()
    })
    viewModel.uniqTagLiveData?.observe(this, Observer {

    })
    viewModel.assessmentState.observe(this, Observer {
      // Comparing with true handles a nullable Boolean: null and false both hide the result
      // button.
      ll_result_evalute.visibility = if (true == it) View.VISIBLE else View.GONE
    })
  }

  private fun showQuitAlert(sequence: CharSequence) {
    CommonAlertDialog.Builder(this)
        .setNatureButton("确定") { _, _ ->
          finish()
          Router.with(this)
              .withString("taskUri", viewModel.taskUri)
              .open("jzg://app/master/finishappraisal")
        }
        .setCancelable(false)
        .setMessage(sequence)
        .show()
  }

  fun onSubmitFailed() {
    ToastUtils.toaster.showError("提交失败")
  }

  fun setMute(mute: Boolean) {
    viewModel.setAudioMuted(mute)
  }
}
