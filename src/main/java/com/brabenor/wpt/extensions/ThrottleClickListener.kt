/*
 * Click listener base that passes a click to onValidClick only if at least intervalMillis has
 * elapsed since the last accepted click; otherwise the click goes to onTooFrequent.
 */
package com.brabenor.wpt.extensions

import android.view.View
import kotlin.math.abs

/**
 * View扩展时间防抖点击
 */
abstract class ThrottleClickListener(private val intervalMillis: Long) : View.OnClickListener {

    /**
     * Starts at 0, so the first click passes unless the interval is very large.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // 判断两次点击间隔是否大于等于指定的时间长度
        if (abs(System.currentTimeMillis() - lastClickTime) >= intervalMillis) {
            onValidClick(v)
            // The time is stamped after the handler returns, and rejected clicks never update it.
            lastClickTime = System.currentTimeMillis()
        } else {
            onTooFrequent(v)
        }
    }

    open fun onTooFrequent(v: View) {

    }

    abstract fun onValidClick(v: View)

}
