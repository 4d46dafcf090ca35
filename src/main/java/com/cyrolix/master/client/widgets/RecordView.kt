/*
 * Records voice clips from a single inflated button and hands each finished clip to
 * `recordSaveCallback`. `toggleRecording` starts a recording: it calls `RecordManager.release()`,
 * checks the audio permission, shows a mask over `rootLayout`, records to a new path and posts
 * `timerRunnable` once per second on the main looper. A recording stops on a second tap, on a tap
 * on the mask, or when `duration` reaches 300 ticks. Stopping cancels the timer, stops the
 * recorder, builds a `FileDescription` and dismisses the mask. `recording`, `duration`, `recorder`
 * and `recordPath` carry state between the start and stop paths.
 */
package com.cyrolix.master.client.widgets

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.cyrolix.master.client.R
import com.cyrolix.master.client.record.AudioRecorder
import com.cyrolix.master.client.record.FileDescription
import com.cyrolix.master.client.record.RecordManager
import com.cyrolix.master.client.utils.createAudioPath
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.lib.widgets.WPTShapeTextView
import com.brabenor.wpt.util.DebugLogger
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import java.io.File

class RecordView @JvmOverloads constructor(
    var mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int=0
) : FrameLayout(mContext,attrs, defStyleAttr) {

    /**
     * Must be set before a recording starts; while it is null, `createMaskLayout` does nothing, so
     * no mask or volume view appears.
     */
    var rootLayout: ViewGroup? = null
    private val recordButton: WPTShapeTextView
    private var maskLayout: RecordMaskLayout? = null
    private var volumeView: VolumeView? = null

    private var recorder: AudioRecorder? = null
    private var recording = false
    /**
     * Whole timer ticks since the current start; `resetTimer` sets it back to 0 and
     * `timerRunnable` increments it.
     */
    private var duration = 0
    var recordSaveCallback: ((FileDescription) -> Unit)? = null
    private val tag = "@@@RECORD"
    private val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept after `recorder` is cleared, because `stopAndBuildRecord` checks and may delete this
     * file once the recorder has stopped.
     */
    private var recordPath: String = ""
    private val timerRunnable = object : Runnable {
        override fun run() {
            duration++
            DebugLogger.log(tag, "当前语音已录制:$duration 秒")
            // On the 300th tick the recording stops itself and the runnable is not posted again;
            // every earlier tick reposts it one second later.
            if (duration >= 300) {
                DebugLogger.log(tag, "已到最大限制时间:$duration")
                stopRecording()
            } else {
                handler.postDelayed(this, 1000)
            }
        }
    }


    init {
        inflate(context, R.layout.view_record_btn, this)
        recordButton = findViewById<WPTShapeTextView>(R.id.tvRecord)
    }


    /** 录音按钮文字更新 */
    private fun updateButtonText(start: Boolean) {
        recordButton.text = if (start) "点击停止录音" else "点击开始录音"
    }

    /** 添加录音信息*/
    private fun addRecordInfo(record: FileDescription?) {
        DebugLogger.log(tag, "添加录音信息:${record}")
        // A null record, or one with an empty path, is dropped without calling the callback.
        record?.takeIf { it.path.isNotEmpty() }?.let { rec ->
            recordSaveCallback?.invoke(rec)
        }
    }

    /** 校验录音权限, 未授权时发起申请*/
    private fun checkPermission(): Boolean {
        // Only the denied result is handled, so granting the permission does not start a
        // recording; the user has to tap again.
        if (!AndPermission.hasPermissions(mContext, permissions)) {
            AndPermission.with(mContext).runtime().permission(permissions).onDenied(RecordPermissionDenied).start()
            return false
        }
        return true
    }


    private fun hideMaskLayout() {
        maskLayout?.dismiss()
    }


    /**
     * The flag is cleared first, so a tap that comes in during the stop goes to the start branch.
     */
    private fun stopRecording() {
        recording = false
        updateButtonText(false)
        val record = stopAndBuildRecord()
        DebugLogger.log(tag, "已录制好语音:$record")
        addRecordInfo(record)
        hideMaskLayout()
    }


    private fun startRecording() {
        recording = true
        createMaskLayout()
        updateButtonText(true)
        val path = createAudioPath(context, "teletext")
        startRecordingToFile(path)
    }

    /** 计时器重置*/
    private fun resetTimer() {
        duration = 0
        handler.removeCallbacks(timerRunnable)
    }

    /** 显示并附着遮罩到当前根容器上 */
    private fun createMaskLayout() {
        rootLayout?.let { root ->

            volumeView = VolumeView(mContext).apply { layoutParams = RelativeLayout.LayoutParams(-2, -2) }

            RecordMaskLayout(mContext)
                .apply {

                    // `volumeView!!` is non-null here because it is assigned just above in the
                    // same block.
                    val param = RecordMaskLayout.MaskParam(
                        recordButton,
                        volumeView!!,
                        RecordMaskLayout.MaskParam.State.ROUND_RECT
                    ).also { it.setSize(120, 256) }
                    setMaskParam(param)
                    setCallback(object : RecordMaskLayout.MaskCallback {
                        override fun onMaskClick(actionX: Int) {
                            toggleRecording()
                        }

                        override fun onTargetReady(actionX: Int) {
                            recordButton.setSolidColor(Color.parseColor("#F9E6EA"))
                        }

                        override fun onMaskDismissed(param: RecordMaskLayout.MaskParam?) {
                            recordButton.setSolidColor(Color.parseColor("#0DCA0E2D"))

                        }
                    })
                    // If `show()` returns null, `maskLayout` becomes null and `hideMaskLayout`
                    // later does nothing.
                    maskLayout = show()?.also { it.attachTo(root) }

                }


        }
    }

    /** 开始录音到文件*/
    private fun startRecordingToFile(path: String) {
        recordPath = path
        // If `startRecording` returns false, `recorder` stays null, no amplitude listener is set,
        // and `stopAndBuildRecord` later returns null.
        recorder = AudioRecorder().takeIf { it.startRecording(path, 300) }
        recorder?.setAmplitudeListener { updateVolume(it) }
        // Removing pending posts before posting means only one tick chain runs per recording.
        resetTimer()
        handler.postDelayed(timerRunnable, 1000)
    }

    private fun updateVolume(volume: Int) {
        DebugLogger.log(tag, "音量 db:$volume 分贝")
        volumeView?.updateVolume(volume)
    }

    // ==== 权限回调 ====
    private object RecordPermissionDenied : Action<List<String>> {
        override fun onAction(data: List<String>) {
            ToastUtils.show("请允许录音权限!")
        }
    }

    /** 点击开始或停止录音*/
    fun toggleRecording() {
        if (!recording) {
            DebugLogger.log(tag, "点击了开始录音")
            // This runs before the permission check, so it also happens when the start is aborted.
            RecordManager.release()
            if (!checkPermission()) return
            startRecording()
        } else {
            DebugLogger.log(tag, "点击了停止录音")
            stopRecording()
        }
    }

    /**
     * Returns null when there is no recorder, when stopping throws, or when the file is missing. A
     * clip stopped before the first tick has `duration` 0; it is deleted, a toast is shown, and
     * null is returned.
     */
    fun stopAndBuildRecord(): FileDescription? {
        try {
            handler.removeCallbacks(timerRunnable)
            val rec = recorder ?: return null
            rec.stopRecording()
            recorder = null
        } catch (e: Exception) {
            return null
        }
        val file = File(recordPath)
        return if (file.exists()) {
            val d = duration
            // The `return null` inside `run` exits `stopAndBuildRecord` itself, not just the
            // lambda.
            d.takeIf { it >= 1 }?.let { FileDescription(recordPath, it) } ?: run {
                ToastUtils.show("录音时间太短")
                file.delete()
                return null
            }
        } else {
            null
        }
    }
}
