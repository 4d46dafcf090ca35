/*
 * Plays one repeating vibration pattern at a time through a single held Vibrator, which
 * stopVibration cancels and releases.
 */
package com.brabenor.wpt.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator

object VibratorHelper {
    private var vibrator:Vibrator? = null
    /**
     * 持续震动
     * 使用：
     * VibratorHelper.startVibration(this) 开启震动持续震动
     * VibratorHelper.stopVibration() 关闭震动
     */
    @SuppressLint("MissingPermission")
    fun startVibration(context: Context) {
        // Cancels any pattern already playing, so two never overlap.
        stopVibration()
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val pattern = longArrayOf(800, 500, 400, 300) // 停止 开启 停止 开启
        val repeat = 0 // 从pattern数组第几个位置开始循环震动
        // With repeat 0 the whole 800/500/400/300 ms cycle loops until stopVibration is called.
        vibrator?.vibrate(pattern, repeat)
    }


    /**
     * 关闭震动
     */
    @SuppressLint("MissingPermission")
    fun stopVibration() {
        vibrator?.cancel()
        vibrator = null
    }

}
