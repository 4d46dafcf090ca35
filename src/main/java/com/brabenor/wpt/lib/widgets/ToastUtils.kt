/*
 * Shows short custom-view toasts from any thread: each public entry inflates a layout with the
 * application context, fills in the text and, for success or error, an icon, then posts a runnable
 * to the main looper that builds and shows the Toast. Centered toasts go through showToast and
 * ShowToastRunnable, and bottom ones through showToastAtBottom with a pixel offset. Null or empty
 * content returns before any inflation. The nested Toaster object and the two aliases at the end
 * only forward to these companion functions, giving several names for the same behaviour.
 */
package com.brabenor.wpt.lib.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.ObjectUtils
import com.brabenor.wpt.util.ApplicationContextHolder

/**
 * Toast 工具类
 *
 */
class ToastUtils {

    /**
     * The toaster callers reach as `ToastUtils.Toaster`, `ToastUtils.toaster`, `Toaster` or `ToastHelper`.
     */
    object Toaster {
        /**
         * show, showToast and showWarning all produce the same plain-text centered toast.
         */
        @JvmStatic fun show(content: String?) = showMessage(content)
        @JvmStatic fun showToast(content: String?) = showMessage(content)
        @JvmStatic fun showWarning(content: String?) = showMessage(content)
        @JvmStatic fun showError(message: String) = ToastUtils.showError(message)
        @JvmStatic fun showSuccess(message: String) = ToastUtils.showSuccess(message)
        /**
         * Forwards to showMessageAtBottom, so the toast uses the bottom text layout and sits
         * offsetY pixels above the bottom edge.
         */
        @JvmStatic fun showToastWithIcon(content: String?, offsetY: Int) = showMessageAtBottom(content, offsetY)
    }

    companion object {
        /**
         * Exposes the Toaster object as a field for Java callers.
         */
        @JvmField val toaster = Toaster

        /**
         * Read once when the companion is first initialized, so ApplicationContextHolder must
         * already hold a context by then.
         */
        private val appContext: Context = ApplicationContextHolder.getContext()
        /**
         * Every toast is created and shown on the main thread through this handler, whatever
         * thread the caller is on.
         */
        private val mainHandler: Handler  = Handler(Looper.getMainLooper())

        /**
         * 自定义成功、错误弹出frame
         *
         * @param content 内容
         * @param resId 图标
         * @return Toast视图
         */
        private fun createToastView(content: String, @DrawableRes resId: Int, showRotateAnim: Boolean = false): View {
            val view = View.inflate(appContext, R.layout.layout_wpt_toast_icon, null)
            val iv = view.findViewById<ImageView>(R.id.iv)
            val tv = view.findViewById<TextView>(R.id.tv)
            iv.setImageResource(resId)
            if (showRotateAnim) {
                //属性动画，旋转360度，2.5秒
                val objectAnimator = ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f)
                objectAnimator.duration = 2500L
                objectAnimator.start()
            }
            tv.text = content
            return view
        }

        /**
         * 显示Toast
         */
        private fun showToast(view: View) {
            mainHandler.post(
                ShowToastRunnable(
                    view
                )
            )
        }
        class ShowToastRunnable(private val view: View) : Runnable {
            override fun run() {
                // The Toast is built inside run so that its construction happens on the main
                // looper.
                val toast = Toast(appContext)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.duration = Toast.LENGTH_SHORT
                toast.view = view
                toast.show()
            }
        }

        /**
         * 显示Toast
         */
        private fun showToastAtBottom(view: View, offsetY: Int) {
            mainHandler.post(
                ShowBottomToastRunnable(
                    offsetY,
                    view
                )
            )
        }
        class ShowBottomToastRunnable(private val offsetY: Int, private val view: View) : Runnable {
            override fun run() {
                val toast = Toast(appContext)
                // With BOTTOM gravity, offsetY lifts the toast that many pixels above the bottom
                // edge; for example 200 places it 200 px up.
                toast.setGravity(Gravity.BOTTOM, 0, offsetY)
                toast.duration = Toast.LENGTH_SHORT
                toast.view = view
                toast.show()
            }
        }

        /**
         * 错误图标Toast
         *
         * @param message 内容
         */
        @JvmStatic fun showError(message: String) {
            // ObjectUtils.isEmpty treats "" as empty, so an empty message shows nothing.
            if (ObjectUtils.isEmpty(message)) return
            showToast(createToastView(message, R.drawable.toast_icon_fail, false))
        }

        /**
         * 只显示文字
         *
         * @param content 内容
         */
        @JvmStatic fun show(content: String?) = showMessage(content)

        @JvmStatic fun showMessage(content: String?) {
            // Null or "" returns here before any layout is inflated.
            if (ObjectUtils.isEmpty(content)) return
            val toast = View.inflate(appContext, R.layout.layout_wpt_toast_message, null)
            val tv = toast.findViewById<TextView>(R.id.tv)
            tv.text = content
            showToast(toast)
        }

        /**
         * 只显示文字
         *
         * @param content 内容
         */
        @JvmStatic fun showMessageAtBottom(content: String?, offsetY: Int) {
            if (ObjectUtils.isEmpty(content)) return
            val toast = View.inflate(appContext, R.layout.layout_wpt_toast_message_bottom, null)
            val tv = toast.findViewById<TextView>(R.id.tv)
            tv.text = content
            showToastAtBottom(toast, offsetY)
        }

        /**
         * 成功图标Toast
         *
         * @param message 内容
         */
        @JvmStatic fun showSuccess(message: String) {
            if (ObjectUtils.isEmpty(message)) return
            showToast(createToastView(message, R.drawable.toast_icon_success, false))
        }
    }
}

/**
 * Both aliases name the same object, so Toaster.show and ToastHelper.show are the same call.
 */
typealias Toaster = ToastUtils.Toaster
typealias ToastHelper = ToastUtils.Toaster
