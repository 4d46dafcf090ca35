/*
 * Shows a centered, toast-like message with no dimming behind it, which can dismiss itself after a
 * delay. Callers set the text and delay with setMessageAndDuration before calling show. show then
 * fills tv_msg and, for a positive delay, posts a delayed dismiss on a lazily created Handler;
 * dismiss clears that Handler again.
 */
package com.cyrolix.master.client.ui.dialog

import android.content.Context
import android.os.Handler
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseCenterDialog
import com.brabenor.wpt.lib.widgets.WPTShapeTextView

/** 模仿系统的提示, 请注意子线程调用  */
class CenterToastStyleDialog(context: Context) : BaseCenterDialog(context) {

    private var message: CharSequence? = null
    private var duration: Long = 0
    private val autoHideHandler = lazy {
        return@lazy Handler()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_center_toast_style
    }

    init {
        window?.setDimAmount(0f) // 置空背景色
        setCanceledOnTouchOutside(false)
    }

    fun setMessageAndDuration(msg: CharSequence, duration: Long): CenterToastStyleDialog {
        message = msg
        this.duration = duration
        return this
    }

    override fun show() {
        super.show()
        if (!message.isNullOrEmpty() && contentView != null) {
            findViewById<WPTShapeTextView>(com.cyrolix.master.client.R.id.tv_msg)!!.text = message
        }
        // A duration of zero or less posts nothing, so the dialog stays open until it is dismissed
        // some other way.
        if (duration > 0) {
            autoHideHandler.value.postDelayed(object : Runnable {
                override fun run() {
                    dismiss()
                }
            }, duration)
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (duration > 0) {
            // Removing all pending callbacks keeps the delayed dismiss from firing after an
            // earlier manual dismiss.
            autoHideHandler.value.removeCallbacksAndMessages(null)
        }
    }
}
