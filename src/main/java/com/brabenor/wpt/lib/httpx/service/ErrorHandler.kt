/*
 * Routes an AsyncResult to one of two overridable hooks: successes and server exceptions go to
 * handleServerError, and other failures go to handleError. Both default hooks return true.
 */
package com.brabenor.wpt.lib.httpx.service

import com.brabenor.wpt.lib.httpx.async.AsyncResult
import com.brabenor.wpt.lib.httpx.retrofit.WPTServerException

/**
 * Description:
 * 与服务器交互的网络请求进行基础的统一错误处理
 */
open class ErrorHandler {
    /**
     * Empty marker type, passed unchanged to whichever hook handles the response.
     */
    interface Callback


    @Synchronized
    open fun handleError(e: Throwable?, callback: Callback): Boolean {
        return true
    }

    @Synchronized
    open fun handleServerError(code: Int, message: String?, callback: Callback): Boolean {
        return true
    }

    @Synchronized
    fun handleResponse(response: AsyncResult<*>, callback: Callback): Boolean {
        // A success is reported as code 0 with the message "success".
        if (response.isSuccess) {
            return handleServerError(0, "success", callback)
        } else {
            val e = response.throwable
            return if (e is WPTServerException) {
                handleServerError(e.code, e.msg, callback)
            } else {
                handleError(e, callback)
            }
        }
    }
}
