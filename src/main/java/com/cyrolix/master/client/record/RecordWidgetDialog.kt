/*
 * Shows a full-screen recording overlay while an AudioRecorder writes to savePath, with a
 * main-thread ticker counting seconds and amplitude updates swapping the volume icon.
 * startRecording checks permission and the mic, starts the recorder, shows the dialog and
 * schedules the ticker. stopRecording dismisses the dialog, cancels the ticker and stops the
 * recorder, then keeps or deletes the file based on touchState and the elapsed seconds.
 * recordCallback receives the result only when the ticker reaches maxDuration; otherwise the
 * result is only returned from stopRecording. setTouchState and updateVolumeIcon do nothing until
 * onCreateView has set rootView.
 */
package com.cyrolix.master.client.record

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.res.DrawableRes
import app.res.IdRes
import app.res.LayoutRes
import app.res.VolumeRes
import com.blankj.utilcode.util.ActivityUtils
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import java.io.File

class RecordWidgetDialog : DialogFragment() {
    /**
     * A value of 1 makes stopRecording delete the file and return null.
     */
    private var touchState = 0 // 0:正常，1:上滑
    private lateinit var rootView: RelativeLayout
    private var recorder: AudioRecorder? = null

    /** 录音时长（秒） */
    private var durationSeconds = 0

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Each run counts one second and refreshes the label. With maxDuration 120, the 120th run
     * calls stopRecording and hands its result to recordCallback instead of rescheduling itself.
     */
    private val durationTicker = object : Runnable {
        override fun run() {
            durationSeconds++
            rootView.findViewById<TextView>(IdRes.tv_record_duration).let { x ->
                x.text = "录音中: $durationSeconds 秒"
            }
            // 达到最大时长，自动结束录音
            if (durationSeconds >= maxDuration) {
                recordCallback?.invoke(stopRecording())
            } else {
                handler.postDelayed(this, 1000)
            }
        }
    }

    // 录音保存路径 包含文件名
    private var savePath = ""

    /**
     * Drops any pending tick so that a reused dialog never has two tickers counting at once.
     */
    private fun resetTimer() {
        durationSeconds = 0
        handler.removeCallbacks(durationTicker)
    }

