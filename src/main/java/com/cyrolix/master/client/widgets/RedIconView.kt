/*
 * Makes the view blink by switching it between VISIBLE and INVISIBLE every `interval`
 * milliseconds, in a coroutine on the main dispatcher. `startFlash` cancels any earlier job first,
 * so only one loop runs at a time. `stopFlash` and detaching from the window cancel the job and
 * leave the view VISIBLE.
 */
package com.cyrolix.master.client.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RedIconView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    /** 闪烁间隔 (单位毫秒) */
    var interval: Long = 300L

    private var flashJob: Job? = null

    fun startFlash() {
        stopFlash()

        flashJob = GlobalScope.launch(Dispatchers.Main) {
            while (isActive) {
                // `interval` is read on every loop, so a change takes effect from the next delay.
                delay(interval)
                visibility = if (visibility == VISIBLE) INVISIBLE else VISIBLE
            }
        }
        flashJob?.start()
    }

    fun stopFlash() {
        flashJob?.cancel()
        flashJob = null
        visibility = VISIBLE
    }

    override fun onDetachedFromWindow() {
        stopFlash()
        super.onDetachedFromWindow()
    }

}
