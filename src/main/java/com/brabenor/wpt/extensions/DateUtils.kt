/*
 * Date and time helpers that take timestamps in seconds. toDuration splits a count into hours,
 * minutes and seconds. The formatters all go through formatTime in the Asia/Shanghai zone, and the
 * day checks compare formatted calendar dates.
 */
package com.brabenor.wpt.extensions

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object DateUtils {

    /**
     * 秒数解析为时长
     */
    @JvmStatic
    fun toDuration(timestamp: Long): WptDuration {
        // 计算小时、分钟、秒钟
        val hours = (timestamp / 3600).toInt()
        // For example, 3725 gives hours 1 and a remainder of 125, so minutes is 2 and secs is 5.
        val timeUnderHour = timestamp % 3600
        val minutes = (timeUnderHour/60).toInt()
        val secs = (timeUnderHour % 60).toInt()

        return WptDuration(hours, minutes, secs)
    }

    /**
     * 按指定格式格式化日期（Asia/Shanghai 时区）
     *
     * @param timestamp 秒级时间戳
     * @param pattern   格式
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatTime(timestamp: Long, pattern: String): String {
        @SuppressLint("SimpleDateFormat")
        val sdf = SimpleDateFormat(pattern)
        sdf.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        // The input is in seconds, and Date expects milliseconds.
        val timeInMills = (timestamp * 1000)
        val date = Date(timeInMills)
        return sdf.format(date)
    }

    /**
     * 格式化为[HH:mm]格式
     *
     * 例如 11:30
     */
    @JvmStatic
    fun formatHourMinute(timestamp: Long): String {
        return formatTime(timestamp, "HH:mm")
    }

    /**
     * 格式化为[yyyy年MM月dd日]的日期格式
     *
     * 例如：2023年05月18日
     */
    @JvmStatic
    fun formatChineseDate(timestamp: Long): String {
        return formatTime(timestamp, "yyyy年MM月dd日")
    }

    /**
     * 是否是今天
     */
    @JvmStatic
    fun isToday(timestamp: Long): Boolean {
        // Days are matched by their formatted date strings, so two times count as the same day
        // only if they share a calendar date in Asia/Shanghai, not merely if they fall within 24
        // hours of each other.
        return formatChineseDate(timestamp) == formatChineseDate(System.currentTimeMillis() / 1000)
    }

    /**
     * 是否是明天
     */
    @JvmStatic
    fun isTomorrow(timestamp: Long): Boolean {
        // Now plus 86400 seconds gives the reference date to compare against.
        return formatChineseDate(timestamp) == formatChineseDate((System.currentTimeMillis() / 1000) + 60 * 60 * 24)
    }

    /**
     * 是否是昨天
     */
    @JvmStatic
    fun isYesterday(timestamp: Long): Boolean {
        return formatChineseDate(timestamp) == formatChineseDate((System.currentTimeMillis() / 1000) - 60 * 60 * 24)
    }
}
