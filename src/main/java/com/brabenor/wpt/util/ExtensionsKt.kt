/*
 * Small view, text and time helpers; time values are whole seconds, converted to milliseconds or
 * split into a Duration as each function needs.
 */
package com.brabenor.wpt.util

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Example: 3725 gives 1 hour, 2 minutes, 5 seconds; hours are not wrapped at 24.
 */
fun secondsToDuration(seconds: Long): Duration {
    val hours = seconds / 3600
    val mins = (seconds % 3600) / 60
    val secs = (seconds % 3600) % 60
    return Duration(hours.toInt(), mins.toInt(), secs.toInt())
}
/**
 * 防抖动
 * @param throttleMillis 防抖动间隔时间，默认800
 */
fun <T : View> T.clickThrottle(throttleMillis: Long = 800, block: (T) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            // Disabling first means repeat taps are ignored while block runs and until the delayed
            // re-enable fires.
            isEnabled = false//按下后设置不可用
            block(this@clickThrottle)//执行方法
            postDelayed(object : Runnable {
                override fun run() {
                    isEnabled = true
                }
            }, throttleMillis)

        }
    })
}

fun format2TimeStr(seconds: Long, pattern: String): String {
    val sdf = SimpleDateFormat(pattern)
    // The zone is fixed, so output does not follow the device time zone.
    sdf.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    val date = Date(seconds * 1000)
    return sdf.format(date)
}

fun formatHourMinute(seconds: Long): String {
    return format2TimeStr(seconds, "HH:mm")
}

fun applySpans(text: CharSequence, vararg spans: Any): CharSequence {
    return SpannableString(text).also { spannableString ->
        spans.forEach { span ->
            spannableString.setSpan(span, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

fun formatTwoDecimals(value: Float): String {
    // Always two fraction digits, e.g. 2f gives 2.00.
    return DecimalFormat("0.00").format(value)
}

fun padTwoDigits(value: Int): String {
    // Pads only values below 10: 5 gives 05, while 42 stays 42.
    return if (value < 10)
        "0$value"
    else
        "$value"
}
