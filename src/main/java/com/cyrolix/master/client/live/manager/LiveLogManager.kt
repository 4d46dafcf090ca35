/*
 * Logs live-streaming events under a per-category tag and also reports errors by category.
 * logError prints first and then reports. reportLog maps each flag constant to its own exception
 * type.
 */
package com.cyrolix.master.client.live.manager

import com.blankj.utilcode.util.LogUtils
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.evrenor.lib.common.report.ExceptionReporter
import com.evrenor.lib.common.report.ExceptionType

object LiveLogManager {
    private val TAG = LiveLogManager::class.java.name
    const val TIMEOUT = "TIMEOUT"
    const val ROOM = "ROOM"
    const val IM = "IM"
    const val PUSH = "PUSH"
    const val LINK_MIC = "LINK_MIC"

    /**
     * 打印日志
     */
    fun logSuccess(flag: String, log: String) {
        // Success is only printed, never reported.
        printLog(flag, log)
    }


    fun logError(flag: String, log: String) {
        printLog(flag, log)
        reportLog(flag, log)
    }

    fun printLog(flag: String, log: String) {
        // The tag joins the class name and the flag, for example
        // "com.cyrolix.master.client.live.manager.LiveLogManager#ROOM".
        LogUtils.d("$TAG#$flag", log)
    }

    fun reportLog(flag: String, log: String) {
        when (flag) {
            ROOM -> ExceptionReporter.report(log, ExceptionType.RoomCreateFailed)
            LINK_MIC -> ExceptionReporter.report(log, ExceptionType.LinkMicFailed)
            TIMEOUT -> ExceptionReporter.report(log, ExceptionType.LinkMicTimeout)
            IM -> ExceptionReporter.report(log, ExceptionType.IMConnectError)
            PUSH -> ExceptionReporter.report(log, ExceptionType.PushStreamFailed)
            else -> {
                ToastUtils.toaster.show("\u8bf7\u6dfb\u52a0\u65e5\u5fd7\u4e0a\u62a5\u7c7b\u578b")
            }
        }
    }
}