    private fun applyFullScreenLayout() {
        dialog?.window?.let { x ->
            x.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            //确保dialog的宽度与手机屏幕宽度一致
            x.attributes = x.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    private var recordCallback: ((FileDescription?) -> Unit)? = null
    fun setRecordCallback(callback: ((FileDescription?) -> Unit)?) {
        this.recordCallback = callback
    }

    /** 最大录音时长，默认 2 分钟 */
    private var maxDuration = 120

    /**
     * The default is the current field value, so a maxDuration from an earlier call carries over.
     * Without permission, this only requests it and records nothing, so the caller must call
     * again. fm must be non-null.
     */
    fun startRecording(savePath: String, fm: FragmentManager?, tag: String?, maxDuration: Int = this.maxDuration) {
        this.savePath = savePath
        this.maxDuration = maxDuration
        if (AndPermission.hasPermissions(ActivityUtils.getTopActivity(), permissions)) {
            if (!MicAvailabilityChecker.isAvailable()) {
                ToastUtils.show("录音通道被占用")
                return
            }
            // If the recorder's startRecording returns false, recorder stays null, and a later
            // stopRecording returns null.
            recorder = AudioRecorder().takeIf { it.startRecording(savePath, maxDuration) }
            recorder?.setAmplitudeListener { x ->
                updateVolumeIcon(x)
            }
            show(fm!!, tag)
            resetTimer()
            // The first tick comes one second after showing, so durationSeconds counts whole
            // elapsed seconds.
            handler.postDelayed(durationTicker, 1000)
        } else {
            AndPermission.with(ActivityUtils.getTopActivity()).runtime().permission(permissions)
                .onDenied(PermissionDeniedCallback).start()
        }
    }

    /**
     * durationSeconds counts completed ticks. Stopping 0.8 s after the start leaves it at 0, so
     * the file is deleted with a too-short toast. If stopping throws, null is returned and the
     * file is left in place.
     */
    fun stopRecording(): FileDescription? {
        try {
            dismissAllowingStateLoss()
            handler.removeCallbacks(durationTicker)
            val currentRecorder = recorder ?: return null
            currentRecorder.stopRecording()
            recorder = null
        } catch (e: Exception) {
            return null
        }
        val file = File(savePath)
        if (!file.exists()) return null
        if (touchState == 1) {
            // 取消
            file.delete()
            return null
        }
        if (durationSeconds < 1) {
            ToastUtils.show("录音时间太短")
            file.delete()
            return null
        }
        return FileDescription(savePath, durationSeconds)
    }

    /**
     * Thresholds go in steps of ten: 65 maps to vol_03, anything under 50 (including negatives) to
     * vol_01, and 90 or more to vol_06.
     */
    fun updateVolumeIcon(volume: Int) {
        if (!this::rootView.isInitialized) return
        when (volume) {
            in Int.MIN_VALUE..49 -> {
                rootView.findViewById<ImageView>(IdRes.iv_db).setImageResource(VolumeRes.vol_01)
            }

            in 50..59 -> {
                rootView.findViewById<ImageView>(IdRes.iv_db).setImageResource(VolumeRes.vol_02)
            }

            in 60..69 -> {
                rootView.findViewById<ImageView>(IdRes.iv_db).setImageResource(VolumeRes.vol_03)
            }

            in 70..79 -> {
                rootView.findViewById<ImageView>(IdRes.iv_db).setImageResource(VolumeRes.vol_04)
            }

            in 80..89 -> {
                rootView.findViewById<ImageView>(IdRes.iv_db).setImageResource(VolumeRes.vol_05)
            }

            else -> {
                // > 89
                rootView.findViewById<ImageView>(IdRes.iv_db).setImageResource(VolumeRes.vol_06)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutRes.dialog_record_widget, container, false)
        rootView = view.findViewById(IdRes.rootView)
        return view
    }

    /**
     * Layout changes are applied here, in onStart, because dialog.window exists by this point.
     */
    override fun onStart() {
        super.onStart()
        applyFullScreenLayout()
    }

    /**
     * Any state other than 0 or 1 is stored but changes no view, and stopRecording treats only 1
     * as a cancel.
     */
    fun setTouchState(state: Int) {
        if (!this::rootView.isInitialized) return
        touchState = state
        when (touchState) {
            0 -> {
                rootView.findViewById<TextView>(IdRes.tv_record_duration).visibility = View.VISIBLE
                rootView.findViewById<ImageView>(IdRes.tv_cancel).visibility = View.GONE
                rootView.findViewById<TextView>(IdRes.tv_tip).text = "上滑取消"
                rootView.findViewById<FrameLayout>(IdRes.fl_record).setBackgroundResource(
                    DrawableRes.bg_b2000_r10)
                rootView.setBackgroundColor(Color.TRANSPARENT)
            }

            1 -> {
                rootView.findViewById<TextView>(IdRes.tv_record_duration).visibility = View.GONE
                rootView.findViewById<ImageView>(IdRes.tv_cancel).visibility = View.VISIBLE
                rootView.findViewById<TextView>(IdRes.tv_tip).text = "松开手指,取消发送"
                rootView.findViewById<FrameLayout>(IdRes.fl_record)
                    .setBackgroundColor(Color.TRANSPARENT)
                // An ARGB value with alpha 0x66 (about 40%) darkens the whole overlay while the
                // cancel gesture is active.
                rootView.setBackgroundColor(0x66000000)
            }
        }
    }

    private object PermissionDeniedCallback : Action<List<String>> {
        override fun onAction(data: List<String>?) {
            ToastUtils.show("请允许录音权限!")
        }
    }

    private val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    companion object {
        // Builds cacheDir/FBIWARNING/<prefix>_<millis>.mp3. For example, prefix "a" gives
        // ".../FBIWARNING/a_<millis>.mp3", the default "" gives "_<millis>.mp3", and a null prefix
        // is concatenated as "null". mkdir creates only that one directory level.
        fun buildRecordPath(context: Context?, prefix: String? = ""): String {
            return File(
                context?.cacheDir?.absolutePath, "FBIWARNING"
            ).apply {
                if (!exists()) {
                    mkdir()
                }
            }.absolutePath + "/" + prefix + "_" + System.currentTimeMillis() + ".mp3"
        }
    }
}
