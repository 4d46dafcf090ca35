/*
 * Lists the failure categories that can be reported; each constant carries a string equal to its
 * own name, which getMessage returns as the report type.
 */
package com.evrenor.lib.common.report

enum class ExceptionType(private val message:String) {

    /**创建房间失败*/
    RoomCreateFailed("RoomCreateFailed"),
    /**im调用失败*/
    TIMFailed("TIMFailed"),
    /**im连接异常*/
    IMConnectError("IMConnectError"),
    /**http交互出现异常*/
    HttpHandleException("HttpHandleException"),
    /**连麦出现异常*/
    LinkMicFailed("LinkMicFailed"),
    /**连麦超时*/
    LinkMicTimeout("LinkMicTimeout"),
    /**推流异常*/
    PushStreamFailed("PushStreamFailed"),
    /**鉴定连麦异常*/
    LIVE_JZG_APPRAISAL_MICLINK("LIVE_JZG_APPRAISAL_MICLINK");

    /**
     * ExceptionReporter reads this to fill the report's type.
     */
    fun getMessage():String{
        return message
    }

}
